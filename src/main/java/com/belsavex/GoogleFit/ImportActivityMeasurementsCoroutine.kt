/*
 * Walks each bucket of a completed read response. In each bucket it pairs every filtered point
 * from one data set with the largest filtered value, from another data set, that has the same
 * point id. Each pair goes to dataSender with the bucket end time. When the calendar sits exactly
 * at end, it also sends the controller's daily steps and distance, stamped with the current time.
 * It reports import finished only if its import index still equals the controller's, so a
 * superseded import stays silent.
 */
package com.belsavex.GoogleFit

import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.belsavex.logger.Logger

import java.util.Calendar
import java.util.concurrent.TimeUnit

import unnamed.DataSender

private class ImportActivityMeasurementsCoroutine(
    private val response: Task<DataReadResponse>,
    private val filter: (DataPoint) -> Boolean,
    private val controller: GoogleFitController,
    private val activityOrContext: Context,
    private val dataSender: DataSender,
    private val cal: Calendar,
    private val end: Long,
    private val account: GoogleSignInAccount,
    private val curImportIndex: Long
) {
    suspend operator fun invoke() {
        Logger.str("GoogleFitController:: processing points")
        for (bucket in response.result.buckets) {
            // Only the first data set of each type in a bucket is used, and a missing set gives an
            // empty list; with no activity points the inner loop does nothing.
            val actPoints = bucket.dataSets.firstOrNull{ it.dataType == DataType.e }
                ?.dataPoints?.filter { filter.invoke(it) }
                ?: emptyList()
            val stepPoints = bucket.dataSets.firstOrNull{ it.dataType == DataType.B }
                    ?.dataPoints?.filter { filter.invoke(it) }
                ?: emptyList()
            for (it in actPoints) {
                val id = controller.getPointId(activityOrContext, it)
                // Matching goes by controller point id; with no matching step point, maxOfOrNull
                // gives null, which is sent as 0. For example, matches of 120.0 and 95.5 send 120.
                val steps = stepPoints.filter { controller.getPointId(activityOrContext, it) == id }.maxOfOrNull {
                    it.getValue(Field.y).asFloat()
                }
                dataSender.invoke(
                    it.dataSource.device?.model,
                    it.dataSource.device?.model,
                    it.dataSource.device?.model,
                    bucket.getEndTime(TimeUnit.MILLISECONDS),
                    it.getValue(Field.f).asInt(),
                    steps?.toInt() ?: 0
                )
            }
        }
        // Exact equality, so the daily totals are sent only on the call whose calendar has reached
        // end.
        if (cal.timeInMillis == end) {
            val s = controller.getDailySteps(account, activityOrContext)
            val dist = controller.getDailyDistance(account, activityOrContext)
            dataSender.invoke(
                null,
                null,
                null,
                Calendar.getInstance().timeInMillis,
                s,
                dist
            )
        }
        // A newer import that bumped importIndex suppresses this finish callback.
        if (curImportIndex == controller.importIndex) {
            GoogleFitController.onImportFinished(GoogleFitController.mListenerPtr, 15, true, null)
        }
    }
}

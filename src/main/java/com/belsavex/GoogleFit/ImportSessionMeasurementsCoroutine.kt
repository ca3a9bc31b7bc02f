/*
 * Gathers points from every session in a completed session read that another app created. It
 * passes each point to notifier, then reports import finished for typeCode. A session with no
 * points gets one synthesized point from a raw data source of the given type under this app's
 * package, completed by defaultBuilder with the session's activity. Unlike the other imports,
 * finish is reported without any import-index check.
 */
package com.belsavex.GoogleFit

import android.content.Context

import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.result.SessionReadResponse
import com.google.android.gms.tasks.Task
import com.belsavex.logger.Logger

import java.util.concurrent.TimeUnit

private class ImportSessionMeasurementsCoroutine(
    private val it: Task<SessionReadResponse>,
    private val activityOrContext: Context,
    private val type: DataType,
    private val defaultBuilder: (DataPoint.Builder, String) -> DataPoint,
    private val notifier: suspend (DataPoint) -> Unit,
    private val typeCode: Int
) {
    suspend operator fun invoke() {
        val response = it.result
        Logger.str("GoogleFitController:: processing ${response.sessions.size} sessions")
        val measures = mutableListOf<DataPoint>()
        for (ses in  response.sessions) {
            if (ses.appPackageName != activityOrContext.packageName) {
                // Any point in any of the session's data sets counts, so a default point is added
                // only when all of them are empty.
                var hasData = false
                for (ds in response.getDataSet(ses)) {
                    for (par in ds.dataPoints) {
                        hasData = true
                        measures.add(par)
                    }
                }
                if (!hasData) {
                    val ds = DataSource.Builder()
                        .setDataType(type)
                        .setType(DataSource.TYPE_RAW)
                        .setAppPackageName(activityOrContext.packageName)
                        .setStreamName("")
                        .build()
                    val point = DataPoint.builder(ds)
                        .setTimeInterval(ses.getStartTime(TimeUnit.SECONDS), ses.getEndTime(TimeUnit.SECONDS), TimeUnit.SECONDS)
                    measures.add(defaultBuilder(point, ses.activity))
                }
            }
        }
        // All sessions are gathered before the first notifier call, so points arrive in session
        // order.
        for (point in measures) {
            notifier(point)
        }
        GoogleFitController.onImportFinished(GoogleFitController.mListenerPtr, typeCode, true, null)
    }
}

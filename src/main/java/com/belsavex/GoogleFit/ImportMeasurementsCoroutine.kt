/*
 * Turns each data point of a completed read response into a byte array from arrayCreator. It
 * writes the time with writeTime, then every field of the source data type via setter. The filled
 * array goes to onImportData along with device model, manufacturer and point id. Listener
 * callbacks fire only while curImportIndex equals the controller's importIndex, so starting a
 * newer import mid-loop silences further data and the finish call.
 */
package com.belsavex.GoogleFit

import android.content.Context

import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Value
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.belsavex.logger.Logger

private class ImportMeasurementsCoroutine(
    private val it: Task<DataReadResponse>,
    private val arrayCreator: suspend (DataPoint) -> ByteArray,
    private val controller: GoogleFitController,
    private val setter: (ByteArray, Field, Value) -> Unit,
    private val curImportIndex: Long,
    private val activityOrContext: Context,
    private val readingTypeCode: Int
) {
    suspend operator fun invoke() {
        Logger.str("GoogleFitController:: processing points")
        val response = it.result
        // Skip points written by this app, and points of other MedM apps unless the master health app is involved
        val measures = response.dataSets.flatMap { it.dataPoints }
            .filter{
                // Example: when this app is not the master package, a point from another isMeDm
                // package is dropped, but one from the master package is kept; when this app is
                // the master, every isMeDm point from other packages is kept.
                it.getOriginalDataSource().getAppPackageName() != activityOrContext.packageName
                        && !(it.getOriginalDataSource().appPackageName.isMeDm()
                        && (it.getOriginalDataSource().appPackageName != "com.belsavex.master.health"
                        && activityOrContext.packageName != "com.belsavex.master.health"))
            }
        for (point in measures) {
            val dataPoint = arrayCreator(point)
            val origin = point.dataSource
            // setter returns nothing, so dataPoint is the only carrier of the time and field
            // values passed on below.
            controller.writeTime(dataPoint, point, false)
            for (field in origin.dataType.fields) {
                setter(dataPoint, field, point.getValue(field))
            }
            // The check is repeated per point, so data already sent stays sent when the index
            // changes partway.
            if (curImportIndex == controller.importIndex) {
                GoogleFitController.onImportData(
                    GoogleFitController.mListenerPtr,
                    origin.device?.model,
                    origin.device?.manufacturer,
                    controller.getPointId(activityOrContext, point),
                    readingTypeCode,
                    dataPoint
                )
            }
        }
        if (curImportIndex == controller.importIndex) {
            GoogleFitController.onImportFinished(GoogleFitController.mListenerPtr, readingTypeCode, true, null)
        }
    }
}

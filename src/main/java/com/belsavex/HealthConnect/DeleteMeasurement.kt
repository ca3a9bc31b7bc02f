/*
 * Deletes records of each given measurement type through the client, optionally narrowed by the
 * filter. It reports every outcome to the listener held in the controller's mListenerPtr.
 */
package com.belsavex.HealthConnect

import com.belsavex.logger.Logger
import unnamed.DataFilter
import unnamed.HealthClient
import unnamed.MeasurementType

// Each type is deleted separately and reports its own result; a failure does not stop the rest.
suspend fun deleteMeasurement(
    measurements: Set<MeasurementType>,
    client: HealthClient,
    filter: DataFilter?,
    healthConnectController: HealthConnectController,
    requestId: String,
) {
    // An empty set sends no callback, so nothing is ever reported for this requestId.
    for (measurement in measurements) {
        try {
            client.deleteRecords(measurement, filter)
            // Every callback carries the same requestId and no type, so the receiver gets one
            // success flag per type but cannot tell which type it belongs to.
            HealthConnectController.onDeleteResult(
                healthConnectController.mListenerPtr,
                requestId,
                true,
            )
        } catch (e: Exception) {
            @Suppress("HardCodedStringLiteral")
            Logger.err(
                "HealthConnect:deleteMeasurement",
                e
            )
            HealthConnectController.onDeleteResult(
                healthConnectController.mListenerPtr,
                requestId,
                false
            )
        }
    }
}

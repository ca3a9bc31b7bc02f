package com.belsavex.HealthConnect

import androidx.health.connect.client.records.Record as HealthRecord

/**
 * Reads a record's time and value and passes both to the notify callback.
 */
internal class MeasurementImporter(
    private val notify: (HealthRecord, Any?, Any?) -> Unit,
    private val timeOf: (HealthRecord) -> Any?,
    private val setter: suspend (HealthRecord) -> Any?
) :
    suspend (HealthRecord) -> Unit {
    /**
     * Selects the record time, obtains the value and forwards both to the notify callback.
     */
    override suspend fun invoke(record: HealthRecord) {
        // The time is read before the setter runs, and the callback fires only after the setter
        // returns, so a throwing setter means no notification.
        return notify.invoke(record, timeOf.invoke(record), setter.invoke(record))
    }
}

package com.belsavex.HealthConnect

import androidx.health.connect.client.records.Record

/**
 * Reads a record's time and value and passes both to the notify callback.
 */
internal class MeasurementImporter(
    private val notify: (Record, Any?, Any?) -> Unit,
    private val timeOf: (Record) -> Any?,
    private val setter: suspend (Record) -> Any?
) :
    suspend (Record) -> Unit {
    /**
     * Selects the record time, obtains the value and forwards both to the notify callback.
     */
    override suspend fun invoke(record: Record) {
        // The time is read before the setter runs, and the callback fires only after the setter
        // returns, so a throwing setter means no notification.
        return notify.invoke(record, timeOf.invoke(record), setter.invoke(record))
    }
}

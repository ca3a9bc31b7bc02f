package com.belsavex.HealthConnect

import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.HeartRateRecord

/**
 * Collects heart-rate samples nested under a Health Connect heart-rate record.
 */
internal class HeartRateSampleCollector(
    private val heartRateSamples: MutableList<HeartRateRecord.Sample>,
    private val record: ExerciseSessionRecord
) :
    suspend (Record) -> Unit {
    /**
     * Adds heart-rate samples that belong to the current record's time window.
     */
    override suspend fun invoke(record: Record) {
        // Both window ends are inclusive, so a sample stamped exactly at the session start or end
        // is kept. Samples outside the window are dropped, but the record itself still counts.
        heartRateSamples.addAll(
            (record as HeartRateRecord).samples.filter { sample ->
                        sample.time >= this.record.startTime && sample.time <= this.record.endTime
                    }
        )
    }
}

package com.belsavex.HealthConnect

import androidx.health.connect.client.records.ExerciseSessionRecord as ExerciseSession
import androidx.health.connect.client.records.Record as HealthRecord
import androidx.health.connect.client.records.HeartRateRecord as HeartRateReading
import androidx.health.connect.client.records.HeartRateRecord.Sample as HeartRateSample

/**
 * Collects heart-rate samples nested under a Health Connect heart-rate record.
 */
internal class HeartRateSampleCollector(
    private val heartRateSamples: MutableList<HeartRateSample>,
    private val record: ExerciseSession
) :
    suspend (HealthRecord) -> Unit {
    /**
     * Adds heart-rate samples that belong to the current record's time window.
     */
    override suspend fun invoke(record: HealthRecord) {
        // Both window ends are inclusive, so a sample stamped exactly at the session start or end
        // is kept. Samples outside the window are dropped, but the record itself still counts.
        heartRateSamples.addAll(
            (record as HeartRateReading).samples.filter { sample ->
                        sample.time >= this.record.startTime && sample.time <= this.record.endTime
                    }
        )
    }
}

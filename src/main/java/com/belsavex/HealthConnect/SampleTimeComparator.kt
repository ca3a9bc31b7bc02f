package com.belsavex.HealthConnect

import java.util.Comparator
import androidx.health.connect.client.records.HeartRateRecord.Sample as HeartRateSample

/**
 * Orders samples by timestamp.
 */
internal class SampleTimeComparator<T> : Comparator<HeartRateSample> {
    /**
     * Compares times only, so samples sharing a timestamp compare as equal.
     */
    override fun compare(obj: HeartRateSample, obj2: HeartRateSample) = compareValues(obj.time, obj2.time)
}

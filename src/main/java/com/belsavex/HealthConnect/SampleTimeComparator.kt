/*
 * Orders heart-rate samples by their time, earliest first, so sorting with it gives chronological
 * order.
 */
package com.belsavex.HealthConnect

import java.util.Comparator
import androidx.health.connect.client.records.HeartRateRecord

/**
 * Orders samples by timestamp.
 */
internal class SampleTimeComparator<T> : Comparator<HeartRateRecord.Sample> {
    override fun compare(obj: HeartRateRecord.Sample, obj2: HeartRateRecord.Sample) = compareValues(obj.time, obj2.time)
}

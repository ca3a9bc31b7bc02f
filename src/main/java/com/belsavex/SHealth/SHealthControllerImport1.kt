/*
 * Hands each data point, in list order, to the processor together with the notifier built for the
 * given type and that point.
 */
package com.belsavex.SHealth

import com.samsung.android.sdk.health.data.data.HealthDataPoint

suspend fun SHealthController.importPointBatch(
        dataList: List<HealthDataPoint>,
        processor: suspend (HealthDataPoint, Any) -> Unit,
        type: Int
) {
    dataList.forEach {
        val notifier = notifierFor(type, it)
        processor(it, notifier)
    }
}

/*
 * Reads the points that fall between startTs and endTs and keeps those that shouldImport accepts.
 * The kept list goes to the processor, and then the outcome is reported for the type. A failure in
 * the read or in the processor reports false with the exception message.
 */
package com.belsavex.SHealth

import com.samsung.android.sdk.health.data.data.HealthDataPoint
import com.samsung.android.sdk.health.data.request.ReadDataRequest

suspend fun SHealthController.importPoints(
        requestBuilder: ReadDataRequest.DualTimeBuilder<HealthDataPoint>,
        startTs: Long,
        endTs: Long,
        processor: suspend (List<HealthDataPoint>) -> Unit,
        type: Int
) {
    try {
        val request = requestBuilder.setInstantTimeFilter(buildFilter(startTs, endTs)).build()
        val filteredData = store.readData(request).dataList.filter { shouldImport(it) }
        processor(filteredData)
        SHealthController.onImportFinished(listenerPtr, type, true, null)
    } catch (e: Exception) {
        SHealthController.onImportFinished(listenerPtr, type, false, e.message)
    }
}

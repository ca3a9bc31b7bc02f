/* Stand-in for the Samsung Health Data SDK (not served): only the members SHealthController calls. */
package com.samsung.android.sdk.health.data.data

import com.samsung.android.sdk.health.data.request.DataType
import java.time.Instant
import java.time.ZoneOffset

/** A named value of a data type. */
class Field<T>(val name: String) {
    override fun toString() = name
}

/** Which app wrote a point, and with which device. */
class DataSource(val appId: String, val deviceId: String?)

class HealthDataPoint internal constructor(
    val dataType: DataType?,
    val startTime: Instant,
    val endTime: Instant?,
    val zoneOffset: ZoneOffset,
    val dataSource: DataSource?,
    private val values: Map<Field<*>, Any?>
) {
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(field: Field<T>): T? = values[field] as T?

    /** The same point as stored for a data type by an app. */
    fun storedAs(type: DataType, appId: String) = HealthDataPoint(type, startTime, endTime, zoneOffset, DataSource(appId, dataSource?.deviceId), values)

    class Builder internal constructor() {
        private var deviceId: String? = null
        private var startTime: Instant? = null
        private var endTime: Instant? = null
        private var zoneOffset: ZoneOffset? = null
        private val values = LinkedHashMap<Field<*>, Any?>()

        fun setDeviceId(deviceId: String) = apply { this.deviceId = deviceId }
        fun setStartTime(time: Instant, offset: ZoneOffset) = apply { startTime = time; zoneOffset = offset }
        fun setEndTime(time: Instant, offset: ZoneOffset) = apply { endTime = time }
        fun <T> addFieldData(field: Field<T>, value: T) = apply { values[field] = value }
        fun build(): HealthDataPoint {
            val start = startTime ?: throw IllegalArgumentException("Start time is not set")
            if (endTime != null && endTime!!.isBefore(start)) throw IllegalArgumentException("End time is before start time")
            return HealthDataPoint(null, start, endTime, zoneOffset ?: ZoneOffset.UTC, DataSource("", deviceId), LinkedHashMap(values))
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

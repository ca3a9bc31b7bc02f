package com.belsavex.HealthConnect

import androidx.health.connect.client.records.Record as HealthRecord
import androidx.health.connect.client.records.RespiratoryRateRecord as RespirationRateReading

internal class RespirationRateBytes :
    suspend (HealthRecord) -> ByteArray {
    /**
     * Encodes a respiratory measurement to one byte.
     */
    override
    /**
     * The rate is truncated toward zero, and values above 127 wrap to negative bytes, for example
     * 130 becomes -126.
     */
    suspend operator fun invoke(record: HealthRecord) =
        byteArrayOf((record as RespirationRateReading).rate.toInt().toByte())
}

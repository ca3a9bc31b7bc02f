/*
 * Encodes a respiratory rate as one byte, truncating toward zero. Values outside the byte range
 * wrap, so 300 becomes 44.
 */
package com.belsavex.HealthConnect

import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.RespiratoryRateRecord

internal class RespirationRateBytes :
    suspend (Record) -> ByteArray {
    /**
     * Encodes a respiratory measurement to one byte.
     */
    override
    suspend operator fun invoke(record: Record) =
        byteArrayOf((record as RespiratoryRateRecord).rate.toInt().toByte())
}

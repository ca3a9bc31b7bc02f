/*
 * Reads records through the supplied reader and sends each one to the native listener as a byte
 * payload that starts with an encoded time. When reading ends, it reports success or a classified
 * failure. Every callback is gated on curImportIndex still equalling importIndex, so an import
 * that has been superseded stops emitting results.
 */
package com.belsavex.HealthConnect

import java.time.Instant
import java.time.ZoneOffset
import unnamed.HealthRecord
import unnamed.RecordFilter
import unnamed.ValuePair

suspend fun HealthConnectController.importRecords(
    reader: suspend (RecordFilter, (HealthRecord, ValuePair, ByteArray) -> Unit) -> Unit,
    filter: RecordFilter,
    curImportIndex: Long,
    readingTypeCode: Int
) {
    try {
        reader.invoke(filter, { rec, centerTime, readings ->
            // The first 9 bytes hold the encoded time, the reading bytes follow.
            val readings1 = ByteArray(readings.size + 9)
            // The casts assume the time pair holds an Instant and a ZoneOffset.
            writeTime(
                readings1, centerTime.first as Instant, centerTime.second as ZoneOffset
            )
            // With 3 reading bytes the payload is 12 long, and the readings sit at indices 9 to
            // 11.
            System.arraycopy(readings, 0, readings1, 9, readings.size)
            // The check runs once per record, so records that arrive after importIndex changes are
            // dropped.
            if (curImportIndex == importIndex) {
                HealthConnectController.onImportData(
                    mListenerPtr,
                    rec.metadata.device?.manufacturer,
                    rec.metadata.device?.model,
                    getRecordId(HealthConnectController.context!!, rec),
                    readingTypeCode,
                    readings1
                )
            }
            Unit
        })
        // Success is reported only when the reader returned without throwing.
        if (curImportIndex == importIndex) {
            HealthConnectController.onImportFinished(
                mListenerPtr, readingTypeCode, true, null
            )
        }
    } catch (e: Exception) {
        // A stale import reports nothing, even when it fails.
        if (curImportIndex == importIndex) {
            when {
                HealthConnectController.isQuotaException(e) -> {
                    HealthConnectController.onImportQuotaExceeded(
                        mListenerPtr, readingTypeCode
                    )
                }

                HealthConnectController.isPermissionsException(e) -> {
                    HealthConnectController.onImportPermissionError(
                        mListenerPtr, readingTypeCode, canRequestBackgroundPermission()
                    )
                }

                else -> {
                    // Any other exception finishes the import as failed, with its localized
                    // message.
                    HealthConnectController.onImportFinished(
                        mListenerPtr, readingTypeCode, false, e.localizedMessage
                    )
                }
            }
        }
    }
}

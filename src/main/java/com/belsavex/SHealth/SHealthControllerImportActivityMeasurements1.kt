/*
 * Walks from startCal to endCal one hour at a time and sends each hour with a nonzero step total
 * as a 25-byte type-15 record. It can then add a 12-byte live step count for the current day as
 * type 1111. Finally it reports the type-15 import as finished, with success only if nothing
 * threw. startCal is advanced in place and ends at or past endCal.
 */
package com.belsavex.SHealth

import java.time.LocalDateTime
import java.util.Calendar

suspend fun SHealthController.importActivityMeasurements(startCal: Calendar, endCal: Calendar, shouldNotifyRealtime: Boolean
) {
    try {
        while (startCal < endCal) {
            // Process one hour at a time
            val endCal2 = Calendar.getInstance()
            // The hour's end starts as a copy of startCal, so adding an hour never moves startCal
            // itself.
            endCal2.timeInMillis = startCal.timeInMillis
            endCal2.add(Calendar.HOUR_OF_DAY, 1)

            val hourStart = LocalDateTime.ofInstant(startCal.toInstant(), startCal.timeZone.toZoneId())
            val hourEnd = LocalDateTime.ofInstant(endCal2.toInstant(), endCal2.timeZone.toZoneId())
            // An hour whose local start is not before its local end is skipped, but startCal still
            // advances so the loop terminates.
            if (hourStart >= hourEnd) {
                startCal.add(Calendar.HOUR_OF_DAY, 1)
                continue
            }
            val steps = getSteps(hourStart, hourEnd)
            if (steps != 0) {
                val bData = ByteArray(25)

                // The record is stamped with the hour's end and the zone offset at that instant,
                // and the step count goes at offset 9.
                writeTime(bData, endCal2.toInstant(), endCal2.timeZone.toZoneId().rules.getOffset(endCal2.toInstant()))
                writeDword(bData, 9, steps)
                writeDword(bData, 13, 0)
                writeDword(bData, 17, 0)
                writeDword(bData, 21, 0)

                SHealthController.onImportData(listenerPtr, null, null, null, 15, bData)
            }

            startCal.add(Calendar.HOUR_OF_DAY, 1)
        }
        // Import the current day's steps for a live count.
        if (shouldNotifyRealtime) {
            // The timestamp is passed in seconds, which is why the milliseconds are divided by
            // 1000.
            val dayStart = startDateCalFromTimestamp(Calendar.getInstance().timeInMillis / 1000)
            val dayEnd = Calendar.getInstance()
            dayEnd.timeInMillis = dayStart.timeInMillis
            dayEnd.add(Calendar.DATE, 1)
            val dayStartObj = LocalDateTime.ofInstant(dayStart.toInstant(), dayStart.timeZone.toZoneId())
            val dayEndObj = LocalDateTime.ofInstant(dayEnd.toInstant(), dayEnd.timeZone.toZoneId())
            val steps = getSteps(dayStartObj, dayEndObj)
            if (steps != 0) {
                val data = ByteArray(0xc)
                data.let {
                    writeDword(it, 0, steps) // live steps count
                    writeDword(it, 4, 0)
                    writeDword(it, 8, 0)
                }

                SHealthController.onImportData(listenerPtr, null, null, null, 1111, data)
            }
        }
        SHealthController.onImportFinished(listenerPtr, 15, true, null)
    } catch (e: Exception) {
        // Any exception, including one from the live-count step, reports type 15 as failed, with
        // no message.
        SHealthController.onImportFinished(listenerPtr, 15, false, null)
    }
}

/*
 * Turns one weight record into a 12-byte block of six 2-byte words: the weight itself, then five
 * values named fat, muscleMass, bmi, boneMass and waterMass. For each of those five, invoke builds
 * a read window from the weight record's time and reads one record type, limited to the record's
 * own data origin. Each value is written with the controller's writeWord at offsets 0 to 10, in
 * that order. If any read window is not strictly increasing, the whole call returns null.
 */
package com.belsavex.HealthConnect

import android.content.Context
import java.time.Instant
import unnamed.ap1
import unnamed.bp1
import unnamed.d51
import unnamed.da2
import unnamed.do2
import unnamed.dy2
import unnamed.ea2
import unnamed.f42
import unnamed.g23
import unnamed.h42
import unnamed.i42
import unnamed.j80
import unnamed.jm
import unnamed.l61
import unnamed.mi
import unnamed.mm
import unnamed.n83
import unnamed.nm
import unnamed.oa2
import unnamed.oh1
import unnamed.q51
import unnamed.v1
import unnamed.wb2

internal class ImportWeightMeasurements(
    private val isKg: Boolean,
    private val context: HealthConnectController,
) {

    suspend operator fun invoke(oa: oa2): ByteArray? {
        // A cast, not a check: an argument that is not n83 throws ClassCastException, and later
        // uses of oa.a, oa.c and oa.d resolve through n83.
        oa as n83

        val weight: bp1 = oa.c
        // For 72.5 kg with isKg true, 7250.0 is passed to g23.o; fat, bmi, boneMass and waterMass
        // are scaled by 100 in the same way.
        val wt = g23.o(
            (if (isKg) weight.a(ap1.KILOGRAMS) else weight.a(ap1.POUNDS)) * 100.0
        )

        val fat = run {
            val appContext: Context = HealthConnectController.context
            val time: Instant = oa.a
            val origin: j80 = oa.d.c
            val client: d51 = l61.o(appContext)
            val origins = do2.n(origin)
            // Read range derived from the weight record's time
            val start: Instant = q51.y(time)
            val end: Instant = q51.v(time)
            // Because run is inline, this return null leaves invoke itself, so nothing is written;
            // each of the five blocks repeats this check.
            if (!start.isBefore(end)) {
                v1.k("end time needs be after start time")
                return null
            }
            val timeRange = dy2(start, end, null, null)
            // Asks only for jm records from the weight record's origin within the window.
            val request = da2(wb2.a(jm::class.java), timeRange, origins, null, 56)
            val data: ea2 = client.e(request)
            // Only a single match is used; zero or several records make the field 0.
            val record = (if (data.a.size != 1) null else data.a[0]) as jm?

            if (record != null) g23.o(record.c.a * 100.0) else 0
        }

        val muscleMass = run {
            val appContext: Context = HealthConnectController.context
            val time: Instant = oa.a
            val origin: j80 = oa.d.c
            val client: d51 = l61.o(appContext)
            val origins = do2.n(origin)
            val start: Instant = q51.y(time)
            val end: Instant = q51.v(time)
            if (!start.isBefore(end)) {
                v1.k("end time needs be after start time")
                return null
            }
            val timeRange = dy2(start, end, null, null)
            val request = da2(wb2.a(mi::class.java), timeRange, origins, null, 56)
            val data: ea2 = client.e(request)
            val record = (if (data.a.size != 1) null else data.a[0]) as mi?

            if (record != null) {
                // When the rate's unit b is already KILOCALORIES_PER_DAY, rate.a is taken
                // unchanged; otherwise rate.a() is divided by the fixed constant. Unlike the other
                // fields, this value is not multiplied by 100.
                val rate: i42 = record.c
                val perDay: f42 = h42.KILOCALORIES_PER_DAY
                // Value in kilocalories per day
                g23.o(if (rate.b == perDay) rate.a else rate.a() / 0.0484259259)
            } else {
                0
            }
        }

        val bmi = run {
            val appContext: Context = HealthConnectController.context
            val time: Instant = oa.a
            val origin: j80 = oa.d.c
            val client: d51 = l61.o(appContext)
            val origins = do2.n(origin)
            val start: Instant = q51.y(time)
            val end: Instant = q51.v(time)
            if (!start.isBefore(end)) {
                v1.k("end time needs be after start time")
                return null
            }
            val timeRange = dy2(start, end, null, null)
            val request = da2(wb2.a(oh1::class.java), timeRange, origins, null, 56)
            val data: ea2 = client.e(request)
            val record = (if (data.a.size != 1) null else data.a[0]) as oh1?

            val mass: bp1? = record?.c
            // Both unit calls are null-safe, so a missing or ambiguous record leaves value null
            // and the field becomes 0.
            val value: Double? = if (isKg) mass?.a(ap1.KILOGRAMS) else mass?.a(ap1.POUNDS)
            // Goes through g23.o, like wt and fat.
            if (value != null) g23.o(value * 100.0) else 0
        }

        val boneMass = run {
            val appContext: Context = HealthConnectController.context
            val time: Instant = oa.a
            val origin: j80 = oa.d.c
            val client: d51 = l61.o(appContext)
            val origins = do2.n(origin)
            val start: Instant = q51.y(time)
            val end: Instant = q51.v(time)
            if (!start.isBefore(end)) {
                v1.k("end time needs be after start time")
                return null
            }
            val timeRange = dy2(start, end, null, null)
            val request = da2(wb2.a(mm::class.java), timeRange, origins, null, 56)
            val data: ea2 = client.e(request)
            val record = (if (data.a.size != 1) null else data.a[0]) as mm?

            val mass: bp1? = record?.c
            val value: Double? = if (isKg) mass?.a(ap1.KILOGRAMS) else mass?.a(ap1.POUNDS)
            if (value != null) g23.o(value * 100.0) else 0
        }

        val waterMass = run {
            val appContext: Context = HealthConnectController.context
            val time: Instant = oa.a
            val origin: j80 = oa.d.c
            val client: d51 = l61.o(appContext)
            val origins = do2.n(origin)
            val start: Instant = q51.y(time)
            val end: Instant = q51.v(time)
            if (!start.isBefore(end)) {
                v1.k("end time needs be after start time")
                return null
            }
            val timeRange = dy2(start, end, null, null)
            val request = da2(wb2.a(nm::class.java), timeRange, origins, null, 56)
            val data: ea2 = client.e(request)
            val record = (if (data.a.size != 1) null else data.a[0]) as nm?

            val mass: bp1? = record?.c
            val value: Double? = if (isKg) mass?.a(ap1.KILOGRAMS) else mass?.a(ap1.POUNDS)
            if (value != null) g23.o(value * 100.0) else 0
        }

        // Sized for six 2-byte words: wt at 0, fat at 2, muscleMass at 4, bmi at 6, boneMass at 8
        // and waterMass at 10.
        val bytes = ByteArray(12)

        context.writeWord(
            bytes,
            0,
            wt
        )

        context.writeWord(
            bytes,
            2,
            fat
        )

        context.writeWord(
            bytes,
            4,
            muscleMass
        )

        context.writeWord(
            bytes,
            6,
            bmi
        )

        context.writeWord(
            bytes,
            8,
            boneMass
        )

        context.writeWord(
            bytes,
            10,
            waterMass
        )

        // Reached only after all five reads pass their window check, so every slot has been
        // written, with 0 wherever no single matching record was found.
        return@invoke bytes
    }
}

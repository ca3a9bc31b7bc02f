/*
 * Gives each point a new zero-filled array of the fixed dataSize, ignoring the point.
 */
package com.belsavex.GoogleFit

import com.google.android.gms.fitness.data.DataPoint

private class ImportMeasurementsSizeCoroutine(
    private val dataSize: Int) {
    suspend operator fun invoke(it: DataPoint): ByteArray {
        return ByteArray(dataSize)
    }
}

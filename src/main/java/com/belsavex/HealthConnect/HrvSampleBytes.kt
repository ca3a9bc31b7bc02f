/*
 * Encodes a sample's value as a one-byte array.
 */
package com.belsavex.HealthConnect

import unnamed.Sample
import unnamed.SampleValue

/**
 * toByte keeps the low eight bits of the integer, so 300 becomes 44. An argument that is not a
 * SampleValue throws ClassCastException.
 */
fun hrvSampleBytes(
    sampleValue: Sample,
): ByteArray = byteArrayOf(
    (sampleValue as SampleValue).value.toInt().toByte()
)

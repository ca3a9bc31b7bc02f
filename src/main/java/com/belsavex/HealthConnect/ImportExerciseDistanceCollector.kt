/*
 * Adds distance samples that end at or before the exercise's end to the caller's list. An entry
 * that is not a DistanceSampleRecord fails the cast with ClassCastException.
 */
package com.belsavex.HealthConnect

import unnamed.DistanceSampleRecord
import unnamed.ExerciseRecord
import unnamed.HealthRecord
import unnamed.TimeConversions

internal class ImportExerciseDistanceCollector(
	private val record: ExerciseRecord,
	private val distanceRecordsList: MutableList<DistanceSampleRecord>,
): suspend (HealthRecord) -> Unit {
	override suspend fun invoke(entry: HealthRecord) {
		val value = entry as DistanceSampleRecord
		if (value.endTime <= TimeConversions.toInstant(record.endTime)) {
			distanceRecordsList.add(value)
		}
	}
}

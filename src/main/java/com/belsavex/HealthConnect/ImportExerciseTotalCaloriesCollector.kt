/*
 * Adds total energy records that end at or before the exercise's end to the caller's list. An
 * entry that is not a TotalEnergyRecord fails the cast with ClassCastException.
 */
package com.belsavex.HealthConnect

import unnamed.ExerciseRecord
import unnamed.HealthRecord
import unnamed.TimeConversions
import unnamed.TotalEnergyRecord

internal class ImportExerciseTotalCaloriesCollector(
	private val record: ExerciseRecord,
	private val totalCaloriesRecordsList: MutableList<TotalEnergyRecord>,
): suspend (HealthRecord) -> Unit {
	override suspend fun invoke(entry: HealthRecord) {
		val value = entry as TotalEnergyRecord
		if (value.endTime <= TimeConversions.toInstant(record.endTime)) {
			totalCaloriesRecordsList.add(value)
		}
	}
}

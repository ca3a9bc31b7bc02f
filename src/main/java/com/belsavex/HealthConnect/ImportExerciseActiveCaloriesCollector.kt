/*
 * Collects the active energy records that end no later than the exercise's end into the shared
 * list. An entry of any other type fails the cast with ClassCastException.
 */
package com.belsavex.HealthConnect

import unnamed.ActiveEnergyRecord
import unnamed.ExerciseRecord
import unnamed.HealthRecord
import unnamed.TimeConversions

internal class ImportExerciseActiveCaloriesCollector(
	private val record: ExerciseRecord,
	private val activeCaloriesRecordsList: MutableList<ActiveEnergyRecord>,
): suspend (HealthRecord) -> Unit {
	override suspend fun invoke(entry: HealthRecord) {
		val value = entry as ActiveEnergyRecord
		if (value.endTime <= TimeConversions.toInstant(record.endTime)) {
			activeCaloriesRecordsList.add(value)
		}
	}
}

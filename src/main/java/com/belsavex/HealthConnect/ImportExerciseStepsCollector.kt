/*
 * Gathers step records that end no later than the exercise's end into the shared list, logging
 * each accepted one. An entry of any other type fails the cast with ClassCastException.
 */
package com.belsavex.HealthConnect

import com.belsavex.logger.Logger
import unnamed.ExerciseRecord
import unnamed.HealthRecord
import unnamed.StepCountRecord
import unnamed.TimeConversions

internal class ImportExerciseStepsCollector(
	private val record: ExerciseRecord,
	private val stepsRecordsList: MutableList<StepCountRecord>,
): suspend (HealthRecord) -> Unit {
	override suspend fun invoke(entry: HealthRecord) {
		val value = entry as StepCountRecord
		if (value.endTime <= TimeConversions.toInstant(record.endTime)) {
			// The log shows both apps' package names, so a maintainer can see which app wrote the
			// steps and which wrote the exercise.
			Logger.str("steps record ${value.startTime} ${value.endTime} ${value.count} ${value.metadata.dataOrigin.packageName} ${record.metadata.dataOrigin.packageName}")
			stepsRecordsList.add(value)
		}
	}
}

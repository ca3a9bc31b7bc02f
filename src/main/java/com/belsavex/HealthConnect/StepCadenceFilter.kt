package com.belsavex.HealthConnect

import unnamed.ExerciseSession
import unnamed.HealthRecord
import unnamed.StepCadenceReading
import unnamed.TimeBounds

/**
 * Selects step cadence records relevant to the current source record.
 */
internal class StepCadenceFilter(
    private val record: ExerciseSession,
    private val stepCadenceRecordsList: MutableList<StepCadenceReading>
) :
    suspend (HealthRecord) -> Unit {
    /**
     * Adds the provided cadence record when it ends no later than the session's end bound.
     */
    override suspend fun invoke(stepCadenceRecord: HealthRecord) {
        // The cast throws for any non-step-cadence record. Records are kept by end time alone, so
        // their start may fall before the session start.
        if ((stepCadenceRecord as StepCadenceReading).endTime <= TimeBounds.upperBound(record.endTime)) {
            stepCadenceRecordsList.add(stepCadenceRecord)
        }
    }
}

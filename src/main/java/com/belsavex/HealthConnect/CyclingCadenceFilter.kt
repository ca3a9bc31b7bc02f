package com.belsavex.HealthConnect

import unnamed.CyclingCadenceReading
import unnamed.ExerciseSession
import unnamed.HealthRecord
import unnamed.TimeBounds

/**
 * Selects cycling cadence records relevant to the current source record.
 */
internal class CyclingCadenceFilter(
    private val record: ExerciseSession,
    private val cyclingCadenceRecordsList: MutableList<CyclingCadenceReading>
) :
    suspend (HealthRecord) -> Unit {
    /**
     * Adds the provided cadence record when it ends no later than the session's end bound.
     */
    override suspend fun invoke(cyclingCadenceRecord: HealthRecord) {
        // The cast throws ClassCastException for any other record type. Only the end time is
        // checked against the bound, so a reading that starts before the session can still be
        // kept.
        if ((cyclingCadenceRecord as CyclingCadenceReading).endTime <= TimeBounds.upperBound(record.endTime)) {
            cyclingCadenceRecordsList.add(cyclingCadenceRecord)
        }
    }
}

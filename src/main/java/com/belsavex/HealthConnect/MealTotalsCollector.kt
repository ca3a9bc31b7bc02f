package com.belsavex.HealthConnect

import androidx.health.connect.client.records.Record as HealthRecord
import androidx.health.connect.client.records.NutritionRecord as MealRecord

/**
 * Collects meal records read for the totals import.
 */
internal class MealTotalsCollector(
    private val records: MutableList<MealRecord>
) :
    suspend (HealthRecord) -> Unit {
    /**
     * Appends a meal record to the collected list.
     */
    override suspend fun invoke(aggregatedRecord: HealthRecord) {
        // Adds every record without filtering or deduplication, so a record seen twice is stored
        // twice.
        records.add(aggregatedRecord as MealRecord)
    }
}

package com.belsavex.HealthConnect

import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.NutritionRecord

/**
 * Collects meal records read for the totals import.
 */
internal class MealTotalsCollector(
    private val records: MutableList<NutritionRecord>
) :
    suspend (Record) -> Unit {
    /**
     * Appends a meal record to the collected list.
     */
    override suspend fun invoke(aggregatedRecord: Record) {
        // Adds every record without filtering or deduplication, so a record seen twice is stored
        // twice.
        records.add(aggregatedRecord as NutritionRecord)
    }
}

/*
 * Groups points into meals by start second and source app, keeping first-seen order. It sums each
 * meal's values into one 11-byte record stamped with the first entry's time. Each record then goes
 * to the notifier chosen for that entry.
 */
package com.belsavex.SHealth

import com.belsavex.logger.Logger
import com.samsung.android.sdk.health.data.data.HealthDataPoint

suspend fun SHealthController.importMealTotals(
        dataList: List<HealthDataPoint>,
        type: Int,
        calculateValue: (HealthDataPoint) -> Float?
) {
    // Entries sharing a start time and source app form one meal
    val byMeal: MutableMap<Pair<Long, String?>, MutableList<HealthDataPoint>> = LinkedHashMap()
    for (dataPoint in dataList) {
        val meal = Pair(dataPoint.startTime.epochSecond, dataPoint.dataSource?.appId)
        byMeal.getOrPut(meal) { mutableListOf() }.add(dataPoint)
    }
    for (mealData in byMeal.values) {
        val firstEntry = mealData.first()
        // Null values count as 0 and the double sum is truncated, so 120.6 + 80.7 = 201.3 gives
        // 201.
        val totalValue = mealData.sumOf { calculateValue(it)?.toDouble() ?: 0.0 }.toInt()
        Logger.str("SHealth import $type ${firstEntry.startTime}: ${mealData.size} foods, $totalValue")
        val data = ByteArray(0xb)
        writeTime(data, firstEntry.startTime, firstEntry.zoneOffset)
        writeWord(data, 9, totalValue)
        val notifier = notifierFor(type, firstEntry)
        notifier(data)
    }
}

/*
 * Imports activity data from Health Connect over the window from startCal to endCal and reports it
 * to the controller's native listener. invoke runs two aggregate queries: daily period aggregates
 * up to endAggCal, and five-minute duration points up to endCal. importPoints matches each point
 * to a day and raises its steps so the points come close to that day's total, then sends each
 * point as a 25-byte type-15 record. Finish, error and realtime callbacks fire only while
 * curImportIndex still equals controller.importIndex, so a job that a newer import has replaced
 * stays silent.
 */
package com.belsavex.HealthConnect

import android.os.TransactionTooLargeException
import com.belsavex.logger.Logger
import unnamed.ActiveEnergyRecord
import unnamed.AggregationMetric
import unnamed.DistanceSampleRecord
import unnamed.DoubleTotalRecord
import unnamed.DurationAggregate
import unnamed.DurationAggregationRequest
import unnamed.PeriodAggregate
import unnamed.PeriodAggregationRequest
import unnamed.PlatformHelper
import unnamed.StepCountRecord
import unnamed.TimeRange
import java.time.Duration
import java.time.LocalDateTime
import java.time.Period
import java.util.Calendar

internal class ImportActivityMeasurementsJob(
	private val startCal: Calendar,
	private val endCal: Calendar,
	private val endAggCal: Calendar,
	private val curImportIndex: Long,
	private val controller: HealthConnectController,
	private val metrics: Set<AggregationMetric>,
	private val shouldNotifyRealtime: Boolean,
) {
	suspend operator fun invoke() {
		try {
			val startTime = LocalDateTime.ofInstant(
				startCal.toInstant(),
				startCal.timeZone.toZoneId()
			)
			val endTime = LocalDateTime.ofInstant(
				endCal.toInstant(),
				endCal.timeZone.toZoneId()
			)

			val endAggTime = LocalDateTime.ofInstant(
				endAggCal.toInstant(),
				endAggCal.timeZone.toZoneId()
			)

			Logger.str("local times $startTime $endTime $endAggTime")

			// An empty or inverted window reports success without opening a client.
			if (startCal >= endCal) {
				if (curImportIndex == controller.importIndex) {
					HealthConnectController.onImportFinished(
						controller.mListenerPtr,
						15,
						true,
						null
					)
				}
				return
			}

			val healthConnectClient = PlatformHelper.createHealthDataClient(HealthConnectController.context)

			// A failed require throws IllegalArgumentException, which the catch below reports as a
			// failed import carrying this message.
			require(startTime.isBefore(endAggTime)) { "end time needs be after start time" }
			// These daily totals are the reference that the five-minute step counts are corrected
			// against.
			val aggregates = healthConnectClient.aggregateByPeriod(
				PeriodAggregationRequest(
					metrics,
					TimeRange(null, null, startTime, endAggTime),
					Period.ofDays(1),
					emptySet(),
				)
			)

			require(startTime.isBefore(endTime)) { "end time needs be after start time" }
			val points = healthConnectClient.aggregateByDuration(
				DurationAggregationRequest(
					metrics,
					TimeRange(null, null, startTime, endTime),
					Duration.ofMinutes(5),
					emptySet(),
				)
			)

			importPoints(points, aggregates)

			// Only the last daily aggregate is sent, as a type-1111 record.
			if (shouldNotifyRealtime && aggregates.isNotEmpty()) {
				notifyRealtime(aggregates)
			}

			if (curImportIndex == controller.importIndex) {
				HealthConnectController.onImportFinished(
					controller.mListenerPtr,
					15,
					true,
					null
				)
			}
		} catch (e: Exception) {
			// A stale job drops its errors without logging them.
			if (curImportIndex != controller.importIndex)
				return

			Logger.err("HealthConnect", e)
			if (HealthConnectController.isPermissionsException(e)) {
				HealthConnectController.onImportPermissionError(
					controller.mListenerPtr,
					15,
					controller.canRequestBackgroundPermission()
				)
				return
			}
			if (HealthConnectController.isQuotaException(e)) {
				HealthConnectController.onImportQuotaExceeded(controller.mListenerPtr, 15)
				return
			}
			// TransactionTooLargeException is matched either as the direct cause or by its class
			// name in the message text.
			if (e.cause is TransactionTooLargeException || e.localizedMessage?.contains("android.os.TransactionTooLargeException") == true) {
				HealthConnectController.onImportTooBig(controller.mListenerPtr, 15)
			}
			else {
				HealthConnectController.onImportFinished(controller.mListenerPtr, 15, false, e.localizedMessage)
			}
		}
	}

	private fun importPoints(points: List<DurationAggregate>, aggregates: List<PeriodAggregate>) {
		// Each point goes to the first aggregate whose end, converted with the point's offset,
		// lies after the point's start. Points past every aggregate collect under a null key, are
		// only logged and are never sent.
		val groupedSteps = points
			.groupBy { point -> aggregates.firstOrNull { it.endTime.toInstant(point.zoneOffset) > point.startTime } }

		// Steps of each period aggregate that its points do not account for
		val missingSteps = groupedSteps.map { (aggregate, aggrPoints) ->
			(aggregate?.values?.get(StepCountRecord.COUNT_TOTAL)?.toInt() ?: 0) -
				aggrPoints.sumOf { it.values[StepCountRecord.COUNT_TOTAL]?.toInt() ?: 0 }
		}

		groupedSteps.forEach { (aggregate, aggrPoints) ->
			if (aggregate == null) {
				aggrPoints.forEach { point ->
					Logger.str("Activity point without agg result: ${point.startTime.toEpochMilli()} ${point.endTime.toEpochMilli()}")
				}
				return@forEach
			}

			val totalSteps = aggregate.values[StepCountRecord.COUNT_TOTAL]?.toInt() ?: 0
			// missingSteps was built by mapping over the same map, so a key's index in the keys
			// finds that aggregate's shortfall.
			val assignedTotalSteps = missingSteps[groupedSteps.keys.indexOf(aggregate)]
			var realStepsSum = 0
			var assignedStepsSum = 0
			for (point in aggrPoints) {
				var steps = point.values[StepCountRecord.COUNT_TOTAL]?.toInt() ?: 0
				// Spread the missing steps over the points in proportion to their steps
				if (totalSteps != 0) {
					// Rounding the running target minus what was already added keeps rounding
					// errors from piling up. With a total of 100, points of 30 and 60 and a
					// shortfall of 10: the first point gets round(3.0 - 0) = 3, the second gets
					// round(9.0 - 3) = 6.
					val stepsFix =
						Math.round((realStepsSum + steps) * (assignedTotalSteps.toDouble() / totalSteps) - assignedStepsSum).toInt()
					// Negative fixes are skipped, so points whose sum already exceeds the daily
					// total keep their own counts.
					if (stepsFix >= 1) {
						steps += stepsFix
						assignedStepsSum += stepsFix
					}
					// The sum counts only the point's own steps, not the added ones.
					realStepsSum += point.values[StepCountRecord.COUNT_TOTAL]?.toInt() ?: 0
				}

				val dist = point.values[DistanceSampleRecord.DISTANCE_TOTAL]?.inMeters?.toInt() ?: 0
				val activeCal = point.values[ActiveEnergyRecord.ENERGY_TOTAL]?.inKilocalories?.toInt() ?: 0
				val totalCal = point.values[DoubleTotalRecord.TOTAL]?.toInt() ?: 0

				// The bytes before offset 9 hold the time from writeTime. Offsets 9, 13, 17 and 21
				// then hold steps, metres, active kcal and total calories as truncated ints.
				val bytes = ByteArray(25)
				controller.writeTime(bytes, point.endTime, point.zoneOffset)
				controller.writeDword(bytes, 9, steps)
				controller.writeDword(bytes, 13, dist)
				controller.writeDword(bytes, 17, activeCal)
				controller.writeDword(bytes, 21, totalCal)

				// This call is not gated on the import index, unlike the finish callbacks.
				HealthConnectController.onImportData(controller.mListenerPtr, null, null, null, 15, bytes)
			}
		}
	}

	private fun notifyRealtime(list: List<PeriodAggregate>) {
		val last = list.last()
		val bytes = ByteArray(12)
		controller.writeDword(bytes, 0, last.values[StepCountRecord.COUNT_TOTAL]?.toInt() ?: 0)
		controller.writeDword(bytes, 4, last.values[DistanceSampleRecord.DISTANCE_TOTAL]?.inMeters?.toInt() ?: 0)
		controller.writeDword(bytes, 8, last.values[ActiveEnergyRecord.ENERGY_TOTAL]?.inKilocalories?.toInt() ?: 0)

		// The payload is built even for a stale job and dropped here.
		if (curImportIndex == controller.importIndex) {
			HealthConnectController.onImportData(controller.mListenerPtr, null, null, null, 1111, bytes)
		}
	}
}

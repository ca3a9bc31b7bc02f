/* Stand-in for the Samsung Health Data SDK (not served): only the members SHealthController calls. */
package com.samsung.android.sdk.health.data.data.entries

import com.samsung.android.sdk.health.data.request.DataType
import java.time.Duration
import java.time.Instant

class HeartRate private constructor(val heartRate: Float, val min: Float, val max: Float, val startTime: Instant, val endTime: Instant) {
    companion object {
        @JvmStatic
        fun of(heartRate: Float, min: Float, max: Float, startTime: Instant, endTime: Instant) = HeartRate(heartRate, min, max, startTime, endTime)
    }
}

class OxygenSaturation private constructor(val oxygenSaturation: Float, val min: Float, val max: Float, val startTime: Instant, val endTime: Instant) {
    companion object {
        @JvmStatic
        fun of(oxygenSaturation: Float, min: Float, max: Float, startTime: Instant, endTime: Instant) = OxygenSaturation(oxygenSaturation, min, max, startTime, endTime)
    }
}

class BloodGlucose(val timestamp: Instant, val glucose: Float)

class SleepSession private constructor(val startTime: Instant, val endTime: Instant, val duration: Duration, val stages: List<SleepStage>?) {
    class SleepStage private constructor(val startTime: Instant, val endTime: Instant, val stage: DataType.SleepType.StageType) {
        companion object {
            @JvmStatic
            fun of(startTime: Instant, endTime: Instant, stage: DataType.SleepType.StageType) = SleepStage(startTime, endTime, stage)
        }
    }

    companion object {
        @JvmStatic
        fun of(startTime: Instant, endTime: Instant, duration: Duration, stages: List<SleepStage>) = SleepSession(startTime, endTime, duration, stages)
    }
}

class ExerciseSession private constructor(b: Builder) {
    val startTime: Instant = b.startTime!!
    val endTime: Instant = b.endTime!!
    val duration: Duration? = b.duration
    val exerciseType: DataType.ExerciseType.PredefinedExerciseType = b.exerciseType
    val calories: Float = b.calories
    val comment: String? = b.comment
    val count: Int? = b.count
    val countType: DataType.ExerciseType.CountType? = b.countType
    val distance: Float? = b.distance
    val maxSpeed: Float? = b.maxSpeed
    val meanSpeed: Float? = b.meanSpeed
    val maxCadence: Float? = b.maxCadence
    val meanCadence: Float? = b.meanCadence
    val minHeartRate: Float? = b.minHeartRate
    val maxHeartRate: Float? = b.maxHeartRate
    val meanHeartRate: Float? = b.meanHeartRate
    val maxCalorieBurnRate: Float? = b.maxCalorieBurnRate
    val meanCalorieBurnRate: Float? = b.meanCalorieBurnRate

    class Builder internal constructor() {
        internal var startTime: Instant? = null
        internal var endTime: Instant? = null
        internal var duration: Duration? = null
        internal var exerciseType = DataType.ExerciseType.PredefinedExerciseType.UNDEFINED
        internal var calories = 0f
        internal var comment: String? = null
        internal var count: Int? = null
        internal var countType: DataType.ExerciseType.CountType? = null
        internal var distance: Float? = null
        internal var maxSpeed: Float? = null
        internal var meanSpeed: Float? = null
        internal var maxCadence: Float? = null
        internal var meanCadence: Float? = null
        internal var minHeartRate: Float? = null
        internal var maxHeartRate: Float? = null
        internal var meanHeartRate: Float? = null
        internal var maxCalorieBurnRate: Float? = null
        internal var meanCalorieBurnRate: Float? = null

        fun setStartTime(time: Instant) = apply { startTime = time }
        fun setEndTime(time: Instant) = apply { endTime = time }
        fun setDuration(value: Duration) = apply { duration = value }
        fun setExerciseType(type: DataType.ExerciseType.PredefinedExerciseType) = apply { exerciseType = type }
        fun setCalories(value: Float) = apply { calories = value }
        fun setComment(value: String) = apply { comment = value }
        fun setCount(value: Int) = apply { count = value }
        fun setCountType(type: DataType.ExerciseType.CountType) = apply { countType = type }
        fun setDistance(value: Float) = apply { distance = value }
        fun setMaxSpeed(value: Float) = apply { maxSpeed = value }
        fun setMeanSpeed(value: Float) = apply { meanSpeed = value }
        fun setMaxCadence(value: Float) = apply { maxCadence = value }
        fun setMeanCadence(value: Float) = apply { meanCadence = value }
        fun setMinHeartRate(value: Float) = apply { minHeartRate = value }
        fun setMaxHeartRate(value: Float) = apply { maxHeartRate = value }
        fun setMeanHeartRate(value: Float) = apply { meanHeartRate = value }
        fun setMaxCalorieBurnRate(value: Float) = apply { maxCalorieBurnRate = value }
        fun setMeanCalorieBurnRate(value: Float) = apply { meanCalorieBurnRate = value }
        fun build(): ExerciseSession {
            if (startTime == null || endTime == null) throw IllegalArgumentException("Start and end time must be set")
            return ExerciseSession(this)
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

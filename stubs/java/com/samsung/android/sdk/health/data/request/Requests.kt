/* Stand-in for the Samsung Health Data SDK (not served): only the members SHealthController calls. */
package com.samsung.android.sdk.health.data.request

import android.os.Parcel
import android.os.Parcelable
import com.samsung.android.sdk.health.data.data.Field
import com.samsung.android.sdk.health.data.data.HealthDataPoint
import com.samsung.android.sdk.health.data.data.entries.BloodGlucose
import com.samsung.android.sdk.health.data.data.entries.ExerciseSession
import com.samsung.android.sdk.health.data.data.entries.HeartRate
import com.samsung.android.sdk.health.data.data.entries.OxygenSaturation
import com.samsung.android.sdk.health.data.data.entries.SleepSession
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime

/** A kind of health data; the store keeps points per type. */
open class DataType internal constructor(val name: String) : Parcelable {
    val readDataRequestBuilder: ReadDataRequest.DualTimeBuilder<HealthDataPoint> get() = ReadDataRequest.DualTimeBuilder(this)
    val insertDataRequestBuilder: InsertDataRequest.BasicBuilder<HealthDataPoint> get() = InsertDataRequest.BasicBuilder(this)
    val deleteDataRequestBuilder: DeleteDataRequest.BasicBuilder get() = DeleteDataRequest.BasicBuilder(this)

    override fun toString() = name

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    class HeartRateType internal constructor() : DataType("HeartRate") {
        companion object {
            @JvmField val HEART_RATE = Field<Float>("heart_rate")
            @JvmField val SERIES_DATA = Field<List<HeartRate>>("heart_rate_series")
        }
    }

    class BloodPressureType internal constructor() : DataType("BloodPressure") {
        companion object {
            @JvmField val SYSTOLIC = Field<Float>("systolic")
            @JvmField val DIASTOLIC = Field<Float>("diastolic")
            @JvmField val MEAN = Field<Float>("mean")
            @JvmField val PULSE_RATE = Field<Int>("pulse_rate")
        }
    }

    class NutritionType internal constructor() : DataType("Nutrition") {
        enum class MealType { BREAKFAST, LUNCH, DINNER, MORNING_SNACK, AFTERNOON_SNACK, EVENING_SNACK, UNDEFINED }

        companion object {
            @JvmField val TITLE = Field<String>("title")
            @JvmField val MEAL_TYPE = Field<MealType>("meal_type")
            @JvmField val CALORIES = Field<Float>("calories")
            @JvmField val CARBOHYDRATE = Field<Float>("carbohydrate")
        }
    }

    class BloodGlucoseType internal constructor() : DataType("BloodGlucose") {
        enum class MealStatus { UNDEFINED, AFTER_BED_TIME, AFTER_DINNER, AFTER_LUNCH, AFTER_MEAL, AFTER_SNACK, BEFORE_BREAKFAST, BEFORE_DINNER, BEFORE_LUNCH, BEFORE_MEAL, BEFORE_SLEEP, FASTING, GENERAL }
        enum class MeasurementType { WHOLE_BLOOD, PLASMA, SERUM, UNDEFINED }

        companion object {
            @JvmField val GLUCOSE_LEVEL = Field<Float>("glucose_level")
            @JvmField val MEAL_STATUS = Field<MealStatus>("meal_status")
            @JvmField val MEASUREMENT_TYPE = Field<MeasurementType>("measurement_type")
            @JvmField val SERIES_DATA = Field<List<BloodGlucose>>("glucose_series")
        }
    }

    class BloodOxygenType internal constructor() : DataType("BloodOxygen") {
        companion object {
            @JvmField val OXYGEN_SATURATION = Field<Float>("oxygen_saturation")
            @JvmField val MIN_OXYGEN_SATURATION = Field<Float>("min_oxygen_saturation")
            @JvmField val MAX_OXYGEN_SATURATION = Field<Float>("max_oxygen_saturation")
            @JvmField val SERIES_DATA = Field<List<OxygenSaturation>>("oxygen_series")
        }
    }

    class SleepType internal constructor() : DataType("Sleep") {
        enum class StageType { AWAKE, LIGHT, DEEP, REM, UNDEFINED }

        companion object {
            @JvmField val DURATION = Field<Duration>("duration")
            @JvmField val SESSIONS = Field<List<SleepSession>>("sessions")
        }
    }

    class BodyTemperatureType internal constructor() : DataType("BodyTemperature") {
        companion object {
            @JvmField val BODY_TEMPERATURE = Field<Float>("body_temperature")
        }
    }

    class WaterIntakeType internal constructor() : DataType("WaterIntake") {
        companion object {
            @JvmField val AMOUNT = Field<Float>("amount")
        }
    }

    class BodyCompositionType internal constructor() : DataType("BodyComposition") {
        companion object {
            @JvmField val WEIGHT = Field<Float>("weight")
            @JvmField val HEIGHT = Field<Float>("height")
            @JvmField val BODY_FAT = Field<Float>("body_fat")
            @JvmField val BODY_FAT_MASS = Field<Float>("body_fat_mass")
            @JvmField val BODY_MASS_INDEX = Field<Float>("body_mass_index")
            @JvmField val FAT_FREE = Field<Float>("fat_free")
            @JvmField val FAT_FREE_MASS = Field<Float>("fat_free_mass")
            @JvmField val MUSCLE_MASS = Field<Float>("muscle_mass")
            @JvmField val SKELETAL_MUSCLE = Field<Float>("skeletal_muscle")
            @JvmField val SKELETAL_MUSCLE_MASS = Field<Float>("skeletal_muscle_mass")
            @JvmField val TOTAL_BODY_WATER = Field<Float>("total_body_water")
            @JvmField val BASAL_METABOLIC_RATE = Field<Int>("basal_metabolic_rate")
        }
    }

    class ExerciseType internal constructor() : DataType("Exercise") {
        enum class CountType { STRIDE, STROKE, SWING, REPETITION, UNDEFINED }
        enum class PredefinedExerciseType { AEROBICS, ALPINE_SKIING, AMERICAN_FOOTBALL, AQUABIKE, AQUATHLON, AQUA_AEROBICS, ARCHERY, ARM_CURLS, ARM_EXTENSIONS, BACKPACKING, BACK_EXTENSIONS, BADMINTON, BALLET, BALLROOM_DANCING, BASEBALL, BASKETBALL, BEACH_VOLLEYBALL, BENCH_PRESS, BIKING, BOWLING, BOXING, BURPEES, CANOEING, CIRCUIT_TRAINING, CRICKET, CROSS_COUNTRY_SKIING, CROSS_DUATHLON, CROSS_TRIATHLON, CRUNCH, DANCING, DEADLIFTS, DUATHLON, ELLIPTICAL, FLYING_DISC, FRONT_RAISES, GOLF, HANDBALL, HANG_GLIDING, HIGH_KNEES, HIKING, HOCKEY, HORSEBACK_RIDING, HULA_HOOPING, ICE_DANCING, ICE_HOCKEY, ICE_SKATING, INLINE_SKATING, JUMPING_JACKS, JUMP_ROPE, KAYAKING, KITESURFING, LATERAL_RAISES, LAT_PULLDOWNS, LEG_CURLS, LEG_EXTENSIONS, LEG_PRESSES, LEG_RAISES, LUNGES, MARTIAL_ARTS, MOUNTAIN_BIKING, MOUNTAIN_CLIMBERS, OPEN_WATER_SWIMMING, ORIENTEERING, OTHER, PILATES, PLANK, POOL_SWIMMING, PULL_UPS, PUSH_UPS, RACQUETBALL, RAFTING, ROCK_CLIMBING, ROLLER_SKATING, ROWING, ROWING_MACHINE, RUGBY, RUNNING, SAILING, SCUBA_DIVING, SHOULDER_PRESSES, SIT_UPS, SKATERS, SKIING, SNORKELING, SNOWBOARDING, SNOWSHOEING, SOCCER, SOFTBALL, SQUASH, SQUATS, STAIR_CLIMBING, STAIR_CLIMBING_MACHINE, STATIONARY_BIKING, STEP_MACHINE, STRETCHING, TABLE_TENNIS, TENNIS, TRACK_RUNNING, TREADMILL, TRIATHLON, UNDEFINED, VOLLEYBALL, WALKING, WATER_SKIING, WEIGHT_MACHINE, WINDSURFING, YACHTING, YOGA }

        companion object {
            @JvmField val EXERCISE_TYPE = Field<PredefinedExerciseType>("exercise_type")
            @JvmField val SESSIONS = Field<List<ExerciseSession>>("sessions")
        }
    }

    class StepsType internal constructor() : DataType("Steps") {
        companion object {
            /** Step count summed over a local time range. */
            @JvmField val TOTAL = AggregateOperation({ DataTypes.STEPS }, Field<Long>("count"))
        }
    }

    class ActivitySummaryType internal constructor() : DataType("ActivitySummary")
}

object DataTypes {
    @JvmField val HEART_RATE = DataType.HeartRateType()
    @JvmField val BLOOD_PRESSURE = DataType.BloodPressureType()
    @JvmField val NUTRITION = DataType.NutritionType()
    @JvmField val BLOOD_GLUCOSE = DataType.BloodGlucoseType()
    @JvmField val BLOOD_OXYGEN = DataType.BloodOxygenType()
    @JvmField val SLEEP = DataType.SleepType()
    @JvmField val BODY_TEMPERATURE = DataType.BodyTemperatureType()
    @JvmField val WATER_INTAKE = DataType.WaterIntakeType()
    @JvmField val BODY_COMPOSITION = DataType.BodyCompositionType()
    @JvmField val EXERCISE = DataType.ExerciseType()
    @JvmField val STEPS = DataType.StepsType()
    @JvmField val ACTIVITY_SUMMARY = DataType.ActivitySummaryType()
}

/** Points whose start lies in [start, end). */
class InstantTimeFilter private constructor(val startTime: Instant, val endTime: Instant) {
    fun contains(time: Instant) = !time.isBefore(startTime) && time.isBefore(endTime)

    companion object {
        @JvmStatic
        fun of(startTime: Instant, endTime: Instant) = InstantTimeFilter(startTime, endTime)
    }
}

/** Points whose start lies in [start, end) in the device's local time. */
class LocalTimeFilter private constructor(val startTime: LocalDateTime, val endTime: LocalDateTime) {
    companion object {
        @JvmStatic
        fun of(startTime: LocalDateTime, endTime: LocalDateTime) = LocalTimeFilter(startTime, endTime)
    }
}

class ReadDataRequest<T> internal constructor(val dataType: DataType, val filter: InstantTimeFilter?) {
    class DualTimeBuilder<T> internal constructor(private val dataType: DataType) {
        private var filter: InstantTimeFilter? = null
        fun setInstantTimeFilter(filter: InstantTimeFilter) = apply { this.filter = filter }
        fun build() = ReadDataRequest<T>(dataType, filter)
    }
}

class InsertDataRequest<T> internal constructor(val dataType: DataType, val dataList: List<T>) {
    class BasicBuilder<T> internal constructor(private val dataType: DataType) {
        private val data = ArrayList<T>()
        fun addData(point: T) = apply { data.add(point) }
        fun build() = InsertDataRequest(dataType, ArrayList(data))
    }
}

class DeleteDataRequest internal constructor(val dataType: DataType, val filter: InstantTimeFilter?) {
    class BasicBuilder internal constructor(private val dataType: DataType) {
        private var filter: InstantTimeFilter? = null
        fun setInstantTimeFilter(filter: InstantTimeFilter) = apply { this.filter = filter }
        fun build() = DeleteDataRequest(dataType, filter)
    }
}

class AggregateOperation<T> internal constructor(private val type: () -> DataType, val field: Field<T>) {
    val dataType: DataType get() = type()

    val requestBuilder: AggregateRequest.LocalTimeBuilder<T> get() = AggregateRequest.LocalTimeBuilder(this)
}

class AggregateRequest<T> internal constructor(val operation: AggregateOperation<T>, val filter: LocalTimeFilter?) {
    class LocalTimeBuilder<T> internal constructor(private val operation: AggregateOperation<T>) {
        private var filter: LocalTimeFilter? = null
        fun setLocalTimeFilter(filter: LocalTimeFilter) = apply { this.filter = filter }
        fun build() = AggregateRequest(operation, filter)
    }
}

class DeviceRegistrationRequest private constructor(val device: com.samsung.android.sdk.health.data.device.Device, val seed: String) {
    companion object {
        @JvmStatic
        fun registerDevice(device: com.samsung.android.sdk.health.data.device.Device, seed: String) = DeviceRegistrationRequest(device, seed)
    }
}

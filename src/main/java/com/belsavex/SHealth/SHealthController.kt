/*
 * Connects native code to the Samsung Health data SDK store, moving health measurements in both
 * directions. Export methods turn measurement values into HealthDataPoints and insert them. Import
 * methods read points in a time window and encode each one as a little-endian byte record.
 * Permission and delete methods wrap the matching store calls. Every operation reports back
 * through external callbacks that receive listenerPtr, and store work runs in coroutines on
 * Dispatchers.Default, so results arrive on a background thread after the public call has
 * returned. Integer RDT_* codes choose the SDK data types for reads, writes, deletes and
 * permission requests.
 */
package com.belsavex.SHealth

import android.app.Activity
import android.content.Context
import com.belsavex.logger.Logger
import com.samsung.android.sdk.health.data.HealthDataService
import com.samsung.android.sdk.health.data.HealthDataStore
import com.samsung.android.sdk.health.data.data.Field
import com.samsung.android.sdk.health.data.data.HealthDataPoint
import com.samsung.android.sdk.health.data.data.entries.ExerciseSession
import com.samsung.android.sdk.health.data.data.entries.HeartRate
import com.samsung.android.sdk.health.data.data.entries.OxygenSaturation
import com.samsung.android.sdk.health.data.data.entries.SleepSession
import com.samsung.android.sdk.health.data.device.AccessoryType
import com.samsung.android.sdk.health.data.device.Device
import com.samsung.android.sdk.health.data.device.DeviceGroup
import com.samsung.android.sdk.health.data.permission.AccessType
import com.samsung.android.sdk.health.data.permission.Permission
import com.samsung.android.sdk.health.data.request.DataType
import com.samsung.android.sdk.health.data.request.DataTypes
import com.samsung.android.sdk.health.data.request.DeleteDataRequest
import com.samsung.android.sdk.health.data.request.DeviceRegistrationRequest
import com.samsung.android.sdk.health.data.request.InsertDataRequest
import com.samsung.android.sdk.health.data.request.InstantTimeFilter
import com.samsung.android.sdk.health.data.request.LocalTimeFilter
import com.samsung.android.sdk.health.data.request.ReadDataRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The constructor is private, so instances come only from the companion's create().
 */
class SHealthController private constructor() {
    /**
     * Stays null if getting the store failed in init. Entry points check it before launching work,
     * and the code after that check dereferences it with !!.
     */
    private var store: HealthDataStore? = null

    /**
     * Describes one HealthDataPoint for exportPoints to insert, with times in epoch milliseconds.
     * Each Triple holds a field, its value, and the rethrow flag passed to addFieldData. The
     * default end is one millisecond after the start, so a start of 5000 gets an end of 5001,
     * giving a single reading a non-empty span.
     */
    class ExportPoint(
        val timestamp: Long,
        val floatFields: List<Triple<Field<Float>, Float, Boolean>>,
        val endTimestamp: Long = timestamp + 1
    )

    /**
     * Runs once per create() call. getContext is an external native function, and any exception it
     * or the SDK throws is logged, leaving store null.
     */
    init {
        try {
            store = HealthDataService.getStore(getContext())
        } catch (e: Exception) {
            Logger.err("SHealth init error", e)
        }
    }

    /**
     * The pointer is never interpreted here. It is handed back unchanged as the first argument of
     * every external callback, so it should be set before any import, export or permission call.
     */
    fun setListener(listenerPtr: Long) {
        this.listenerPtr = listenerPtr
    }

    /**
     * Volatile, because callbacks read it on Default-dispatcher threads while setListener writes
     * it on the caller's thread.
     */
    @Volatile
    private var listenerPtr: Long = 0

    /**
     * Jobs launched here are not awaited. Each public method returns at once, and completion is
     * signalled only through the external callbacks.
     */
    private val coroutineScope: CoroutineScope =
        CoroutineScope(Dispatchers.Default)

    /**
     * Translates between SDK exercise types and the integer codes used in export requests and in
     * byte 18 of imported exercise records. Codes above 127 still fit the single unsigned byte,
     * since the low 8 bits are kept: 175 is stored as 0xAF.
     */
    private val exerciseTypeCodes: Map<DataType.ExerciseType.PredefinedExerciseType, Int> =
        mapOf(
            DataType.ExerciseType.PredefinedExerciseType.UNDEFINED to 0,
            DataType.ExerciseType.PredefinedExerciseType.OTHER to 1,
            DataType.ExerciseType.PredefinedExerciseType.WALKING to 3,
            DataType.ExerciseType.PredefinedExerciseType.RUNNING to 2,
            DataType.ExerciseType.PredefinedExerciseType.STAIR_CLIMBING to 105,
            DataType.ExerciseType.PredefinedExerciseType.TRACK_RUNNING to 36,
            DataType.ExerciseType.PredefinedExerciseType.BASEBALL to 91,
            DataType.ExerciseType.PredefinedExerciseType.SOFTBALL to 96,
            DataType.ExerciseType.PredefinedExerciseType.CRICKET to 29,
            DataType.ExerciseType.PredefinedExerciseType.GOLF to 106,
            DataType.ExerciseType.PredefinedExerciseType.BOWLING to 112,
            DataType.ExerciseType.PredefinedExerciseType.HOCKEY to 93,
            DataType.ExerciseType.PredefinedExerciseType.RUGBY to 95,
            DataType.ExerciseType.PredefinedExerciseType.BASKETBALL to 10,
            DataType.ExerciseType.PredefinedExerciseType.SOCCER to 11,
            DataType.ExerciseType.PredefinedExerciseType.HANDBALL to 113,
            DataType.ExerciseType.PredefinedExerciseType.AMERICAN_FOOTBALL to 90,
            DataType.ExerciseType.PredefinedExerciseType.VOLLEYBALL to 13,
            DataType.ExerciseType.PredefinedExerciseType.BEACH_VOLLEYBALL to 114,
            DataType.ExerciseType.PredefinedExerciseType.SQUASH to 102,
            DataType.ExerciseType.PredefinedExerciseType.TENNIS to 20,
            DataType.ExerciseType.PredefinedExerciseType.BADMINTON to 12,
            DataType.ExerciseType.PredefinedExerciseType.TABLE_TENNIS to 14,
            DataType.ExerciseType.PredefinedExerciseType.RACQUETBALL to 101,
            DataType.ExerciseType.PredefinedExerciseType.BOXING to 103,
            DataType.ExerciseType.PredefinedExerciseType.MARTIAL_ARTS to 115,
            DataType.ExerciseType.PredefinedExerciseType.BALLET to 116,
            DataType.ExerciseType.PredefinedExerciseType.DANCING to 22,
            DataType.ExerciseType.PredefinedExerciseType.BALLROOM_DANCING to 117,
            DataType.ExerciseType.PredefinedExerciseType.PILATES to 65,
            DataType.ExerciseType.PredefinedExerciseType.YOGA to 15,
            DataType.ExerciseType.PredefinedExerciseType.STRETCHING to 118,
            DataType.ExerciseType.PredefinedExerciseType.JUMP_ROPE to 32,
            DataType.ExerciseType.PredefinedExerciseType.HULA_HOOPING to 119,
            DataType.ExerciseType.PredefinedExerciseType.PUSH_UPS to 120,
            DataType.ExerciseType.PredefinedExerciseType.PULL_UPS to 121,
            DataType.ExerciseType.PredefinedExerciseType.SIT_UPS to 122,
            DataType.ExerciseType.PredefinedExerciseType.CIRCUIT_TRAINING to 123,
            DataType.ExerciseType.PredefinedExerciseType.MOUNTAIN_CLIMBERS to 124,
            DataType.ExerciseType.PredefinedExerciseType.JUMPING_JACKS to 125,
            DataType.ExerciseType.PredefinedExerciseType.BURPEES to 126,
            DataType.ExerciseType.PredefinedExerciseType.BENCH_PRESS to 127,
            DataType.ExerciseType.PredefinedExerciseType.SQUATS to 128,
            DataType.ExerciseType.PredefinedExerciseType.LUNGES to 129,
            DataType.ExerciseType.PredefinedExerciseType.LEG_PRESSES to 130,
            DataType.ExerciseType.PredefinedExerciseType.LEG_EXTENSIONS to 131,
            DataType.ExerciseType.PredefinedExerciseType.LEG_CURLS to 132,
            DataType.ExerciseType.PredefinedExerciseType.BACK_EXTENSIONS to 133,
            DataType.ExerciseType.PredefinedExerciseType.LAT_PULLDOWNS to 134,
            DataType.ExerciseType.PredefinedExerciseType.DEADLIFTS to 135,
            DataType.ExerciseType.PredefinedExerciseType.SHOULDER_PRESSES to 136,
            DataType.ExerciseType.PredefinedExerciseType.FRONT_RAISES to 137,
            DataType.ExerciseType.PredefinedExerciseType.LATERAL_RAISES to 138,
            DataType.ExerciseType.PredefinedExerciseType.CRUNCH to 139,
            DataType.ExerciseType.PredefinedExerciseType.LEG_RAISES to 140,
            DataType.ExerciseType.PredefinedExerciseType.PLANK to 141,
            DataType.ExerciseType.PredefinedExerciseType.ARM_CURLS to 142,
            DataType.ExerciseType.PredefinedExerciseType.ARM_EXTENSIONS to 143,
            DataType.ExerciseType.PredefinedExerciseType.SKATERS to 144,
            DataType.ExerciseType.PredefinedExerciseType.HIGH_KNEES to 145,
            DataType.ExerciseType.PredefinedExerciseType.INLINE_SKATING to 107,
            DataType.ExerciseType.PredefinedExerciseType.HANG_GLIDING to 146,
            DataType.ExerciseType.PredefinedExerciseType.ARCHERY to 147,
            DataType.ExerciseType.PredefinedExerciseType.HORSEBACK_RIDING to 148,
            DataType.ExerciseType.PredefinedExerciseType.BIKING to 4,
            DataType.ExerciseType.PredefinedExerciseType.FLYING_DISC to 149,
            DataType.ExerciseType.PredefinedExerciseType.ROLLER_SKATING to 150,
            DataType.ExerciseType.PredefinedExerciseType.AEROBICS to 151,
            DataType.ExerciseType.PredefinedExerciseType.HIKING to 23,
            DataType.ExerciseType.PredefinedExerciseType.ROCK_CLIMBING to 110,
            DataType.ExerciseType.PredefinedExerciseType.BACKPACKING to 152,
            DataType.ExerciseType.PredefinedExerciseType.MOUNTAIN_BIKING to 49,
            DataType.ExerciseType.PredefinedExerciseType.ORIENTEERING to 153,
            DataType.ExerciseType.PredefinedExerciseType.POOL_SWIMMING to 60,
            DataType.ExerciseType.PredefinedExerciseType.OPEN_WATER_SWIMMING to 61,
            DataType.ExerciseType.PredefinedExerciseType.AQUA_AEROBICS to 154,
            DataType.ExerciseType.PredefinedExerciseType.CANOEING to 155,
            DataType.ExerciseType.PredefinedExerciseType.SAILING to 80,
            DataType.ExerciseType.PredefinedExerciseType.SCUBA_DIVING to 156,
            DataType.ExerciseType.PredefinedExerciseType.SNORKELING to 157,
            DataType.ExerciseType.PredefinedExerciseType.KAYAKING to 74,
            DataType.ExerciseType.PredefinedExerciseType.KITESURFING to 158,
            DataType.ExerciseType.PredefinedExerciseType.RAFTING to 159,
            DataType.ExerciseType.PredefinedExerciseType.ROWING to 79,
            DataType.ExerciseType.PredefinedExerciseType.WINDSURFING to 86,
            DataType.ExerciseType.PredefinedExerciseType.YACHTING to 160,
            DataType.ExerciseType.PredefinedExerciseType.WATER_SKIING to 84,
            DataType.ExerciseType.PredefinedExerciseType.STEP_MACHINE to 161,
            DataType.ExerciseType.PredefinedExerciseType.WEIGHT_MACHINE to 162,
            DataType.ExerciseType.PredefinedExerciseType.STATIONARY_BIKING to 27,
            DataType.ExerciseType.PredefinedExerciseType.ROWING_MACHINE to 30,
            DataType.ExerciseType.PredefinedExerciseType.TREADMILL to 38,
            DataType.ExerciseType.PredefinedExerciseType.ELLIPTICAL to 8,
            DataType.ExerciseType.PredefinedExerciseType.STAIR_CLIMBING_MACHINE to 163,
            DataType.ExerciseType.PredefinedExerciseType.CROSS_COUNTRY_SKIING to 66,
            DataType.ExerciseType.PredefinedExerciseType.SKIING to 33,
            DataType.ExerciseType.PredefinedExerciseType.ICE_DANCING to 164,
            DataType.ExerciseType.PredefinedExerciseType.ICE_SKATING to 165,
            DataType.ExerciseType.PredefinedExerciseType.ICE_HOCKEY to 166,
            DataType.ExerciseType.PredefinedExerciseType.SNOWBOARDING to 167,
            DataType.ExerciseType.PredefinedExerciseType.ALPINE_SKIING to 168,
            DataType.ExerciseType.PredefinedExerciseType.SNOWSHOEING to 169,
            DataType.ExerciseType.PredefinedExerciseType.TRIATHLON to 170,
            DataType.ExerciseType.PredefinedExerciseType.DUATHLON to 171,
            DataType.ExerciseType.PredefinedExerciseType.AQUATHLON to 172,
            DataType.ExerciseType.PredefinedExerciseType.AQUABIKE to 173,
            DataType.ExerciseType.PredefinedExerciseType.CROSS_TRIATHLON to 174,
            DataType.ExerciseType.PredefinedExerciseType.CROSS_DUATHLON to 175,
        )

    /**
     * Inverse lookup for exportExercise. associateBy keeps the last key for a repeated code, so if
     * two types ever shared a code, the later entry would win.
     */
    private val exerciseTypesByCode: Map<Int, DataType.ExerciseType.PredefinedExerciseType> =
        exerciseTypeCodes.entries.associateBy({ it.value }) { it.key }

    /**
     * Both arguments are treated as epoch seconds, not milliseconds: a value of 60 becomes one
     * minute after the epoch. All reads that go through importPoints use this filter.
     */
    private fun buildFilter(startMillis: Long, endMillis: Long): InstantTimeFilter {
        return InstantTimeFilter.of(
            Instant.ofEpochSecond(startMillis),
            Instant.ofEpochSecond(endMillis)
        )
    }

    /**
     * Start and end are epoch milliseconds, and timezoneOffset is in seconds: 7200 becomes +02:00.
     * ZoneOffset.ofTotalSeconds throws outside ±18 hours. That exception happens inside
     * exportPoints' try block and is reported as a failed export.
     */
    private fun createPointBuilder(
        deviceId: String,
        startTimestamp: Long,
        endTimestamp: Long,
        timezoneOffset: Int
    ): HealthDataPoint.Builder {
        return HealthDataPoint.builder()
            .setDeviceId(deviceId)
            .setStartTime(Instant.ofEpochMilli(startTimestamp), ZoneOffset.ofTotalSeconds(timezoneOffset))
            .setEndTime(Instant.ofEpochMilli(endTimestamp), ZoneOffset.ofTotalSeconds(timezoneOffset))
    }

    /**
     * Failures are always logged. They propagate only when rethrow is true, in which case
     * exportPoints aborts the whole insert. With rethrow false, a rejected optional value just
     * leaves that field off the point.
     */
    fun <T> addFieldData(
        pointBuilder: HealthDataPoint.Builder,
        field: Field<T>,
        value: T,
        rethrow: Boolean = false
    ) {
        try {
            pointBuilder.addFieldData(field, value)
        } catch (e: Exception) {
            Logger.err("SHealth add field exception " + e.message)
            if (rethrow) {
                throw e
            }
        }
    }

    /**
     * Types missing from the table encode as 0, the same code used for UNDEFINED.
     */
    private fun getCodeFromExerciseType(sdkExerciseType: DataType.ExerciseType.PredefinedExerciseType): Int {
        return exerciseTypeCodes.getOrDefault(sdkExerciseType, 0)
    }

    /**
     * Returns null for codes with no deletable SDK type. deleteMeasurement treats that as success
     * without touching the store.
     */
    private fun getDeleteBuilder(dataType: Int): DeleteDataRequest.BasicBuilder? {
        return when (dataType) {
            RDT_HEART_RATE -> DataTypes.HEART_RATE.deleteDataRequestBuilder
            RDT_BLOOD_PRESSURE -> DataTypes.BLOOD_PRESSURE.deleteDataRequestBuilder
            RDT_GLUCOSE -> DataTypes.BLOOD_GLUCOSE.deleteDataRequestBuilder
            RDT_OXYGEN -> DataTypes.BLOOD_OXYGEN.deleteDataRequestBuilder
            RDT_TEMPERATURE -> DataTypes.BODY_TEMPERATURE.deleteDataRequestBuilder
            RDT_WEIGHT -> DataTypes.BODY_COMPOSITION.deleteDataRequestBuilder
            RDT_WATER_INTAKE -> DataTypes.WATER_INTAKE.deleteDataRequestBuilder
            // Both nutrition codes map to one SDK type, so the delete covers nutrition points in
            // the window whichever of the two codes is given.
            RDT_CALORIES_IN, RDT_CARBOHYDRATES -> DataTypes.NUTRITION.deleteDataRequestBuilder
            RDT_EXERCISE -> DataTypes.EXERCISE.deleteDataRequestBuilder
            RDT_SLEEP -> DataTypes.SLEEP.deleteDataRequestBuilder
            else -> null
        }
    }

    /**
     * Codes not in the table become UNDEFINED rather than failing the export.
     */
    private fun getExerciseTypeFromCode(code: Int): DataType.ExerciseType.PredefinedExerciseType {
        return exerciseTypesByCode.getOrDefault(
            code,
            DataType.ExerciseType.PredefinedExerciseType.UNDEFINED
        )
    }

    /**
     * Each data type gets exactly one permission: WRITE when exporting, READ otherwise. For
     * RDT_ANY the result is the union over the supported types.
     */
    private fun getPermissions(measurementType: Int, isExport: Boolean): Set<Permission> {
        val permTypes = measurementTypeCodeToDataTypes(measurementType, isExport)
        return permTypes.map { dt ->
            Permission.of(
                dt,
                if (isExport) AccessType.WRITE else AccessType.READ
            )
        }.toSet()
    }

    /**
     * Reads heart rate only in the one-millisecond window [startTime, startTime + 1 ms), so it
     * matches a heart-rate point that starts at that exact instant. The first non-null value is
     * truncated to Int, and the result is 0 when nothing matches.
     */
    private suspend fun getPulse(startTime: Instant): Int {
        val req = DataTypes.HEART_RATE
            .readDataRequestBuilder
            .setInstantTimeFilter(InstantTimeFilter.of(startTime, startTime.plusMillis(1)))
            .build()
        // Relies on store being non-null. It is called only from import coroutines, which start
        // after that check.
        val dataResp = store!!.readData(req)
        return dataResp.dataList.mapNotNull { dataPoint ->
            dataPoint.getValue(DataType.HeartRateType.HEART_RATE)
        }.firstOrNull()?.toInt() ?: 0
    }

    /**
     * Asks the store for the aggregate step total between two local date-times. The result is 0
     * when the response holds no entry or a null value.
     */
    private suspend fun getSteps(startOfDay: LocalDateTime, endOfDay: LocalDateTime): Int {
        val aggregateRequest = DataType.StepsType.TOTAL
            .requestBuilder
            .setLocalTimeFilter(LocalTimeFilter.of(startOfDay, endOfDay))
            .build()

        val aggregateDataResponse = store!!.aggregateData(aggregateRequest)
        val aggregatedData = aggregateDataResponse.dataList.firstOrNull()
        return aggregatedData?.value?.toInt() ?: 0
    }

    /**
     * Shared by the calories and carbohydrates imports. Each nutrition point becomes an 11-byte
     * record: 9 bytes of time, then the value rounded to a 16-bit word. For example, 523.6 becomes
     * 524, written as 0x0C, 0x02. Points where valueGetter returns null produce no record but do
     * not fail the import.
     */
    private fun importMealTotals(
        dataType: Int,
        startTimestamp: Long,
        endTimestamp: Long,
        valueGetter: (HealthDataPoint) -> Float?
    ) {
        importPoints(
            dataType,
            startTimestamp,
            endTimestamp,
            DataTypes.NUTRITION.readDataRequestBuilder
        ) { point ->
            val value = valueGetter(point)
            if (value != null) {
                val bytes = ByteArray(11)
                writeTime(bytes, point.startTime, point.zoneOffset)
                writeWord(bytes, 9, value.roundToInt())
                // The notifier is built per point, so each record carries the device lookup for
                // that point's own source.
                notifierFor(dataType, point)(bytes)
            }
        }
    }

    /**
     * Common read path for every import except activity. It reads all points in the window,
     * filters them through shouldImport, and hands each one to pointHandler in the order the store
     * returns them. onImportFinished fires exactly once: true after every handler has finished, or
     * false with the exception message if the read or any handler throws, which also skips the
     * remaining points.
     */
    private fun importPoints(
        dataType: Int,
        startTimestamp: Long,
        endTimestamp: Long,
        readDataRequest: ReadDataRequest.DualTimeBuilder<HealthDataPoint>,
        pointHandler: suspend (HealthDataPoint) -> Unit
    ) {
        // Without a store, the failure callback runs synchronously on the caller's thread, before
        // importPoints returns.
        if (store == null) {
            onImportFinished(listenerPtr, dataType, false, "Init failed")
        } else {
            coroutineScope.launch {
                try {
                    val dataResponse =
                        store!!.readData(
                            readDataRequest
                                .setInstantTimeFilter(buildFilter(startTimestamp, endTimestamp))
                                .build()
                        )
                    for (point in dataResponse.dataList) {
                        if (shouldImport(point)) {
                            pointHandler(point)
                        }
                    }
                    // Reported only after every handler has run, so all onImportData calls for
                    // this read come before the finish callback.
                    onImportFinished(listenerPtr, dataType, true, "")
                } catch (e: Exception) {
                    onImportFinished(listenerPtr, dataType, false, e.message)
                }
            }
        }
    }

    /**
     * Public form of importPoints. It gives the handler a ready-made notifier that tags every byte
     * record with the point's source device and the given dataType.
     */
    fun import(
        dataType: Int,
        startTimestamp: Long,
        endTimestamp: Long,
        readDataRequest: ReadDataRequest.DualTimeBuilder<HealthDataPoint>,
        pointHandler: suspend (HealthDataPoint, (ByteArray) -> Unit) -> Unit
    ) {
        importPoints(dataType, startTimestamp, endTimestamp, readDataRequest) { point ->
            pointHandler(point, notifierFor(dataType, point))
        }
    }

    /**
     * Blood pressure and oxygen also need heart-rate access, because oxygen import reads pulse
     * through getPulse. isExport changes the result only for RDT_ACTIVITY, which has no writable
     * types, and for RDT_ANY by passing through.
     */
    private fun measurementTypeCodeToDataTypes(
        measurementType: Int,
        isExport: Boolean
    ): Set<DataType> {
        return when (measurementType) {
            RDT_HEART_RATE -> setOf<DataType>(DataTypes.HEART_RATE)
            RDT_BLOOD_PRESSURE -> setOf<DataType>(
                DataTypes.BLOOD_PRESSURE,
                DataTypes.HEART_RATE
            )

            RDT_GLUCOSE -> setOf<DataType>(DataTypes.BLOOD_GLUCOSE)
            RDT_OXYGEN -> setOf<DataType>(DataTypes.BLOOD_OXYGEN, DataTypes.HEART_RATE)
            RDT_TEMPERATURE -> setOf<DataType>(DataTypes.BODY_TEMPERATURE)
            RDT_WEIGHT -> setOf<DataType>(DataTypes.BODY_COMPOSITION)
            RDT_WATER_INTAKE -> setOf<DataType>(DataTypes.WATER_INTAKE)
            RDT_EXERCISE -> setOf<DataType>(DataTypes.EXERCISE)
            RDT_SLEEP -> setOf<DataType>(DataTypes.SLEEP)
            RDT_CARBOHYDRATES -> setOf<DataType>(DataTypes.NUTRITION)
            RDT_CALORIES_IN -> setOf<DataType>(DataTypes.NUTRITION)
            // Recurses once per listed code. RDT_ANY is not in the list, so the recursion ends.
            // The LinkedHashSet keeps first-seen order and drops repeats, such as heart rate being
            // added by three codes.
            RDT_ANY -> {
                val dataTypes: MutableSet<DataType> = LinkedHashSet()
                for (code in intArrayOf(
                    RDT_BLOOD_PRESSURE,
                    RDT_GLUCOSE,
                    RDT_OXYGEN,
                    RDT_TEMPERATURE,
                    RDT_WEIGHT,
                    RDT_HEART_RATE,
                    RDT_ACTIVITY,
                    RDT_CALORIES_IN,
                    RDT_SLEEP,
                    RDT_EXERCISE,
                    RDT_WATER_INTAKE,
                    RDT_CARBOHYDRATES
                )) {
                    // The external isReadingTypeSupported decides which codes join the combined
                    // set.
                    if (isReadingTypeSupported(code)) {
                        dataTypes.addAll(
                            measurementTypeCodeToDataTypes(
                                code,
                                isExport
                            )
                        )
                    }
                }
                dataTypes
            }

            // Export yields an empty set, so asking for activity write permission requests
            // nothing.
            RDT_ACTIVITY -> if (isExport) setOf<DataType>() else setOf(
                DataTypes.STEPS,
                DataTypes.ACTIVITY_SUMMARY
            )

            else -> setOf<DataType>()
        }
    }

    // Builds the callback that forwards imported bytes together with the source device,
    // unless the source is the phone itself.
    private suspend fun notifierFor(dataType: Int, point: HealthDataPoint): (ByteArray) -> Unit {
        // A suspend function, so the device lookup happens once, when the notifier is built, not
        // on every call of the returned lambda.
        val deviceManager = store!!.deviceManager
        var sourceDevice: Device? = null
        val deviceId = point.dataSource?.deviceId
        if (deviceId != null) {
            // A failed lookup is treated like an unknown device: the record is still sent, with
            // null model and manufacturer.
            val found = try {
                deviceManager.getDevice(deviceId)
            } catch (e: Exception) {
                null
            }
            // Devices in the MOBILE group are left out, so their records get null model and
            // manufacturer. The raw deviceId is still forwarded below.
            if (found != null && found.deviceType != DeviceGroup.MOBILE) {
                sourceDevice = found
            }
        }
        // Copied into a val so the lambda captures a fixed, non-reassignable reference.
        val device = sourceDevice
        return { data ->
            onImportData(
                listenerPtr,
                device?.model,
                device?.manufacturer,
                point.dataSource?.deviceId,
                dataType,
                data
            )
        }
    }

    /**
     * Builds a 15-byte record. Bytes 0–8 hold the time, 9–10 the glucose value ×100 rounded (5.55
     * becomes 555, written as 0x2B, 0x02), 11 the meal status, 12 the before-sleep flag, 13 the
     * measurement type and 14 the after-snack flag.
     */
    private fun notifyGlucose(
        dt: Instant,
        offset: ZoneOffset,
        measurement: Float,
        measurementType: Int,
        afterSnack: Int,
        beforeSleep: Int,
        mealStatus: Int,
        handler: (ByteArray) -> Unit
    ) {
        val bytes = ByteArray(15)
        var idx = 0
        writeTime(bytes, dt, offset, idx)
        idx += 9

        writeWord(bytes, idx, (measurement * 100).roundToInt())
        idx += 2

        // Each flag and code takes a single byte, so only the low 8 bits of the Int are kept.
        bytes[idx++] = mealStatus.toByte()
        bytes[idx++] = beforeSleep.toByte()
        bytes[idx++] = measurementType.toByte()
        bytes[idx++] = afterSnack.toByte()

        handler(bytes)
    }

    /**
     * Builds a 12-byte record. Bytes 0–8 hold the time, 9 the saturation percentage and 10–11 the
     * pulse word. Pulse is looked up only when query_heart_rate is true; otherwise it is written
     * as 0.
     */
    private suspend fun notifyOxygen(
        dt: Instant,
        offset: ZoneOffset,
        value: Int,
        query_heart_rate: Boolean,
        handler: (ByteArray) -> Unit
    ) {
        // Suspends for a store read, which is why notifyOxygen and its caller must run in a
        // coroutine.
        val pulse = if (query_heart_rate) getPulse(dt) else 0

        val bytes = ByteArray(12)
        var idx = 0
        writeTime(bytes, dt, offset, idx)
        idx += 9

        bytes[idx++] = value.toByte()
        writeWord(bytes, idx, pulse)

        handler(bytes)
    }

    /**
     * Builds a 10-byte record of time plus one pulse byte and sends it straight to onImportData as
     * heart rate, without going through a notifier. A pulse above 255 keeps only its low 8 bits.
     */
    private fun notifyPulse(
        device: Device?,
        deviceId: String?,
        dt: Instant,
        offset: ZoneOffset,
        timestamp: Long,
        pulse: Int
    ) {
        val bytes = ByteArray(10)
        writeTime(bytes, dt, offset)
        bytes[9] = pulse.toByte()
        onImportData(listenerPtr, device?.model, device?.manufacturer, deviceId, RDT_HEART_RATE, bytes)
    }

    /**
     * Builds a 12-byte record. Bytes 0–8 hold the time, 9–10 the temperature ×100 rounded (36.6
     * becomes 3660, written as 0x4C, 0x0E), and byte 11 is always zero.
     */
    private fun notifyTemperature(
        dt: Instant,
        offset: ZoneOffset,
        temperature: Float,
        handler: (ByteArray) -> Unit
    ) {
        val bytes = ByteArray(12)
        var idx = 0
        writeTime(bytes, dt, offset, idx)
        idx += 9

        writeWord(bytes, idx, (temperature * 100).roundToInt())
        idx += 2

        bytes[idx++] = 0

        handler(bytes)
    }

    // Skips data written by this app, and by other MedM apps unless the master health app is involved.
    private fun shouldImport(point: HealthDataPoint): Boolean {
        val ctx = getContext()
        // A point with no data source or no app id is imported, because a null id never equals the
        // package name and never contains ".medm.". A point whose id contains ".medm." is skipped
        // unless one side of the exchange is "com.belsavex.master.health". Points this app wrote
        // itself are always skipped.
        return point.dataSource?.appId != ctx.packageName && (!(point.dataSource?.appId?.contains(".medm.") == true && point.dataSource?.appId != "com.belsavex.master.health" && ctx.packageName != "com.belsavex.master.health"))
    }

    /**
     * Takes epoch seconds, not milliseconds, and returns local midnight of that day in the default
     * time zone. With a UTC zone, 90061 seconds (one day, one hour, one minute and one second)
     * becomes 86400000 ms.
     */
    private fun startDateCalFromTimestamp(timestampSecs: Long): Calendar {
        val dt = Calendar.getInstance()
        dt.timeInMillis = timestampSecs * 1000
        dt[Calendar.HOUR_OF_DAY] = 0
        dt[Calendar.MINUTE] = 0
        dt[Calendar.SECOND] = 0
        dt[Calendar.MILLISECOND] = 0
        return dt
    }

    /**
     * Writes the value little-endian into four bytes starting at idx: 70000 (0x00011170) becomes
     * 0x70, 0x11, 0x01, 0x00. The caller must leave room for idx + 3.
     */
    private fun writeDword(buffer: ByteArray, idx: Int, `val`: Int) {
        buffer[idx] = lowByte(`val`)
        buffer[idx + 1] = highByte(`val`)
        buffer[idx + 2] = (`val` shr 16 and 0xff).toByte()
        buffer[idx + 3] = (`val` shr 24 and 0xff).toByte()
    }

    // Writes local date/time in the system zone followed by its UTC offset in minutes.
    private fun writeTime(
        buffer: ByteArray,
        time: Instant,
        offset: ZoneOffset,
        idx: Int = 0
    ) {
        // The offset is computed from the system default zone at this instant, so the record
        // follows the device's current zone rules for that moment.
        val zoneId = ZoneId.systemDefault()
        val offset = zoneId.rules.getOffset(time)
        val dt = time.atZone(zoneId)
        // A buffer shorter than idx + 9 is left untouched, with no error, so a short record keeps
        // its zero bytes.
        if (buffer.size < idx + 9) {
            return
        }
        // The year takes two little-endian bytes. Month (1–12), day, hour, minute and second take
        // one byte each.
        buffer[idx] = lowByte(dt.year)
        buffer[idx + 1] = highByte(dt.year)
        buffer[idx + 2] = dt.monthValue.toByte()
        buffer[idx + 3] = dt.dayOfMonth.toByte()
        buffer[idx + 4] = dt.hour.toByte()
        buffer[idx + 5] = dt.minute.toByte()
        buffer[idx + 6] = dt.second.toByte()
        // The offset is written in signed minutes as a 16-bit little-endian word: +05:30 gives 330
        // (0x4A, 0x01), and −05:00 gives −300 (0xD4, 0xFE).
        buffer[idx + 7] = lowByte(offset.totalSeconds / 60)
        buffer[idx + 8] = highByte(offset.totalSeconds / 60)
    }

    /**
     * Only the low 16 bits survive, so 70000 is written as 4464 (0x70, 0x11), and negative values
     * are stored in two's complement.
     */
    private fun writeWord(buffer: ByteArray, idx: Int, `val`: Int) {
        buffer[idx] = lowByte(`val`)
        buffer[idx + 1] = highByte(`val`)
    }

    private fun highByte(`val`: Int): Byte {
        return (`val` shr 8 and 0xff).toByte()
    }

    private fun lowByte(`val`: Int): Byte {
        return (`val` and 0xff).toByte()
    }

    /**
     * Unlike the imports, the delete window uses epoch milliseconds. The guid is only echoed back
     * through onDeleteResult, so the caller can match results to requests.
     */
    fun deleteMeasurement(guid: String, dataType: Int, startUtime: Long, endUtime: Long) {
        if (store == null) {
            onDeleteResult(listenerPtr, guid, false)
        } else {
            val deleteBuilder = getDeleteBuilder(dataType)
            if (deleteBuilder == null) {
                // Types with no delete builder count as deleted, so the caller gets success
                // without any store call.
                onDeleteResult(listenerPtr, guid, true)
            } else {
                coroutineScope.launch {
                    try {
                        val deleteRequest = deleteBuilder.setInstantTimeFilter(
                            InstantTimeFilter.of(
                                Instant.ofEpochMilli(startUtime),
                                Instant.ofEpochMilli(endUtime)
                            )
                        ).build()
                        // Success is reported only after deleteData returns. Any exception,
                        // including from build(), is reported as false.
                        store!!.deleteData(deleteRequest)
                        onDeleteResult(listenerPtr, guid, true)
                    } catch (e: Exception) {
                        onDeleteResult(listenerPtr, guid, false)
                    }
                }
            }
        }
    }

    /**
     * Wraps one measurement as a single ExportPoint whose end is one millisecond after timestamp.
     */
    fun export(
        manufacturerName: String,
        deviceModel: String,
        serialNumber: String,
        timestamp: Long,
        timezoneOffset: Int,
        insertDataRequestBuilder: InsertDataRequest.BasicBuilder<HealthDataPoint>,
        floatFields: List<Triple<Field<Float>, Float, Boolean>>,
        extraFieldsCallback: Function1<HealthDataPoint.Builder, Unit>
    ) {
        exportPoints(
            manufacturerName,
            deviceModel,
            serialNumber,
            timezoneOffset,
            insertDataRequestBuilder,
            listOf(ExportPoint(timestamp, floatFields)),
            extraFieldsCallback
        )
    }

    /**
     * Systolic and diastolic are required, so a rejection fails the export. Mean pressure is
     * optional. Pulse is added in the callback only when positive, and its failure is just logged.
     */
    fun exportBloodPressureMeasurement(
        manufacturerName: String,
        deviceModel: String,
        serialNumber: String,
        timestamp: Long,
        timezoneOffset: Int,
        systolic: Int,
        diastolic: Int,
        meanArterialPressure: Int,
        heartRate: Int
    ) {
        val insertDataRequestBuilder = DataTypes.BLOOD_PRESSURE.insertDataRequestBuilder
        val fields: MutableList<Triple<Field<Float>, Float, Boolean>> = ArrayList()
        fields.add(Triple(DataType.BloodPressureType.SYSTOLIC, systolic.toFloat(), true))
        fields.add(Triple(DataType.BloodPressureType.DIASTOLIC, diastolic.toFloat(), true))
        fields.add(Triple(DataType.BloodPressureType.MEAN, meanArterialPressure.toFloat(), false))
        export(
            manufacturerName,
            deviceModel,
            serialNumber,
            timestamp,
            timezoneOffset,
            insertDataRequestBuilder,
            fields
        ) { bloodPressurePointBuilder ->
            if (heartRate > 0) {
                // The heart rate is passed as Int, without converting it to the Float type used by
                // the other pressure fields.
                addFieldData(bloodPressurePointBuilder, DataType.BloodPressureType.PULSE_RATE, heartRate)
            }
        }
    }

    /**
     * Sends one nutrition point whose required field is the calorie value. The meal type is fixed
     * to LUNCH and the title to an empty string, and both are added without rethrow.
     */
    fun exportCaloriesConsumedMeasurement(
        manufacturerName: String,
        deviceModel: String,
        serialNumber: String,
        timestamp: Long,
        timezoneOffset: Int,
        value: Int
    ) {
        val insertDataRequestBuilder = DataTypes.NUTRITION.insertDataRequestBuilder
        val fields: MutableList<Triple<Field<Float>, Float, Boolean>> = ArrayList()
        fields.add(Triple(DataType.NutritionType.CALORIES, value.toFloat(), true))
        export(
            manufacturerName,
            deviceModel,
            serialNumber,
            timestamp,
            timezoneOffset,
            insertDataRequestBuilder,
            fields
        ) { caloriesConsumedPointBuilder ->
            addFieldData(caloriesConsumedPointBuilder, DataType.NutritionType.MEAL_TYPE, DataType.NutritionType.MealType.LUNCH)
            addFieldData(caloriesConsumedPointBuilder, DataType.NutritionType.TITLE, "")
        }
    }

    /**
     * Same shape as the calories export, but the required field is the carbohydrate amount.
     */
    fun exportCarbohydratesMeasurement(
        manufacturerName: String,
        deviceModel: String,
        serialNumber: String,
        timestamp: Long,
        timezoneOffset: Int,
        amount: Int
    ) {
        val insertDataRequestBuilder = DataTypes.NUTRITION.insertDataRequestBuilder
        val fields: MutableList<Triple<Field<Float>, Float, Boolean>> = ArrayList()
        fields.add(Triple(DataType.NutritionType.CARBOHYDRATE, amount.toFloat(), true))
        export(
            manufacturerName,
            deviceModel,
            serialNumber,
            timestamp,
            timezoneOffset,
            insertDataRequestBuilder,
            fields
        ) { nutritionPointBuilder ->
            addFieldData(nutritionPointBuilder, DataType.NutritionType.MEAL_TYPE, DataType.NutritionType.MealType.LUNCH)
            addFieldData(nutritionPointBuilder, DataType.NutritionType.TITLE, "")
        }
    }

    /**
     * Builds one exercise session from millisecond times, with its duration computed as end minus
     * start. The outer point spans the same interval, and the session and exercise type are
     * attached as required fields.
     */
    fun exportExercise(
        manufacturerName: String,
        deviceModel: String,
        serialNumber: String,
        comment: String,
        exerciseType: Int,
        startTime: Long,
        endTime: Long,
        timezoneOffset: Int,
        stepCount: Int,
        totalDistance: Float,
        calories: Int,
        maxCadence: Float,
        meanCadence: Float,
        minHeartRate: Float,
        maxHeartRate: Float,
        meanHeartRate: Float
    ) {
        val startInstant = Instant.ofEpochMilli(startTime)
        val endInstant = Instant.ofEpochMilli(endTime)

        // The session builder is configured here but build() runs inside the exportPoints
        // callback. That way a builder rejection is caught there and reported through
        // onExportFinished instead of being thrown to the caller.
        val exerciseSessionBuilder = ExerciseSession.builder()
            .setStartTime(startInstant)
            .setEndTime(endInstant)
            .setDuration(Duration.between(startInstant, endInstant))
            .setExerciseType(getExerciseTypeFromCode(exerciseType))
            .setCalories(calories.toFloat())

        if (comment.isNotEmpty()) {
            exerciseSessionBuilder.setComment(comment)
        }

        // The count is recorded as strides only when positive. Importing writes it back only when
        // the count type is STRIDE.
        if (stepCount > 0) {
            exerciseSessionBuilder
                .setCount(stepCount)
                .setCountType(DataType.ExerciseType.CountType.STRIDE)
        }

        // Each optional metric is set only when it is greater than zero, so zero means absent.
        if (totalDistance > 0) exerciseSessionBuilder.setDistance(totalDistance)
        if (maxCadence > 0) exerciseSessionBuilder.setMaxCadence(maxCadence)
        if (meanCadence > 0) exerciseSessionBuilder.setMeanCadence(meanCadence)
        if (minHeartRate > 0) exerciseSessionBuilder.setMinHeartRate(minHeartRate)
        if (maxHeartRate > 0) exerciseSessionBuilder.setMaxHeartRate(maxHeartRate)
        if (meanHeartRate > 0) exerciseSessionBuilder.setMeanHeartRate(meanHeartRate)

        exportPoints(
            manufacturerName,
            deviceModel,
            serialNumber,
            timezoneOffset,
            DataTypes.EXERCISE.insertDataRequestBuilder,
            listOf(ExportPoint(startTime, emptyList(), endTime))
        ) { p ->
            addFieldData(p, DataType.ExerciseType.EXERCISE_TYPE, getExerciseTypeFromCode(exerciseType), true)
            // Both fields use rethrow = true, so the export fails if the SDK rejects the type or
            // the session list.
            addFieldData(p, DataType.ExerciseType.SESSIONS, listOf(exerciseSessionBuilder.build()), true)
        }
    }

    /**
     * Maps the caller's codes to SDK enums before building the point. The glucose value becomes a
     * required Float field, and the meal status and measurement type are required too.
     */
    fun exportGlucoseMeasurement(
        manufacturerName: String,
        deviceModel: String,
        serialNumber: String,
        timestamp: Long,
        timezoneOffset: Int,
        glucoseLevel: Double,
        isEstimated: Boolean,
        mealStatus: Int,
        measurementType: Int
    ) {
        // Codes 2, 3 and 4 match the values importGlucoseMeasurements writes back. Any other code,
        // including 0, is stored as WHOLE_BLOOD.
        val bloodGlucoseMeasurementType = when (measurementType) {
            2 -> DataType.BloodGlucoseType.MeasurementType.PLASMA
            3 -> DataType.BloodGlucoseType.MeasurementType.WHOLE_BLOOD
            4 -> DataType.BloodGlucoseType.MeasurementType.SERUM
            else -> DataType.BloodGlucoseType.MeasurementType.WHOLE_BLOOD
        }
        // Codes 1 to 5 select specific statuses, and anything else becomes GENERAL. On import,
        // AFTER_SNACK and BEFORE_SLEEP come back through the separate flag bytes rather than the
        // status code.
        val bloodGlucoseMealStatus = when (mealStatus) {
            1 -> DataType.BloodGlucoseType.MealStatus.FASTING
            2 -> DataType.BloodGlucoseType.MealStatus.BEFORE_MEAL
            3 -> DataType.BloodGlucoseType.MealStatus.AFTER_MEAL
            4 -> DataType.BloodGlucoseType.MealStatus.AFTER_SNACK
            5 -> DataType.BloodGlucoseType.MealStatus.BEFORE_SLEEP
            else -> DataType.BloodGlucoseType.MealStatus.GENERAL
        }
        val insertDataRequestBuilder = DataTypes.BLOOD_GLUCOSE.insertDataRequestBuilder
        val fields: MutableList<Triple<Field<Float>, Float, Boolean>> = ArrayList()
        fields.add(Triple(DataType.BloodGlucoseType.GLUCOSE_LEVEL, glucoseLevel.toFloat(), true))
        export(
            manufacturerName,
            deviceModel,
            serialNumber,
            timestamp,
            timezoneOffset,
            insertDataRequestBuilder,
            fields
        ) { bloodGlucosePointBuilder ->
            addFieldData(bloodGlucosePointBuilder, DataType.BloodGlucoseType.MEAL_STATUS, bloodGlucoseMealStatus, true)
            addFieldData(
                bloodGlucosePointBuilder,
                DataType.BloodGlucoseType.MEASUREMENT_TYPE,
                bloodGlucoseMeasurementType,
                true
            )
        }
    }

    /**
     * intervals are millisecond offsets from timestamp, one per value, and both arrays must be
     * non-empty. The point ends one millisecond after the last offset: intervals [0, 1000, 2000]
     * give an end of timestamp + 2001.
     */
    fun exportHeartRateMeasurement(
        manufacturerName: String,
        deviceModel: String,
        serialNumber: String,
        timestamp: Long,
        timezoneOffset: Int,
        intervals: LongArray,
        values: FloatArray
    ) {
        val insertDataRequestBuilder = DataTypes.HEART_RATE.insertDataRequestBuilder
        val start = timestamp
        // intervals.last() throws NoSuchElementException on an empty array. That happens on the
        // caller's thread, before anything is launched.
        val end = (timestamp + intervals.last()) + 1
        exportPoints(
            manufacturerName,
            deviceModel,
            serialNumber,
            timezoneOffset,
            insertDataRequestBuilder,
            listOf(ExportPoint(start, emptyList(), end))
        ) { heartRatePointBuilder ->
            addFieldData(heartRatePointBuilder, DataType.HeartRateType.HEART_RATE, values[0])
            // A single value is stored only as the headline heart rate. With more values, every
            // one also becomes a one-millisecond series sample at its offset, and values[0] stays
            // the headline.
            if (values.size > 1) {
                val series = ArrayList<HeartRate>(values.size)
                // Indexes intervals with each value index, so intervals must be at least as long
                // as values.
                for (i in values.indices) {
                    val value = values[i]
                    series.add(
                        HeartRate.of(
                            value,
                            value,
                            value,
                            Instant.ofEpochMilli(start + intervals[i]),
                            Instant.ofEpochMilli(start + intervals[i] + 1)
                        )
                    )
                }
                addFieldData(heartRatePointBuilder, DataType.HeartRateType.SERIES_DATA, series)
            }
        }
    }

    /**
     * Pairs values with intervals up to the shorter array. The point carries the average
     * saturation, and min and max when there are at least two samples. With values [97, 95, 96],
     * the point stores 96 as the average, 95 as min and 97 as max.
     */
    fun exportOximetryMeasurement(
        manufacturerName: String,
        deviceModel: String,
        serialNumber: String,
        timestamp: Long,
        timezoneOffset: Int,
        intervals: LongArray,
        values: FloatArray
    ) {
        val length = min(intervals.size.toDouble(), values.size.toDouble()).toInt()

        // With no pairs, success is reported at once, even before the store is checked.
        if (length == 0) {
            onExportFinished(listenerPtr, true)
            return
        }

        val validValues = values.copyOfRange(0, length)
        val floatFields: MutableList<Triple<Field<Float>, Float, Boolean>> = ArrayList()

        // The average is required, while min and max are optional, so only the average can fail
        // the export.
        floatFields.add(Triple(DataType.BloodOxygenType.OXYGEN_SATURATION, validValues.average().toFloat(), true))

        if (length > 1) {
            floatFields.add(Triple(DataType.BloodOxygenType.MIN_OXYGEN_SATURATION, validValues.min(), false))
            floatFields.add(Triple(DataType.BloodOxygenType.MAX_OXYGEN_SATURATION, validValues.max(), false))
        }
        val insertDataRequestBuilder = DataTypes.BLOOD_OXYGEN.insertDataRequestBuilder
        val start = timestamp
        // Ends one millisecond after the last used offset, matching the heart-rate export.
        val end = (timestamp + intervals[length - 1]) + 1
        exportPoints(
            manufacturerName,
            deviceModel,
            serialNumber,
            timezoneOffset,
            insertDataRequestBuilder,
            listOf(ExportPoint(start, floatFields, end))
        ) { oxygenPointBuilder ->
            if (length > 1) {
                // Each sample becomes a one-millisecond series entry at timestamp plus its offset,
                // and its value is used as the current, min and max.
                val series = ArrayList<OxygenSaturation>(length)
                for (i in 0 until length) {
                    val value = validValues[i]
                    series.add(
                        OxygenSaturation.of(
                            value,
                            value,
                            value,
                            Instant.ofEpochMilli(intervals[i] + start),
                            Instant.ofEpochMilli(intervals[i] + start + 1)
                        )
                    )
                }
                addFieldData(oxygenPointBuilder, DataType.BloodOxygenType.SERIES_DATA, series)
            }
        }
    }

    /**
     * Resolves the device id once, then builds each ExportPoint: float fields first, then
     * extraFieldsCallback. All points go into a single insert request. onExportFinished fires
     * once: true only after insertData returns, and false if anything in the coroutine throws.
     */
    fun exportPoints(
        manufacturerName: String,
        deviceModel: String,
        serialNumber: String,
        timezoneOffset: Int,
        insertDataRequestBuilder: InsertDataRequest.BasicBuilder<HealthDataPoint>,
        exportPoints: List<ExportPoint>,
        extraFieldsCallback: Function1<HealthDataPoint.Builder, Unit>
    ) {
        if (store == null) {
            onExportFinished(listenerPtr, false)
        } else {
            // An empty list reports success without launching a coroutine or resolving a device.
            if (exportPoints.isEmpty()) {
                onExportFinished(listenerPtr, true)
            } else {
                coroutineScope.launch {
                    try {
                        // Every point in this call shares the one device id resolved here.
                        val deviceId = getDeviceId(manufacturerName, deviceModel, serialNumber)
                        for (pointData in exportPoints) {
                            val point = createPointBuilder(
                                deviceId,
                                pointData.timestamp,
                                pointData.endTimestamp,
                                timezoneOffset
                            )
                            for (floatFieldData in pointData.floatFields) {
                                addFieldData(point, floatFieldData.first, floatFieldData.second, floatFieldData.third)
                            }
                            // Runs after the float fields, so callbacks can add fields of other
                            // types or series data to the same builder.
                            extraFieldsCallback(point)
                            insertDataRequestBuilder.addData(point.build())
                        }
                        // Points are inserted together in one request, so a failure here is
                        // reported once for the whole batch.
                        store!!.insertData(insertDataRequestBuilder.build())
                    } catch (e: Exception) {
                        Logger.err("SHealth export exception " + e.message)
                        onExportFinished(listenerPtr, false)
                        // Returning here keeps the success callback below from also firing after a
                        // failure.
                        return@launch
                    }
                    onExportFinished(listenerPtr, true)
                }
            }
        }
    }

    // Finds the device registered for "manufacturer/model", registering it if needed.
    private suspend fun getDeviceId(
        manufacturerName: String,
        deviceModel: String,
        serialNumber: String
    ): String {
        // The device is keyed by manufacturer and model alone: manufacturer "M" with model "100"
        // gives the seed "M/100". Devices that share both therefore get the same id, whatever
        // their serial number.
        val deviceManager = store!!.deviceManager
        val deviceGroupId = "$manufacturerName/$deviceModel"
        val device = deviceManager.getDeviceBySeed(deviceGroupId)
        if (device != null) {
            return device.id
        }
        // Registers an accessory of UNKNOWN type under the seed and returns the id the SDK gives
        // back.
        return try {
            deviceManager.registerDevice(
                DeviceRegistrationRequest.registerDevice(
                    Device.accessoryBuilder()
                        .addType(AccessoryType.UNKNOWN)
                        .setModel(deviceModel)
                        .setManufacturer(manufacturerName)
                        .build(), deviceGroupId
                )
            )
        } catch (e: Exception) {
            // If registration throws, a second lookup returns the device when it exists anyway.
            // Otherwise the original exception propagates and the export fails.
            deviceManager.getDeviceBySeed(deviceGroupId)?.id ?: throw e
        }
    }

    /**
     * intervals are cumulative millisecond offsets, each marking where a stage ends. Stage i runs
     * from the previous offset (or from the start, for i = 0) to intervals[i]. For example,
     * intervals [1800000, 3600000] with states [1, 0] give LIGHT for the first 30 minutes, then
     * DEEP.
     */
    fun exportSleep(
        manufacturerName: String,
        deviceModel: String,
        serialNumber: String,
        sleepStartTime: Long,
        timezoneOffset: Int,
        intervals: LongArray,
        sleepStates: IntArray,
        comment: String
    ) {
        val length = min(intervals.size.toDouble(), sleepStates.size.toDouble()).toInt()

        // With no stages, success is reported without checking the store.
        if (length == 0) {
            onExportFinished(listenerPtr, true)
            return
        }

        val start: Instant = Instant.ofEpochMilli(sleepStartTime)
        // The session ends exactly at the last offset, with no one-millisecond padding, unlike the
        // single-reading exports.
        val end: Instant = Instant.ofEpochMilli(sleepStartTime + intervals[length - 1])

        val stages: MutableList<SleepSession.SleepStage> = ArrayList<SleepSession.SleepStage>(length)

        for (i in 0..<length) {
            val ss = Instant.ofEpochMilli(sleepStartTime + (if (i > 0) intervals[i - 1] else 0))
            val se = Instant.ofEpochMilli(sleepStartTime + intervals[i])

            // Codes 0 to 3 match the bytes importSleepMeasurements writes. Any other code is
            // stored as UNDEFINED, which comes back as 0 on import.
            val stage =
                when (sleepStates[i]) {
                    0 -> DataType.SleepType.StageType.DEEP
                    1 -> DataType.SleepType.StageType.LIGHT
                    2 -> DataType.SleepType.StageType.REM
                    3 -> DataType.SleepType.StageType.AWAKE
                    else -> DataType.SleepType.StageType.UNDEFINED
                }
            stages.add(SleepSession.SleepStage.of(ss, se, stage))
        }
        val insertDataRequestBuilder = DataTypes.SLEEP.insertDataRequestBuilder

        exportPoints(
            manufacturerName,
            deviceModel,
            serialNumber,
            timezoneOffset,
            insertDataRequestBuilder,
            listOf(
                ExportPoint(
                    sleepStartTime,
                    emptyList<Triple<Field<Float>, Float, Boolean>>(),
                    sleepStartTime + intervals[length - 1]
                )
            )
        ) { sleepPointBuilder ->
            addFieldData(sleepPointBuilder, DataType.SleepType.DURATION, Duration.between(start, end), true)
            // Duration and the session list are required, so an SDK rejection fails the whole
            // export.
            addFieldData(
                sleepPointBuilder,
                DataType.SleepType.SESSIONS,
                listOf(SleepSession.of(start, end, Duration.between(start, end), stages)),
                true
            )
        }
    }

    /**
     * Turns each paired sample into its own ExportPoint at timestamp plus its offset. Each point
     * uses the default one-millisecond span, and all of them go out in one insert.
     */
    fun exportTemperatureMeasurement(
        manufacturerName: String,
        deviceModel: String,
        serialNumber: String,
        timestamp: Long,
        timezoneOffset: Int,
        isSkin: Boolean,
        intervals: LongArray,
        values: FloatArray,
        extraValue: Int
    ) {
        val insertDataRequestBuilder = DataTypes.BODY_TEMPERATURE.insertDataRequestBuilder

        val count = min(intervals.size.toDouble(), values.size.toDouble()).toInt()
        val exportPoints: MutableList<ExportPoint> = ArrayList(count)
        // When count is 0 the list stays empty, and exportPoints reports success after its store
        // check.
        for (i in 0..<count) {
            exportPoints.add(
                ExportPoint(
                    timestamp + intervals[i],
                    listOf(
                        Triple(
                            DataType.BodyTemperatureType.BODY_TEMPERATURE,
                            values[i],
                            true
                        )
                    )
                )
            )
        }

        exportPoints(
            manufacturerName,
            deviceModel,
            serialNumber,
            timezoneOffset,
            insertDataRequestBuilder,
            exportPoints
        ) { p -> }
    }

    /**
     * Sends one water-intake point whose only field is the required amount.
     */
    fun exportWaterIntakeMeasurement(
        manufacturerName: String,
        deviceModel: String,
        serialNumber: String,
        timestamp: Long,
        timezoneOffset: Int,
        intakeMl: Double,
        isTea: Boolean
    ) {
        val insertDataRequestBuilder = DataTypes.WATER_INTAKE.insertDataRequestBuilder
        val fields: MutableList<Triple<Field<Float>, Float, Boolean>> = ArrayList()
        fields.add(Triple(DataType.WaterIntakeType.AMOUNT, intakeMl.toFloat(), true))
        export(
            manufacturerName,
            deviceModel,
            serialNumber,
            timestamp,
            timezoneOffset,
            insertDataRequestBuilder,
            fields
        ) { waterIntakePointBuilder -> }
    }

    /**
     * Weight is required. Every other body-composition value is added as optional, and only when
     * positive.
     */
    fun exportWeightMeasurement(
        manufacturerName: String,
        deviceModel: String,
        serialNumber: String,
        timestamp: Long,
        timezoneOffset: Int,
        weight: Float,
        bodyFat: Float,
        bodyFatMass: Float,
        leanBodyMass: Float,
        leanBodyMassExport: Float,
        muscleMass: Float,
        skeletalMuscle: Float,
        skeletalMuscleMass: Float,
        totalBodyWater: Float,
        bmr: Int,
        bmi: Float,
        height: Float
    ) {
        val insertDataRequestBuilder = DataTypes.BODY_COMPOSITION.insertDataRequestBuilder
        // Height counts only when strictly between 30 and 250. For example, 175 is kept, while 25
        // drops both height and BMI.
        val hasHeight = (height > 30) && (height < 250)

        val fields: MutableList<Triple<Field<Float>, Float, Boolean>> = ArrayList()

        fields.add(Triple(DataType.BodyCompositionType.WEIGHT, weight, true))
        if (bodyFat > 0) fields.add(Triple(DataType.BodyCompositionType.BODY_FAT, bodyFat, false))
        if (bodyFatMass > 0) fields.add(Triple(DataType.BodyCompositionType.BODY_FAT_MASS, bodyFatMass, false))
        if (leanBodyMass > 0) fields.add(Triple(DataType.BodyCompositionType.FAT_FREE, leanBodyMass, false))
        if (leanBodyMassExport > 0) fields.add(
            Triple(
                DataType.BodyCompositionType.FAT_FREE_MASS,
                leanBodyMassExport,
                false
            )
        )
        if (muscleMass > 0) fields.add(Triple(DataType.BodyCompositionType.MUSCLE_MASS, muscleMass, false))
        if (skeletalMuscle > 0) fields.add(Triple(DataType.BodyCompositionType.SKELETAL_MUSCLE, skeletalMuscle, false))
        if (skeletalMuscleMass > 0) fields.add(
            Triple(
                DataType.BodyCompositionType.SKELETAL_MUSCLE_MASS,
                skeletalMuscleMass,
                false
            )
        )
        if (totalBodyWater > 0) fields.add(Triple(DataType.BodyCompositionType.TOTAL_BODY_WATER, totalBodyWater, false))
        // BMI is sent only together with a valid height.
        if (bmi > 0 && hasHeight) fields.add(
            Triple(
                DataType.BodyCompositionType.BODY_MASS_INDEX,
                bmi,
                false
            )
        )
        if (hasHeight) fields.add(Triple(DataType.BodyCompositionType.HEIGHT, height, false))

        export(
            manufacturerName,
            deviceModel,
            serialNumber,
            timestamp,
            timezoneOffset,
            insertDataRequestBuilder,
            fields
        ) { bodyCompositionPointBuilder ->
            if (bmr > 0) {
                // BMR is an Int field, so it is added through the callback instead of the Float
                // triples.
                addFieldData(bodyCompositionPointBuilder, DataType.BodyCompositionType.BASAL_METABOLIC_RATE, bmr)
            }
        }
    }

    /**
     * Reports true only when the store grants as many permissions as were asked for. Any exception
     * goes to onHasPermissionError instead of reporting false.
     */
    fun hasPermission(measurementType: Int, isExport: Boolean) {
        if (store == null) {
            onHasPermissionError(listenerPtr, measurementType, isExport)
        } else {
            coroutineScope.launch {
                try {
                    val permissions = getPermissions(measurementType, isExport)
                    val grantedPermissions =
                        store!!.getGrantedPermissions(permissions)
                    val hasPermissions = (grantedPermissions.size == permissions.size)
                    onHasPermissionResult(listenerPtr, measurementType, isExport, hasPermissions)
                } catch (e: Exception) {
                    Logger.str("SHealth hasPermission error " + e.message)
                    onHasPermissionError(listenerPtr, measurementType, isExport)
                }
            }
        }
    }

    /**
     * Timestamps are epoch seconds. The import walks every local calendar day from the start day
     * through the end day inclusive, and sends one 13-byte record per day: the midnight time, then
     * the day's step total as a 4-byte word. Records carry no device info and skip shouldImport
     * filtering.
     */
    fun importActivityMeasurements(
        startTimestamp: Long,
        endTimestamp: Long
    ) {
        if (store == null) {
            onImportFinished(listenerPtr, RDT_ACTIVITY, false, "Init failed")
        } else {
            val startDate: Calendar = startDateCalFromTimestamp(startTimestamp)
            val endDate: Calendar = startDateCalFromTimestamp(endTimestamp)

            // True when the end day's midnight is within 24 hours of now, in either direction. In
            // that case every record in this run is tagged RDT_ACTIVITY_REALTIME, although the
            // finish callback still uses RDT_ACTIVITY.
            val isRealTime = abs(
                (Calendar.getInstance().timeInMillis - endDate.timeInMillis).toDouble()
            ) < 24 * 3600 * 1000

            coroutineScope.launch {
                try {
                    // Cloned so stepping the day forward leaves startDate unchanged.
                    val day = startDate.clone() as Calendar
                    while (!day.after(endDate)) {
                        val dayInstant = day.toInstant()
                        val dayStart = LocalDateTime.ofInstant(dayInstant, ZoneId.systemDefault())
                        // Each day's steps come from a separate aggregate read, so a long range
                        // makes one store call per day.
                        val steps = getSteps(dayStart, dayStart.plusDays(1))
                        val bytes = ByteArray(13)
                        writeTime(bytes, dayInstant, ZoneId.systemDefault().rules.getOffset(dayInstant))
                        writeDword(bytes, 9, steps)
                        onImportData(
                            listenerPtr,
                            null,
                            null,
                            null,
                            if (isRealTime) RDT_ACTIVITY_REALTIME else RDT_ACTIVITY,
                            bytes
                        )
                        day.add(Calendar.DAY_OF_MONTH, 1)
                    }
                    // Any failure during the loop stops it. Days already sent stay sent, and the
                    // finish callback reports false.
                    onImportFinished(listenerPtr, RDT_ACTIVITY, true, "")
                } catch (e: Exception) {
                    onImportFinished(listenerPtr, RDT_ACTIVITY, false, e.message)
                }
            }
        }
    }

    /**
     * Builds a 15-byte record. Bytes 0–8 hold the time, byte 9 systolic, byte 10 diastolic, bytes
     * 11–12 are zero, and bytes 13–14 hold the pulse word, which is 0 when the point has no pulse.
     */
    fun importBloodPressureMeasurements(startTimestamp: Long, endTimestamp: Long) {
        import(
            RDT_BLOOD_PRESSURE,
            startTimestamp,
            endTimestamp,
            DataTypes.BLOOD_PRESSURE.readDataRequestBuilder
        ) { point, handler ->
            val heartRate: Int =
                point.getValue(DataType.BloodPressureType.PULSE_RATE) ?: 0
            val bytes = ByteArray(15)
            var idx = 0
            writeTime(bytes, point.startTime, point.zoneOffset, idx)
            idx += 9
            val systolic = point.getValue(DataType.BloodPressureType.SYSTOLIC)
            if (systolic == null) {
                bytes[idx] = 0
            } else {
                // The pressure is truncated to Int and then to one byte. For example, 128.7
                // becomes 128 (0x80), so values above 255 wrap.
                bytes[idx] = systolic.toInt().toByte()
            }
            idx++
            val diastolic = point.getValue(DataType.BloodPressureType.DIASTOLIC)
            if (diastolic == null) {
                bytes[idx] = 0
            } else {
                bytes[idx] = diastolic.toInt().toByte()
            }
            idx++
            bytes[idx++] = 0
            // Bytes 11 and 12 are always zero, and the pulse word starts at byte 13.
            bytes[idx++] = 0
            writeWord(bytes, idx, heartRate)
            handler(bytes)
        }
    }

    /**
     * Calories are rounded into the 16-bit word of an 11-byte meal-total record.
     */
    fun importCaloriesConsumedMeasurements(startTimestamp: Long, endTimestamp: Long) {
        importMealTotals(RDT_CALORIES_IN, startTimestamp, endTimestamp) { point ->
            point.getValue(DataType.NutritionType.CALORIES)
        }
    }

    /**
     * Carbohydrates use the same 11-byte record as calories, under the carbohydrates code.
     */
    fun importCarbohydratesMeasurements(startTimestamp: Long, endTimestamp: Long) {
        importMealTotals(RDT_CARBOHYDRATES, startTimestamp, endTimestamp) { point ->
            point.getValue(DataType.NutritionType.CARBOHYDRATE)
        }
    }

    /**
     * Sends one 47-byte record per session in each point. A point without sessions is skipped
     * without failing the import.
     */
    fun importExerciseMeasurements(startTimestamp: Long, endTimestamp: Long) {
        val req = DataTypes.EXERCISE.readDataRequestBuilder
        import(
            RDT_EXERCISE,
            startTimestamp,
            endTimestamp,
            req
        ) { point, handler ->
            val sessions = point.getValue(DataType.ExerciseType.SESSIONS) ?: return@import
            for (s in sessions) {
                val exerciseTypeValue: DataType.ExerciseType.PredefinedExerciseType = s.exerciseType
                val countTypeValue: DataType.ExerciseType.CountType? = s.countType
                // Record layout: 0–8 start time, 9–17 end time, 18 type code, 19–22 stride count,
                // 23–26 distance, 27–28 calories, then words for max and mean speed ×100, max and
                // mean cadence ×100, max, mean and min heart rate, and max and mean calorie burn
                // rate ×100.
                val bytes = ByteArray(47)
                var strideCount = 0
                writeTime(bytes, s.startTime, point.zoneOffset, 0)
                writeTime(bytes, s.endTime, point.zoneOffset, 9)
                bytes[18] = getCodeFromExerciseType(exerciseTypeValue).toByte()
                // The count is written only when it is a stride count, so other count types give
                // 0.
                if (countTypeValue === DataType.ExerciseType.CountType.STRIDE) {
                    val intValue = s.count
                    if (intValue == null) {
                        strideCount = 0
                    } else {
                        strideCount = intValue
                    }
                }
                writeDword(bytes, 19, strideCount)
                // Distance is truncated to a whole number, while speeds and cadences are scaled
                // first: a speed of 2.5 is written as 250.
                writeDword(bytes, 23, s.distance?.toInt() ?: 0)
                writeWord(bytes, 27, s.calories.toInt())
                writeWord(bytes, 29, s.maxSpeed?.let { speed -> (speed * 100.0f).roundToInt() } ?: 0
                )
                writeWord(bytes, 31, s.meanSpeed?.let { speed -> (speed * 100.0f).roundToInt() } ?: 0
                )
                writeWord(bytes, 33, s.maxCadence?.let { cadence -> (cadence * 100.0f).roundToInt() } ?: 0
                )
                writeWord(bytes, 35, s.meanCadence?.let { cadence -> (cadence * 100.0f).roundToInt() } ?: 0
                )
                // Heart rates are rounded, not scaled.
                writeWord(bytes, 37, s.maxHeartRate?.roundToInt() ?: 0)
                writeWord(bytes, 39, s.meanHeartRate?.roundToInt() ?: 0)
                writeWord(bytes, 41, s.minHeartRate?.roundToInt() ?: 0)
                writeWord(bytes, 43, s.maxCalorieBurnRate?.let { maxCalorieBurnRate -> (maxCalorieBurnRate * 100.0f).roundToInt() } ?: 0
                )
                writeWord(bytes, 45, s.meanCalorieBurnRate?.let { meanCalorieBurnRate -> (meanCalorieBurnRate * 100.0f).roundToInt() } ?: 0
                )
                handler(bytes)
            }
        }
    }

    /**
     * Each point becomes one record per glucose series sample, or a single record from the point
     * itself when there is no series. The flags are derived from the point's meal status.
     */
    fun importGlucoseMeasurements(startTimestamp: Long, endTimestamp: Long) {
        import(
            RDT_GLUCOSE,
            startTimestamp,
            endTimestamp,
            DataTypes.BLOOD_GLUCOSE.readDataRequestBuilder
        ) { point, handler ->
            val measurementType = when (point.getValue(DataType.BloodGlucoseType.MEASUREMENT_TYPE)) {
                // These codes are the inverse of exportGlucoseMeasurement's mapping. Any other
                // type, or a missing one, encodes as 0.
                DataType.BloodGlucoseType.MeasurementType.PLASMA -> 2
                DataType.BloodGlucoseType.MeasurementType.WHOLE_BLOOD -> 3
                DataType.BloodGlucoseType.MeasurementType.SERUM -> 4
                else -> 0
            }
            val afterSnack =
                if (point.getValue(DataType.BloodGlucoseType.MEAL_STATUS) == DataType.BloodGlucoseType.MealStatus.AFTER_SNACK) 1 else 0
            // AFTER_BED_TIME also counts as before sleep.
            val beforeSleep =
                if (point.getValue(DataType.BloodGlucoseType.MEAL_STATUS) == DataType.BloodGlucoseType.MealStatus.BEFORE_SLEEP ||
                    point.getValue(DataType.BloodGlucoseType.MEAL_STATUS) == DataType.BloodGlucoseType.MealStatus.AFTER_BED_TIME
                ) 1 else 0
            // Code 3 covers after-meal, after-lunch and after-dinner, and code 2 covers every
            // before-meal variant. Other statuses, such as AFTER_SNACK or BEFORE_SLEEP, become 0
            // and rely on the flag bytes instead.
            val mealStatus = when (point.getValue(DataType.BloodGlucoseType.MEAL_STATUS)) {
                DataType.BloodGlucoseType.MealStatus.FASTING -> 1
                DataType.BloodGlucoseType.MealStatus.AFTER_MEAL,
                DataType.BloodGlucoseType.MealStatus.AFTER_LUNCH,
                DataType.BloodGlucoseType.MealStatus.AFTER_DINNER -> 3

                DataType.BloodGlucoseType.MealStatus.BEFORE_BREAKFAST,
                DataType.BloodGlucoseType.MealStatus.BEFORE_LUNCH,
                DataType.BloodGlucoseType.MealStatus.BEFORE_DINNER,
                DataType.BloodGlucoseType.MealStatus.BEFORE_MEAL -> 2

                else -> 0
            }
            val series = point.getValue(DataType.BloodGlucoseType.SERIES_DATA)
            // A series that is present but empty falls through to the single-record branch.
            if (!series.isNullOrEmpty()) {
                for (sample in series) {
                    notifyGlucose(
                        sample.timestamp,
                        point.zoneOffset,
                        sample.glucose,
                        measurementType,
                        afterSnack,
                        beforeSleep,
                        mealStatus,
                        handler
                    )
                }
            } else {
                // A missing glucose level is sent as 0 rather than skipping the point.
                notifyGlucose(
                    point.startTime,
                    point.zoneOffset,
                    point.getValue(DataType.BloodGlucoseType.GLUCOSE_LEVEL) ?: 0f,
                    measurementType,
                    afterSnack,
                    beforeSleep,
                    mealStatus,
                    handler
                )
            }
        }
    }

    /**
     * Builds one record per point: 9 bytes of start time, then 6 bytes per sample. Each sample
     * holds a 4-byte offset of the sample's end from the point's start, followed by the rate as a
     * word.
     */
    fun importHeartRateMeasurements(startTimestamp: Long, endTimestamp: Long) {
        import(
            RDT_HEART_RATE,
            startTimestamp,
            endTimestamp,
            DataTypes.HEART_RATE.readDataRequestBuilder
        ) { point, handler ->
            val series = point.getValue(DataType.HeartRateType.SERIES_DATA)
            // A null or empty series still reserves one 6-byte slot, so three samples give 27
            // bytes and none gives 15.
            val bytes = ByteArray(max(series?.size ?: 1, 1) * 6 + 9)
            writeTime(bytes, point.startTime, point.zoneOffset, 0)
            var idx = 9
            Logger.str("Shealth HR point " + point.startTime)

            if (!series.isNullOrEmpty()) {
                for (sample in series) {
                    Logger.str("Shealth HR series " + sample.heartRate.toInt())
                    writeDword(
                        bytes,
                        idx,
                        ((sample.endTime.toEpochMilli() - point.startTime.toEpochMilli()).toInt())
                    )
                    writeWord(bytes, idx + 4, sample.heartRate.toInt())
                    idx += 6
                }
            } else {
                // Without a series, the single slot holds offset 0 and the point's headline heart
                // rate, or 0 when that is missing.
                writeDword(bytes, idx, 0)
                writeWord(bytes, idx + 4, point.getValue(DataType.HeartRateType.HEART_RATE)?.toInt() ?: 0)
            }
            handler(bytes)
        }
    }

    /**
     * A point without series data gives one record, with pulse looked up at its start time. A
     * point with series data gives one record per sample, each with pulse 0.
     */
    fun importOxygenMeasurements(startTimestamp: Long, endTimestamp: Long) {
        import(
            RDT_OXYGEN,
            startTimestamp,
            endTimestamp,
            DataTypes.BLOOD_OXYGEN.readDataRequestBuilder
        ) { point, handler ->
            val series = point.getValue(DataType.BloodOxygenType.SERIES_DATA)
            if (series == null || series.isEmpty()) {
                val value = point.getValue(DataType.BloodOxygenType.OXYGEN_SATURATION)?.toInt() ?: 0
                notifyOxygen(point.startTime, point.zoneOffset, value, true, handler)
            } else {
                for (sample in series) {
                    val value = sample.oxygenSaturation.toInt()
                    // Sample times come from each sample's start, while the offset comes from the
                    // parent point.
                    notifyOxygen(sample.startTime, point.zoneOffset, value, false, handler)
                }
            }
        }
    }

    /**
     * Flattens the stages of all sessions in a point into one record. The record holds the point's
     * start and end time, then 19 bytes per stage (start, end, stage code), so 4 stages give 94
     * bytes.
     */
    fun importSleepMeasurements(startTimestamp: Long, endTimestamp: Long) {
        import(
            RDT_SLEEP,
            startTimestamp,
            endTimestamp,
            DataTypes.SLEEP.readDataRequestBuilder
        ) { point, handler ->
            val sessions = point.getValue(DataType.SleepType.SESSIONS)
            val stages: List<SleepSession.SleepStage> = if (sessions == null) {
                emptyList()
            } else {
                sessions.flatMap { session -> session.stages ?: emptyList() }
            }
            val bytes = ByteArray(stages.size * 19 + 18)
            var idx = 0

            writeTime(bytes, point.startTime, point.zoneOffset, idx)
            idx += 9

            // A missing end time is rebuilt as start plus the stored duration, or just the start
            // when there is no duration either.
            val endTime =
                point.endTime ?: point.startTime.plusNanos(
                    point.getValue(DataType.SleepType.DURATION)?.toNanos() ?: 0L
                )
            writeTime(bytes, endTime, point.zoneOffset, idx)
            idx += 9

            for (s in stages) {
                writeTime(bytes, s.startTime, point.zoneOffset, idx)
                idx += 9

                writeTime(bytes, s.endTime, point.zoneOffset, idx)
                idx += 9

                // DEEP, LIGHT, REM and AWAKE become 0 to 3. Every other stage also becomes 0, so
                // it is indistinguishable from DEEP.
                bytes[idx++] = when (s.stage) {
                    DataType.SleepType.StageType.DEEP -> 0
                    DataType.SleepType.StageType.LIGHT -> 1
                    DataType.SleepType.StageType.REM -> 2
                    DataType.SleepType.StageType.AWAKE -> 3
                    else -> 0
                }.toByte()
            }

            handler(bytes)
        }
    }

    /**
     * Points without a temperature value produce no record, and the import still succeeds.
     */
    fun importTemperatureMeasurements(startTimestamp: Long, endTimestamp: Long) {
        import(
            RDT_TEMPERATURE,
            startTimestamp,
            endTimestamp,
            DataTypes.BODY_TEMPERATURE.readDataRequestBuilder
        ) { point, handler ->
            val temperature = point.getValue(DataType.BodyTemperatureType.BODY_TEMPERATURE)
            if (temperature != null) {
                notifyTemperature(point.startTime, point.zoneOffset, temperature, handler)
            }
        }
    }

    /**
     * Builds an 11-byte record of time plus amount. The amount is truncated rather than rounded:
     * 250.9 becomes 250.
     */
    fun importWaterIntakeMeasurements(startTimestamp: Long, endTimestamp: Long) {
        import(
            RDT_WATER_INTAKE,
            startTimestamp,
            endTimestamp,
            DataTypes.WATER_INTAKE.readDataRequestBuilder
        ) { point, handler ->
            val bytes = ByteArray(11)
            var idx = 0

            writeTime(bytes, point.startTime, point.zoneOffset, idx)
            idx += 9

            val amount = point.getValue(DataType.WaterIntakeType.AMOUNT)?.toInt() ?: 0
            writeWord(bytes, idx, amount)

            handler(bytes)
        }
    }

    /**
     * Builds a 33-byte record: 9 bytes of time followed by twelve 16-bit words, with 0 for each
     * missing field.
     */
    fun importWeightMeasurements(startTimestamp: Long, endTimestamp: Long) {
        import(
            RDT_WEIGHT,
            startTimestamp,
            endTimestamp,
            DataTypes.BODY_COMPOSITION.readDataRequestBuilder
        ) { point, handler ->
            val bytes = ByteArray(33)
            var idx = 0

            writeTime(bytes, point.startTime, point.zoneOffset, idx)
            idx += 9

            // Most values are written ×100 rounded. A weight of 72.35 gives 7235, and anything
            // above 655.35 wraps in the 16-bit word.
            writeWord(
                bytes,
                idx,
                ((point.getValue(DataType.BodyCompositionType.WEIGHT) ?: 0f) * 100.0f).roundToInt()
            )
            idx += 2

            writeWord(
                bytes,
                idx,
                ((point.getValue(DataType.BodyCompositionType.BODY_FAT) ?: 0f) * 100.0f).roundToInt()
            )
            idx += 2

            writeWord(bytes, idx, ((point.getValue(DataType.BodyCompositionType.BODY_FAT_MASS) ?: 0f) * 100.0f).roundToInt())
            idx += 2

            writeWord(bytes, idx, ((point.getValue(DataType.BodyCompositionType.FAT_FREE) ?: 0f) * 100.0f).roundToInt())
            idx += 2

            writeWord(bytes, idx, ((point.getValue(DataType.BodyCompositionType.FAT_FREE_MASS) ?: 0f) * 100.0f).roundToInt())
            idx += 2

            writeWord(bytes, idx, ((point.getValue(DataType.BodyCompositionType.MUSCLE_MASS) ?: 0f) * 100.0f).roundToInt())
            idx += 2

            writeWord(bytes, idx, ((point.getValue(DataType.BodyCompositionType.SKELETAL_MUSCLE) ?: 0f) * 100.0f).roundToInt())
            idx += 2

            writeWord(bytes, idx, ((point.getValue(DataType.BodyCompositionType.SKELETAL_MUSCLE_MASS) ?: 0f) * 100.0f).roundToInt())
            idx += 2

            writeWord(bytes, idx, ((point.getValue(DataType.BodyCompositionType.TOTAL_BODY_WATER) ?: 0f) * 100.0f).roundToInt())
            idx += 2

            // BMR is written unscaled.
            writeWord(bytes, idx, point.getValue(DataType.BodyCompositionType.BASAL_METABOLIC_RATE) ?: 0)
            idx += 2

            writeWord(bytes, idx, ((point.getValue(DataType.BodyCompositionType.BODY_MASS_INDEX) ?: 0f) * 100.0f).roundToInt())
            idx += 2

            // Height is rounded but not scaled, unlike the other values.
            writeWord(bytes, idx, (point.getValue(DataType.BodyCompositionType.HEIGHT) ?: 0f).roundToInt())

            handler(bytes)
        }
    }

    /**
     * Requests only the permissions not yet granted. Afterwards it re-reads the grants and reports
     * true only if every wanted permission is held.
     */
    fun requestPermission(measurementType: Int, isExport: Boolean) {
        if (store == null) {
            onRequestPermissionResult(listenerPtr, false)
            return
        }

        coroutineScope.launch {
            try {
                // getActivity is an external native function. Without an Activity, permissions
                // cannot be requested, so the result is false.
                val activity = getActivity()
                if (activity == null) {
                    onRequestPermissionResult(listenerPtr, false)
                } else {
                    val permissions = getPermissions(measurementType, isExport)
                    val grantedPermissions =
                        store!!.getGrantedPermissions(permissions)

                    val permissionsToRequest: MutableSet<Permission> = permissions.toMutableSet()
                    permissionsToRequest.removeAll(grantedPermissions)

                    // When everything is already granted, true is reported without showing any
                    // request.
                    if (permissionsToRequest.isEmpty()) {
                        onRequestPermissionResult(listenerPtr, true)
                    } else {
                        // Runs inside the coroutine. The grants are checked again only after this
                        // call returns.
                        store!!.requestPermissions(permissionsToRequest, activity)
                        val hasPermissions = store!!.getGrantedPermissions(permissions)
                            .containsAll(permissions)
                        onRequestPermissionResult(listenerPtr, hasPermissions)
                    }
                }
            } catch (e: java.lang.Exception) {
                Logger.str("SHealth requestPermission error " + e.message)
                onRequestPermissionResult(listenerPtr, false)
            }
        }
    }

    /**
     * The constants are integer codes shared with the callers, and the external functions are
     * implemented natively and called from this class.
     */
    companion object {
        private const val RDT_BLOOD_PRESSURE = 2
        private const val RDT_GLUCOSE = 3
        private const val RDT_OXYGEN = 4
        private const val RDT_TEMPERATURE = 5
        private const val RDT_WEIGHT = 6
        private const val RDT_HEART_RATE = 8
        private const val RDT_EXERCISE = 33
        private const val RDT_ACTIVITY = 15
        private const val RDT_SLEEP = 17
        private const val RDT_WATER_INTAKE = 51
        private const val RDT_CARBOHYDRATES = 56
        private const val RDT_CALORIES_IN = 16
        private const val GLUCOSE_BEFORE_MEAL = 101
        private const val GLUCOSE_AFTER_MEAL = 102
        private const val GLUCOSE_AFTER_SNACK = 103
        private const val GLUCOSE_BEFORE_SLEEP = 104
        private const val GLUCOSE_FASTING = 105
        /**
         * Used only as the record type for activity days near the current time.
         */
        private const val RDT_ACTIVITY_REALTIME = 1111
        /**
         * Expands to every reading type that isReadingTypeSupported accepts, when building
         * permissions.
         */
        private const val RDT_ANY = 10000
        private const val PLATFORM_UNAVAILABLE = 1
        private const val PLATFORM_OUTDATED = 2
        private const val PLATFORM_AGREEMENT_NEEDED = 3
        private const val PLATFORM_UNKNOWN = 4

        /**
         * The only way to get an instance. Each call builds a new controller and fetches the store
         * again.
         */
        @JvmStatic
        fun create() = SHealthController()

        /**
         * May return null, in which case requestPermission reports failure.
         */
        @JvmStatic
        private external fun getActivity(): Activity?

        @JvmStatic
        private external fun getContext(): Context

        /**
         * Filters which codes RDT_ANY expands to.
         */
        @JvmStatic
        private external fun isReadingTypeSupported(measurementType: Int): Boolean

        /**
         * Receives the guid given to deleteMeasurement.
         */
        @JvmStatic
        private external fun onDeleteResult(listenerPtr: Long, guid: String, success: Boolean)

        /**
         * Called once per export request, including requests that are empty or have no store.
         */
        @JvmStatic
        private external fun onExportFinished(listenerPtr: Long, success: Boolean)

        /**
         * Used when the permission check itself fails, as opposed to returning false.
         */
        @JvmStatic
        private external fun onHasPermissionError(
            listenerPtr: Long,
            measurementType: Int,
            isExport: Boolean
        )

        @JvmStatic
        private external fun onHasPermissionResult(
            listenerPtr: Long,
            measurementType: Int,
            isExport: Boolean,
            hasPermissions: Boolean
        )

        /**
         * model and manufacturer are null for phone-sourced points, for unknown devices and for
         * activity records. data is one encoded record.
         */
        @JvmStatic
        private external fun onImportData(
            listenerPtr: Long,
            model: String?,
            manufacturer: String?,
            deviceId: String?,
            type: Int,
            data: ByteArray
        )

        /**
         * message is empty on success and holds the exception message (possibly null) or "Init
         * failed" on failure.
         */
        @JvmStatic
        private external fun onImportFinished(
            listenerPtr: Long,
            dataType: Int,
            success: Boolean,
            message: String?
        )

        /**
         * Receives the permission state read back after the request, not whether the request call
         * succeeded.
         */
        @JvmStatic
        private external fun onRequestPermissionResult(listenerPtr: Long, hasPermissions: Boolean)
    }
}

/*
 * Moves health measurements between a native layer and Google Fit in both directions. Export
 * methods turn the arrays and values passed in into Fit data sources, data sets or sessions and
 * insert them through the history or sessions client, and each insert is reported to native code
 * with onExportFinished. Import methods read a time range and pack each point into a little-endian
 * byte record that begins with seven bytes of local start time. Each record goes to onImportData,
 * and the import ends with onImportFinished. Import results are processed on an IO coroutine
 * scope, and the shared importIndex counter lets a newer history import silence an older one still
 * running. Every native callback receives the listener pointer stored by setListener.
 */
package com.belsavex.GoogleFit

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.HistoryClient
import com.google.android.gms.fitness.SessionsClient
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Device
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.HealthDataTypes
import com.google.android.gms.fitness.data.HealthFields
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.data.Value
import com.google.android.gms.fitness.request.DataDeleteRequest
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.google.android.gms.fitness.request.SessionReadRequest
import com.belsavex.logger.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * The constructor is private, so instances come only from the companion's create(). The listener
 * pointer lives in the companion and is therefore shared by every instance.
 */
class GoogleFitController private constructor() {

    /**
     * Task completion listeners run on the main thread. Result processing and the suspend reads
     * built on await (getDailySteps, getHeartRate, getDataForExercise and the like) are therefore
     * launched here on Dispatchers.IO.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Generation counter for history imports. importActivityMeasurements and importMeasurements
     * increment it and capture the new value. Any running import whose captured value no longer
     * matches stops sending records and skips its completion callback. It is volatile so the IO
     * coroutines see an increment made from the caller's thread. importSessionMeasurements does
     * not use it.
     */
    @Volatile
    private var importIndex = 0L

    /**
     * Starts Google sign-in with the default sign-in options. The result returns through the host
     * activity's result handling into the companion's onActivityResult, which turns
     * SIGN_IN_REQUEST_CODE into onConnected. Without an Activity no sign-in screen can be shown,
     * so the connection is reported as failed at once.
     */
    fun connect() {
        val activityOrContext: Context = getActivityOrContext()

        if (activityOrContext is Activity) { // Activity is available
            val signInIntent: Intent =
                GoogleSignIn.getClient(activityOrContext, GoogleSignInOptions.DEFAULT_SIGN_IN).signInIntent

            activityOrContext.startActivityForResult(
                signInIntent,
                SIGN_IN_REQUEST_CODE
            )
        } else {
            onConnected(mListenerPtr, false)
        }
    }

    /**
     * For each Fit data type mapped from measurementType, deletes the raw points this package
     * wrote for the given device within [lTimestampFrom, lTimestampTo] in milliseconds, using an
     * account with write access to the same types. Outcomes are only logged and no native callback
     * is made. An unknown type code maps to no data types, so nothing is deleted.
     */
    fun deleteMeasurement(
        measurementType: Int,
        lTimestampFrom: Long,
        lTimestampTo: Long,
        sModel: String,
        sManufacturer: String,
        sSerialNumber: String
    ) {
        val context: Context = getActivityOrContext()
        val dataTypes: Array<DataType> = measurementTypeCodeToDataTypes(measurementType)

        for (dataType in dataTypes) {
            // Device takes manufacturer, model and uid in that order. This matches the Device that
            // buildDataSource produces from the same three strings for exports.
            val dataSource = DataSource.Builder()
                .setDataType(dataType)
                .setType(DataSource.TYPE_RAW)
                .setDevice(Device(sManufacturer, sModel, sSerialNumber, Device.TYPE_UNKNOWN))
                .setAppPackageName(context.packageName)
                .build()

            val request = DataDeleteRequest.Builder()
                .addDataSource(dataSource)
                .addDataType(dataType)
                .setTimeInterval(lTimestampFrom, lTimestampTo, TimeUnit.MILLISECONDS)
                .build()

            // One delete request is sent per data type. The requests run independently, and each
            // one logs its own result.
            getHistoryClient(
                context,
                GoogleSignIn.getAccountForExtension(context, getFitnessOptions(measurementType, true))
            )
                .deleteData(request)
                .addOnCompleteListener { task ->
                    Logger.str("GoogleFit::deleteMeasurement::onComplete(" + task.isSuccessful + ")")
                }
        }
    }

    /**
     * Exports step counts and distances as interval points, in data sets of up to 1000 points
     * each. Step intervals end at the offsets in plPedometer, and distance intervals end at the
     * offsets in plMinutes, both in milliseconds from lTimestamp. Offsets and values are indexed
     * together, so each pair of arrays needs matching lengths. Each data set is inserted
     * separately and produces its own onExportFinished. An empty value array gives zero parts, so
     * nothing is inserted and no callback follows.
     */
    fun exportActivity(
        sModel: String,
        sManufacturer: String,
        sSerialNumber: String,
        lTimestamp: Long,
        plPedometer: LongArray,
        piSteps: IntArray,
        plMinutes: LongArray,
        piDistance: IntArray
    ) {
        // This is ceiling division. For example, 2500 samples give (2500 + 999) / 1000 = 3 parts,
        // covering indices 0–999, 1000–1999 and 2000–2499.
        val iStepsPartCount: Int = (piSteps.size + 999) / 1000
        val iDistancePartCount: Int = (piDistance.size + 999) / 1000
        val stepDataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            DataType.TYPE_STEP_COUNT_DELTA
        )

        for (iPart in 0 until iStepsPartCount) {
            // Steps are written as integers (isFloat false) into Field.FIELD_STEPS.
            val stepDataSet = buildSetWithIntervalPoints(
                stepDataSource,
                Field.FIELD_STEPS,
                lTimestamp, plPedometer, piSteps, false, iPart
            )
            exportSet(stepDataSet)
        }

        val distanceDataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            DataType.TYPE_DISTANCE_DELTA
        )

        for (iPart in 0 until iDistancePartCount) {
            // The distance field holds floats, so the integer values are converted with isFloat
            // true.
            val sportDataSet = buildSetWithIntervalPoints(
                distanceDataSource,
                Field.FIELD_DISTANCE,
                lTimestamp, plMinutes, piDistance, true, iPart
            )
            exportSet(sportDataSet)
        }
    }

    /**
     * Writes one instantaneous blood-pressure point at lTimestamp. Unit codes 1 to 3 and location
     * codes 1 to 4 are copied unchanged. Any other code stays 0, and its field is then left out of
     * the point.
     */
    fun exportBloodPressureMeasurement(
        sModel: String,
        sManufacturer: String,
        sSerialNumber: String,
        lTimestamp: Long,
        iSystolic: Int,
        iDiastolic: Int,
        iMeasurementUnit: Int,
        iMeasurementLocation: Int
    ) {
        val bloodPressureDataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            HealthDataTypes.TYPE_BLOOD_PRESSURE
        )
        var sunitInGoogleFit = 0
        var ssourceOfSystolicAndDiastolic = 0
        when (iMeasurementUnit) {
            1 -> sunitInGoogleFit = 1
            2 -> sunitInGoogleFit = 2
            3 -> sunitInGoogleFit = 3
        }
        when (iMeasurementLocation) {
            1 -> ssourceOfSystolicAndDiastolic = 1
            2 -> ssourceOfSystolicAndDiastolic = 2
            3 -> ssourceOfSystolicAndDiastolic = 3
            4 -> ssourceOfSystolicAndDiastolic = 4
        }
        val finalSunitInGoogleFit = sunitInGoogleFit
        val finalSsourceOfSystolicAndDiastolic = ssourceOfSystolicAndDiastolic
        exportSet(
            bloodPressureDataSource,
            lTimestamp
        ) { point: DataPoint.Builder ->
            point.setField(HealthFields.FIELD_BLOOD_PRESSURE_SYSTOLIC, iSystolic.toFloat())
            point.setField(HealthFields.FIELD_BLOOD_PRESSURE_DIASTOLIC, iDiastolic.toFloat())
            if (finalSunitInGoogleFit > 0)
                // The unit code is stored in HealthFields.FIELD_BODY_POSITION.
                // importBloodPressureField reads that same field back into byte 9 of the import
                // record, so codes 1 to 3 survive a round trip.
                point.setField(HealthFields.FIELD_BODY_POSITION, finalSunitInGoogleFit)
            if (finalSsourceOfSystolicAndDiastolic > 0)
                point.setField(
                    HealthFields.FIELD_BLOOD_PRESSURE_MEASUREMENT_LOCATION,
                    finalSsourceOfSystolicAndDiastolic
                )
            point
        }
    }

    /**
     * Inserts one session over [lTimestampFrom, lTimestampTo] whose activity is named by
     * getExerciseTypeFromCode. Steps, speed and distance are each attached as a single aggregate
     * point spanning the whole session. Speed and distance arrive as integers and are stored as
     * floats. The insert's outcome goes to onExportFinished, with the localized error message on
     * failure.
     */
    fun exportExercise(
        sModel: String, sManufacturer: String, sSerialNumber: String, sDescription: String,
        iSteps: Int, iDistance: Int, iSpeed: Int,
        iExerciseType: Int, lTimestampFrom: Long, lTimestampTo: Long
    ) {
        // Write access is requested only for DataType.TYPE_ACTIVITY_SEGMENT, even though the aggregate points use
        // other data types.
        val options = FitnessOptions.builder()
            .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
            .build()

        // For example, code 7 becomes "running.treadmill". A code without an entry, such as 16,
        // becomes "other".
        val genericSession = Session.Builder()
            .setDescription(sDescription)
            .setStartTime(lTimestampFrom, TimeUnit.MILLISECONDS)
            .setEndTime(lTimestampTo, TimeUnit.MILLISECONDS)
            .setActivity(getExerciseTypeFromCode(iExerciseType))
            .build()

        val timeDataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            DataType.TYPE_STEP_COUNT_DELTA
        )
        val timeDataPoint: DataPoint = DataPoint.builder(timeDataSource)
            .setTimeInterval(lTimestampFrom, lTimestampTo, TimeUnit.MILLISECONDS)
            .setField(Field.FIELD_STEPS, iSteps)
            .build()
        val speedDataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            DataType.TYPE_SPEED
        )
        val callBaseDataBuilder2 = DataPoint.builder(speedDataSource)
        callBaseDataBuilder2.setTimeInterval(lTimestampFrom, lTimestampTo, TimeUnit.MILLISECONDS)
        callBaseDataBuilder2.setField(Field.FIELD_SPEED, iSpeed.toFloat())
        val callBaseDataPoint2: DataPoint = callBaseDataBuilder2.build()

        val distanceDataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            DataType.TYPE_DISTANCE_DELTA
        )
        val callBaseDataBuilder3 = DataPoint.builder(distanceDataSource)
        callBaseDataBuilder3.setTimeInterval(lTimestampFrom, lTimestampTo, TimeUnit.MILLISECONDS)
        callBaseDataBuilder3.setField(Field.FIELD_DISTANCE, iDistance.toFloat())
        val callBaseDataPoint3: DataPoint = callBaseDataBuilder3.build()

        val request = SessionInsertRequest.Builder()
            .setSession(genericSession)
            .addAggregateDataPoint(timeDataPoint)
            .addAggregateDataPoint(callBaseDataPoint2)
            .addAggregateDataPoint(callBaseDataPoint3)
            .build()

        val context: Context = getActivityOrContext()
        getSessionsClient(context, GoogleSignIn.getAccountForExtension(context, options))
            .insertSession(request)
            .addOnSuccessListener { onExportFinished(mListenerPtr, true, null) }
            .addOnFailureListener { e -> onExportFinished(mListenerPtr, false, e.localizedMessage) }
    }

    fun exportFatPercentMeasurement(
        sModel: String,
        sManufacturer: String,
        sSerialNumber: String,
        lTimestamp: Long,
        iPercent: Float
    ) {
        val fatPercentDataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            DataType.TYPE_BODY_FAT_PERCENTAGE
        )
        // TYPE_BODY_FAT_PERCENTAGE has a single field, so setFloatValues fills it without naming
        // the field.
        exportSet(
            fatPercentDataSource,
            lTimestamp
        ) { point: DataPoint.Builder -> point.setFloatValues(iPercent) }
    }

    /**
     * Writes one blood-glucose point in mmol/L at lTimestamp and translates the native context and
     * meal codes into Fit field values. Each of those fields is written only when its translated
     * value is nonzero.
     */
    fun exportGlucoseMeasurement(
        sModel: String, sManufacturer: String, sSerialNumber: String,
        lTimestamp: Long, fMmolPerLiter: Float, iContext: Int, iMealType: Int
    ) {
        val bloodGlucoseDataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            HealthDataTypes.TYPE_BLOOD_GLUCOSE
        )
        // For example, context 2 becomes 3 in FIELD_TEMPORAL_RELATION_TO_MEAL, and
        // importGlucoseField maps 3 back to 2 in byte 9. Contexts 4 and 5 give 0 here and are
        // carried by the two values below instead.
        val iContextInGoogleFit: Int = when (iContext) {
            1 -> 2
            2 -> 3
            3 -> 4
            else -> 0
        }
        // Context code 5 is written to the sleep-relation field as the on-waking value.
        val iAfterWakingInGoogleFit: Int =
            if (iContext == 5) HealthFields.TEMPORAL_RELATION_TO_SLEEP_ON_WAKING else 0
        // Context code 4 is written as 4 into Field.FIELD_MEAL_TYPE rather than into the sleep-relation field.
        // Import reads it back from Field.FIELD_MEAL_TYPE.
        val iBeforeSleepInGoogleFit: Int =
            if (iContext == 4) 4 else 0
        // Meal codes 1, 2 and 3 become 2, 3 and 6 in FIELD_BLOOD_GLUCOSE_SPECIMEN_SOURCE.
        // importGlucoseField reverses this into byte 11, so these codes survive a round trip.
        val iMealTypeInGoogleFit: Int = when (iMealType) {
            1 -> 2
            2 -> 3
            3 -> 6
            else -> 0
        }
        exportSet(
            bloodGlucoseDataSource,
            lTimestamp
        ) { point: DataPoint.Builder ->
            point.setField(HealthFields.FIELD_BLOOD_GLUCOSE_LEVEL, fMmolPerLiter)
            if (iContextInGoogleFit > 0)
                point.setField(HealthFields.FIELD_TEMPORAL_RELATION_TO_MEAL, iContextInGoogleFit)
            if (iAfterWakingInGoogleFit > 0)
                point.setField(HealthFields.FIELD_TEMPORAL_RELATION_TO_SLEEP, iAfterWakingInGoogleFit)
            if (iBeforeSleepInGoogleFit > 0)
                point.setField(Field.FIELD_MEAL_TYPE, iBeforeSleepInGoogleFit)
            if (iMealTypeInGoogleFit > 0)
                point.setField(HealthFields.FIELD_BLOOD_GLUCOSE_SPECIMEN_SOURCE, iMealTypeInGoogleFit)
            point
        }
    }

    /**
     * Exports instantaneous BPM points at lTimestamp plus each offset in lTimestamps, in data sets
     * of up to 1000 points. There is one insert and one onExportFinished per set. The identity
     * lambda adds no fields beyond the BPM value.
     */
    fun exportHeartRateMeasurement(
        sModel: String, sManufacturer: String, sSerialNumber: String,
        lTimestamp: Long, lTimestamps: LongArray, pfValues: FloatArray
    ) {
        val iPartCount: Int = (pfValues.size + 999) / 1000
        val dataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            DataType.TYPE_HEART_RATE_BPM
        )

        for (iPart in 0 until iPartCount) {
            val dataSet = buildSetWithPoints(
                dataSource,
                Field.FIELD_BPM,
                lTimestamp, lTimestamps, pfValues, iPart
            ) { point: DataPoint.Builder -> point }
            exportSet(dataSet)
        }
    }

    /**
     * Works like exportHeartRateMeasurement, except that each saturation point also carries a
     * supplemental oxygen flow rate of 0.
     */
    fun exportOximetryMeasurement(
        sModel: String,
        sManufacturer: String,
        sSerialNumber: String,
        lTimestamp: Long,
        plTimestamps: LongArray,
        pfPercentages: FloatArray
    ) {
        val iPartCount: Int = (pfPercentages.size + 999) / 1000
        val dataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            HealthDataTypes.TYPE_OXYGEN_SATURATION
        )

        for (iPart in 0 until iPartCount) {
            val dataSet = buildSetWithPoints(
                dataSource,
                HealthFields.FIELD_OXYGEN_SATURATION,
                lTimestamp, plTimestamps, pfPercentages, iPart
            ) { point: DataPoint.Builder ->
                point.setField(HealthFields.FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE, 0.0f)
            }
            exportSet(dataSet)
        }
    }

    /**
     * Exports sleep as one session per part, each session holding interval points. plMinutes holds
     * end offsets, added to lTimestampFrom as milliseconds, one for each entry of pucSleepTypes.
     * The caller's pucSleepTypes array is rewritten in place with Fit segment codes before any
     * part is built.
     */
    fun exportSleep(
        sSessionId: String, sModel: String, sManufacturer: String, sSerialNumber: String,
        lTimestampFrom: Long, plMinutes: LongArray, pucSleepTypes: IntArray, sDescription: String
    ) {
        // With no offsets there is nothing to insert, so success is reported at once without
        // contacting Fit.
        if (plMinutes.isEmpty()) {
            onExportFinished(mListenerPtr, true, null)
            return
        }
        val iPartCount: Int = (pucSleepTypes.size + 999) / 1000
        val sleepDataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            DataType.TYPE_SLEEP_SEGMENT
        )

        // convert sleep type
        var i = 0
        // The mapping is 0→5, 1→4, 2→6, 3→1, and any other code →5. Read back through
        // importSleepMeasurements, a point exported with code 0, 1, 2 or 3 arrives as 1, 2, 3 or
        // 4.
        while (i < pucSleepTypes.size) {
            val iType = pucSleepTypes[i]
            pucSleepTypes[i] = when (iType) {
                0 -> 5
                1 -> 4
                2 -> 6
                3 -> 1
                else -> 5
            }
            i++
        }
        // Every part becomes its own session with the same identifier sSessionId and the same
        // start time lTimestampFrom; only the end time differs. Each insert reports its own
        // onExportFinished.
        for (iPart in 0 until iPartCount) {
            val set = buildSetWithIntervalPoints(
                sleepDataSource, Field.FIELD_SLEEP_SEGMENT_TYPE, lTimestampFrom, plMinutes, pucSleepTypes, false, iPart
            )
            // The end index is min(1000 × (iPart + 1), last index). With 2500 entries, the three
            // sessions end at plMinutes[1000], plMinutes[2000] and plMinutes[2499].
            val iEndTime = 1000 * (iPart + 1)

            // create session
            val session = Session.Builder()
                .setIdentifier(sSessionId)
                .setDescription(sDescription)
                .setStartTime(lTimestampFrom, TimeUnit.MILLISECONDS)
                .setEndTime(
                    lTimestampFrom + plMinutes[min(iEndTime, plMinutes.size - 1)],
                    TimeUnit.MILLISECONDS
                )
                .setActivity("sleep")
                .build()

            // create request
            val request = SessionInsertRequest.Builder()
                .setSession(session)
                .addDataSet(set)
                .build()
            val context: Context = getActivityOrContext()
            // Access comes from the data set itself: write access to TYPE_SLEEP_SEGMENT plus
            // sleep-session write access.
            getSessionsClient(context, GoogleSignIn.getAccountForExtension(context, getFitnessOptions(set)))
                .insertSession(request)
                .addOnSuccessListener { onExportFinished(mListenerPtr, true, null) }
                .addOnFailureListener { e -> onExportFinished(mListenerPtr, false, e.localizedMessage) }
        }
    }

    /**
     * Writes three single points over the same interval: a saturation summary, a saturation
     * sample, and a BPM sample holding fAverageBvp. lIntervalMs is passed to setTimeInterval as
     * the end time, not as a length added to lTimestamp. Each of the three inserts triggers its
     * own onExportFinished.
     */
    fun exportStatisticOximetryMeasurement(
        sModel: String, sManufacturer: String, sSerialNumber: String,
        lTimestamp: Long, lIntervalMs: Long,
        fAverageSaturation: Float, fMinimumSaturation: Float, fAverageBvp: Float, fStdDevBvp: Float
    ) {
        val variationDataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            HealthDataTypes.AGGREGATE_OXYGEN_SATURATION_SUMMARY
        )
        val saturationDataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            HealthDataTypes.TYPE_OXYGEN_SATURATION
        )
        val bvpDataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            DataType.TYPE_HEART_RATE_BPM
        )
        // This uses the exportSet overload that sets no time, so each lambda here must give its
        // point an interval.
        exportSet(variationDataSource) { point: DataPoint.Builder ->
            point
                .setTimeInterval(lTimestamp, lIntervalMs, TimeUnit.MILLISECONDS)
                .setField(HealthFields.FIELD_OXYGEN_SATURATION_MIN, fMinimumSaturation)
                .setField(HealthFields.FIELD_OXYGEN_SATURATION_MAX, fAverageSaturation)
                .setField(HealthFields.FIELD_OXYGEN_SATURATION_AVERAGE, fAverageSaturation)
                .setField(HealthFields.FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE_AVERAGE, 0.0f)
                .setField(HealthFields.FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE_MIN, 0.0f)
                .setField(HealthFields.FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE_MAX, 0.0f)
        }
        exportSet(saturationDataSource) { point: DataPoint.Builder ->
            point
                .setTimeInterval(lTimestamp, lIntervalMs, TimeUnit.MILLISECONDS)
                .setField(HealthFields.FIELD_OXYGEN_SATURATION, fAverageSaturation)
                .setField(HealthFields.FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE, 0.0f)
        }
        exportSet(bvpDataSource) { point: DataPoint.Builder ->
            point
                .setTimeInterval(lTimestamp, lIntervalMs, TimeUnit.MILLISECONDS)
                .setField(Field.FIELD_BPM, fAverageBvp)
        }
    }

    /**
     * Exports body-temperature samples at lTimestamp plus each offset in plTimestamps, in data
     * sets of up to 1000 points. The native site code is translated once, and the lambda attaches
     * the result to every point.
     */
    fun exportTemperatureMeasurement(
        sModel: String,
        sManufacturer: String,
        sSerialNumber: String,
        lTimestamp: Long,
        plTimestamps: LongArray,
        fValues: FloatArray,
        iSite: Int
    ) {
        val iPartCount: Int = (fValues.size + 999) / 1000
        // For example, site 3 maps to Fit code 4, and importTemperatureField maps 4 back to 3 in
        // byte 9.
        val locationInGoogleFit = getTempMeasurementLocationCode(iSite)
        val dataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            HealthDataTypes.TYPE_BODY_TEMPERATURE
        )

        for (iPart in 0 until iPartCount) {
            val dataSet = buildSetWithPoints(
                dataSource,
                HealthFields.FIELD_BODY_TEMPERATURE,
                lTimestamp, plTimestamps, fValues, iPart
            ) { point: DataPoint.Builder ->
                if (locationInGoogleFit in 1..6)
                    point.setField(
                        HealthFields.FIELD_BODY_TEMPERATURE_MEASUREMENT_LOCATION,
                        locationInGoogleFit
                    )
                point
            }
            exportSet(dataSet)
        }
    }

    fun exportWeightMeasurement(
        sModel: String, sManufacturer: String, sSerialNumber: String,
        lTimestamp: Long, fWeightInKg: Float
    ) {
        val weightDataSource = buildDataSource(
            sModel,
            sManufacturer,
            sSerialNumber,
            DataType.TYPE_WEIGHT
        )
        // Writes one instantaneous weight point in kilograms at lTimestamp.
        exportSet(
            weightDataSource,
            lTimestamp
        ) { point: DataPoint.Builder -> point.setField(Field.FIELD_WEIGHT, fWeightInKg) }
    }

    /**
     * Reads step and distance buckets from the start time up to local midnight today and sums, per
     * bucket, the points kept by isForeignPoint. Each bucket is sent as a 13-byte record: time at
     * 0–6, steps as a dword at 7, and distance as a word at 11. Totals for the current day are
     * then appended from the daily-total API. Both timestamps arrive in seconds.
     */
    fun importActivityMeasurements(lTimestampFrom: Long, lTimestampTo: Long) {
        var lTimestampFrom = lTimestampFrom
        // Seconds become milliseconds. A start of 0 or less becomes 1 ms, so the range begins at
        // the epoch.
        if (lTimestampFrom > 0) lTimestampFrom *= 1000
        else lTimestampFrom = 1
        // The calendar is set to local midnight today and kept. It is compared again below to
        // decide whether today's totals are appended.
        val calendar: Calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val todayTimestamp: Long = calendar.timeInMillis
        // A requested end after midnight is cut back to midnight, so the bucketed read never
        // covers the current day. An end before midnight is kept, and in that case no daily totals
        // are added.
        val lTimestampTo = min(lTimestampTo * 1000, todayTimestamp)
        // An empty or reversed range, including a start at or after today's midnight, finishes
        // successfully at once with an empty error string and no records.
        if (lTimestampFrom >= lTimestampTo) {
            onImportFinished(mListenerPtr, RDT_ACTIVITY, true, "")
            return
        }
        Logger.str("GoogleFitController::importActivityMeasurements($lTimestampFrom, $lTimestampTo)")
        // Incrementing here makes any earlier activity or history import stale, because both kinds
        // share importIndex.
        importIndex++
        val currentIndex: Long = importIndex
        // The request below aggregates both delta types into buckets of 300000 ms (5 minutes), so
        // each bucket yields at most one record.
        val context: Context = getActivityOrContext()

        // create request
        val readRequest: DataReadRequest = DataReadRequest.Builder()
            .aggregate(DataType.TYPE_STEP_COUNT_DELTA)
            .aggregate(DataType.TYPE_DISTANCE_DELTA)
            .bucketByTime(300000, TimeUnit.MILLISECONDS)
            .setTimeRange(lTimestampFrom, lTimestampTo, TimeUnit.MILLISECONDS)
            .build()

        // get access
        val options: FitnessOptions = getFitnessOptions(RDT_ACTIVITY, false)
        val account: GoogleSignInAccount = GoogleSignIn.getAccountForExtension(context, options)

        // sends one activity record to the import stream
        val onActivityData: (String?, String?, String?, Long, Int, Int) -> Unit =
            { sModel, sManufacturer, sDeviceId, lTimestamp, iSteps, iDistance ->
                val buffer = ByteArray(13)
                val recordTime: Calendar = Calendar.getInstance()
                recordTime.timeInMillis = lTimestamp
                writeTime(buffer, recordTime, 0)
                writeDword(buffer, 7, iSteps)
                writeWord(buffer, 11, iDistance)
                if (currentIndex == importIndex)
                    onImportData(mListenerPtr, sModel, sManufacturer, sDeviceId, RDT_ACTIVITY, buffer)
            }

        // skips points written by this application and by other applications of the same family
        val isForeignPoint: (DataPoint) -> Boolean = { dataPoint ->
            val dataSource = dataPoint.dataSource
            if (dataSource.appPackageName != context.packageName) {
                // A package whose name contains the marker substring is skipped, unless either it
                // or this app is the single package named on the next line. A package without the
                // marker, or one with no name, is kept.
                val packageName = dataSource.appPackageName
                packageName == null || !packageName.contains(".medm.") ||
                        dataSource.appPackageName == "com.belsavex.master.health" ||
                        context.packageName == "com.belsavex.master.health"
            } else {
                false
            }
        }

        // read measurements
        getHistoryClient(context, account)
            .readData(readRequest)
            .addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    Logger.str("GoogleFitController:: got result, launching thread")
                    // Bucket processing runs on the IO scope, because the daily totals read
                    // further down are suspend calls.
                    coroutineScope.launch {
                        val dataResponse = task.result
                        // Staleness is checked once per bucket. A stale import returns without
                        // calling onImportFinished.
                        for (bucket in dataResponse.buckets) {
                            // check if still importing
                            if (currentIndex != importIndex) return@launch
                            var iSteps = 0
                            var iDistance = 0
                            // The first kept point supplies the model, manufacturer and device id
                            // for the whole bucket. Steps and distances of all kept points are
                            // summed.
                            var firstPoint: DataPoint? = null
                            for (dataSet in bucket.dataSets) {
                                for (dataPoint in dataSet.dataPoints) {
                                    if (!isForeignPoint(dataPoint)) continue
                                    if (firstPoint == null) firstPoint = dataPoint
                                    val fields = dataPoint.dataType.fields
                                    if (fields.contains(Field.FIELD_STEPS))
                                        iSteps += dataPoint.getValue(Field.FIELD_STEPS).asInt()
                                    if (fields.contains(Field.FIELD_DISTANCE))
                                        // Each point's distance is truncated before summing. For
                                        // example, two points of 0.6 add up to 0, not 1.
                                        iDistance += dataPoint.getValue(Field.FIELD_DISTANCE).asFloat().toInt()
                                }
                            }
                            // A bucket with no kept point produces no record.
                            val point = firstPoint ?: continue
                            val device = point.dataSource.device
                            // The record's time is the bucket's start, not the time of the first
                            // point.
                            onActivityData(
                                device?.model, device?.manufacturer, getPointId(context, point),
                                bucket.getStartTime(TimeUnit.MILLISECONDS), iSteps, iDistance
                            )
                        }

                        // the request ends at midnight, today's totals are read separately
                        if (lTimestampTo == calendar.timeInMillis) {
                            // These are suspend calls. An exception from either one is reported
                            // as a failed import.
                            var iDailySteps = 0
                            var iDailyDistance = 0
                            try {
                                iDailySteps = getDailySteps(account, context)
                                iDailyDistance = getDailyDistance(account, context)
                            } catch (e: Exception) {
                                if (currentIndex == importIndex)
                                    onImportFinished(mListenerPtr, RDT_ACTIVITY, false, e.localizedMessage)
                                return@launch
                            }
                            // These totals are not filtered by isForeignPoint. They are sent only
                            // when nonzero, after all buckets, with no device fields and with the
                            // midnight timestamp.
                            if (iDailySteps > 0 || iDailyDistance > 0)
                                onActivityData(null, null, null, lTimestampTo, iDailySteps, iDailyDistance)
                        }
                        // Only the newest import reports completion; a superseded one ends
                        // silently.
                        if (currentIndex == importIndex)
                            onImportFinished(mListenerPtr, RDT_ACTIVITY, true, null)
                    }
                } else if (currentIndex == importIndex) {
                    // A failed read is reported with the task's exception message, which may be
                    // null.
                    onImportFinished(
                        mListenerPtr,
                        RDT_ACTIVITY,
                        false,
                        task.exception?.localizedMessage
                    )
                }
            }
    }

    /**
     * The pulse rate is looked up separately, with a read of DataType.TYPE_HEART_RATE_BPM that ends at this point's
     * timestamp.
     */
    fun importBloodPressureMeasurements(lTimestampFrom: Long, lTimestampTo: Long) {
        // The account carries read access to both blood pressure and heart rate, as mapped for
        // RDT_BLOOD_PRESSURE, so the pulse lookups can use it.
        val context: Context = getActivityOrContext()
        val options = getFitnessOptions(RDT_BLOOD_PRESSURE, false)
        val account = GoogleSignIn.getAccountForExtension(context, options)
        importMeasurements(
            HealthDataTypes.TYPE_BLOOD_PRESSURE,
            RDT_BLOOD_PRESSURE,
            lTimestampFrom,
            lTimestampTo,
            { dataPoint: DataPoint ->
                val iPulseRate: Int = getHeartRate(dataPoint, context, account)
                // The record is 11 bytes: time at 0–6, then systolic, diastolic, position and
                // location at 7–10. A pulse above 0 adds a word at 11, making 13 bytes, so the
                // record length shows whether a pulse is present.
                val buffer = ByteArray(if (iPulseRate > 0) 11 + 2 else 11)
                if (iPulseRate > 0) writeWord(buffer, 11, iPulseRate)
                buffer
            },
            ::importBloodPressureField
        )
    }

    /**
     * Reads activity-segment sessions from all apps and turns each activity point into a
     * variable-length exercise record. The record includes step, distance, speed and calorie
     * samples fetched by getDataForExercise.
     */
    fun importExerciseMeasurements(lTimestampFrom: Long, lTimestampTo: Long) {
        val context = getActivityOrContext()
        importSessionMeasurements(
            lTimestampFrom,
            lTimestampTo,
            RDT_EXERCISE, DataType.TYPE_ACTIVITY_SEGMENT,
            { builder: DataPoint.Builder, activity: String ->
                builder.setActivityField(Field.FIELD_ACTIVITY, activity).build()
            }
        ) { dataPoint ->
            val exerciseType: String = dataPoint.getValue(Field.FIELD_ACTIVITY).asActivity()
            // Both values are in milliseconds. An end of 0, or the activity "still", skips the
            // point without sending a record.
            val lStartNanos = dataPoint.getStartTime(TimeUnit.MILLISECONDS)
            val lEndNanos = dataPoint.getTimestamp(TimeUnit.MILLISECONDS)
            if (lEndNanos == 0L || exerciseType == "still")
                return@importSessionMeasurements
            val startCal: Calendar = Calendar.getInstance()
            startCal.timeInMillis = lStartNanos
            val endCal: Calendar = Calendar.getInstance()
            endCal.timeInMillis = lEndNanos
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            Logger.str(
                "importExerciseMeasurements start=" + df.format(startCal.time) +
                        " end=" + df.format(endCal.time)
            )
            val iExerciseType: Int = getExerciseCodeFromType(exerciseType)
            var exerciseName: String
            // Only unmapped activities carry a name. For example, "ice_skating" gives code 1 and
            // the name "Ice skating"; mapped activities send an empty name.
            exerciseName = if (iExerciseType == EXERCISE_TYPE_OTHER) {
                exerciseType.replace('_', ' ').replace(',', ' ').replace('.', ' ')
            } else {
                ""
            }
            if (exerciseName.isNotEmpty())
                exerciseName =
                    exerciseName[0].titlecase() + exerciseName.substring(1)
            // This is the source that recorded the segment. If it is this package,
            // getDataForExercise returns empty lists, so exercises this app exported come back
            // with zero totals and counts.
            val dataSource = dataPoint.originalDataSource
            val data = getDataForExercise(lStartNanos, lEndNanos, dataSource)
            val steps: List<Pair<Long, Int>> = data[0]
            val banks: List<Pair<Long, Int>> = data[1]
            val breaks: List<Pair<Long, Int>> = data[2]
            val rests: List<Pair<Long, Int>> = data[3]
            // Layout: times at 0–13, type code at 14, step total (dword) at 15, and distance and
            // speed totals (words) at 19 and 21. The four list counts follow as words at 23–30,
            // then 8-byte step records, then 6-byte distance, speed and calorie records, and
            // finally the name. For example, two step samples plus one calorie sample with an
            // empty name give 31 + 16 + 6 = 53 bytes.
            val buffer = ByteArray(
                31 + exerciseName.length +
                        steps.size * 8 + banks.size * 6 + breaks.size * 6 + rests.size * 6
            )
            writeTime(buffer, dataPoint, true)
            buffer[14] = iExerciseType.toByte()
            writeDword(buffer, 15, steps.sumOf { it.second })
            writeWord(buffer, 19, banks.sumOf { it.second })
            writeWord(buffer, 21, breaks.sumOf { it.second })
            writeWord(buffer, 23, steps.size)
            writeWord(buffer, 25, banks.size)
            writeWord(buffer, 27, breaks.size)
            writeWord(buffer, 29, rests.size)
            var pos = 31
            for (record in steps) {
                // Each record's offset is the time in milliseconds from the exercise start to the
                // sample's end, cut to Int.
                writeDword(buffer, pos, record.first.toInt())
                writeDword(buffer, pos + 4, record.second)
                pos += 8
            }
            // Distance, speed and calorie records are written back to back in that order, with
            // each value limited to 16 bits.
            for (record in listOf(banks, breaks, rests).flatten()) {
                writeDword(buffer, pos, record.first.toInt())
                writeWord(buffer, pos + 4, record.second)
                pos += 6
            }
            // The name fills the tail. Its length is not written; it is whatever bytes remain
            // after the last record.
            System.arraycopy(
                exerciseName.toByteArray(Charsets.UTF_8),
                0,
                buffer,
                buffer.size - exerciseName.length,
                exerciseName.length
            )
            val device = dataPoint.dataSource.device
            onImportData(
                mListenerPtr, device?.model, device?.manufacturer,
                getPointId(context, dataPoint), RDT_EXERCISE, buffer
            )
        }
    }

    /**
     * The record is 13 bytes: time at 0–6, level in hundredths of mmol/L at 7–8, then meal
     * relation, waking flag, specimen source and before-sleep flag at 9–12.
     */
    fun importGlucoseMeasurements(lTimestampFrom: Long, lTimestampTo: Long) {
        importMeasurements(
            HealthDataTypes.TYPE_BLOOD_GLUCOSE, RDT_GLUCOSE, lTimestampFrom, lTimestampTo, 13,
            ::importGlucoseField
        )
    }

    /**
     * The record is 8 bytes: time at 0–6 and BPM truncated to a single byte at 7.
     */
    fun importHeartRateMeasurements(lTimestampFrom: Long, lTimestampTo: Long) {
        importMeasurements(
            DataType.TYPE_HEART_RATE_BPM, RDT_HEART_RATE, lTimestampFrom,
            lTimestampTo, 8, ::importHeartRateField
        )
    }

    /**
     * The record is 8 bytes: time at 0–6 and the saturation percentage truncated to a single byte
     * at 7.
     */
    fun importOxygenMeasurements(lTimestampFrom: Long, lTimestampTo: Long) {
        importMeasurements(
            HealthDataTypes.TYPE_OXYGEN_SATURATION, RDT_OXYGEN, lTimestampFrom,
            lTimestampTo, 8, ::importOxygenField
        )
    }

    /**
     * Reads sessions of dataType from all apps over the range and passes each session point to
     * sessionMethod. A session without points is replaced by a single point that readMethod builds
     * over the session's span. This path does not touch importIndex, so a newer import cannot
     * supersede it. It reports onImportFinished once all sessions are processed.
     */
    fun importSessionMeasurements(
        lTimestampFrom: Long, lTimestampTo: Long, readingType: Int, dataType: DataType,
        readMethod: (DataPoint.Builder, String) -> DataPoint,
        sessionMethod: suspend (DataPoint) -> Unit
    ) {
        var lTimestampFrom = lTimestampFrom
        // Seconds become milliseconds, and a start of 0 or less becomes 1 ms.
        if (lTimestampFrom > 0) lTimestampFrom *= 1000
        else lTimestampFrom = 1
        val calendar: Calendar = Calendar.getInstance()
        // An end of 0 or less means now. Unlike importActivityMeasurements, there is no clamp to
        // midnight.
        val lTimestampTo = if (lTimestampTo > 0) lTimestampTo * 1000 else calendar.timeInMillis
        if (lTimestampFrom >= lTimestampTo) {
            onImportFinished(mListenerPtr, readingType, true, "")
            return
        }
        Logger.str("GoogleFitController::importSessionMeasurements($lTimestampFrom, $lTimestampTo)")
        val context = getActivityOrContext()
        // create request
        val requestBuilder = SessionReadRequest.Builder()
            .read(dataType)
            .readSessionsFromAllApps()
            .setTimeInterval(lTimestampFrom, lTimestampTo, TimeUnit.MILLISECONDS)
        // Sleep sessions need includeSleepSessions in addition to the sleep-session access that
        // getFitnessOptions adds.
        if (readingType == RDT_SLEEP) requestBuilder.includeSleepSessions()
        val request: SessionReadRequest = requestBuilder.build()
        val account: GoogleSignInAccount =
            GoogleSignIn.getAccountForExtension(context, getFitnessOptions(readingType, false))
        // read measurements
        getSessionsClient(context, account)
            .readSession(request)
            .addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    Logger.str("GoogleFitController:: got result, launching thread")
                    coroutineScope.launch {
                        // handle result
                        val dataResponse = task.result
                        // Sessions are handled one at a time. sessionMethod is a suspend function
                        // and may make further reads, as the exercise import does.
                        for (session in dataResponse.sessions) {
                            val dataPoints = dataResponse.getDataSet(session, dataType)
                                .flatMap { it.dataPoints }
                            if (dataPoints.isEmpty()) {
                                // a session without detailed data is imported as a single point
                                val sessionSource = DataSource.Builder()
                                    .setDataType(dataType)
                                    .setType(DataSource.TYPE_RAW)
                                    .setAppPackageName(session.appPackageName ?: context.packageName)
                                    .build()
                                val builder = DataPoint.builder(sessionSource)
                                    .setTimeInterval(
                                        session.getStartTime(TimeUnit.MILLISECONDS),
                                        session.getEndTime(TimeUnit.MILLISECONDS),
                                        TimeUnit.MILLISECONDS
                                    )
                                // For exercise, the session's activity string goes into
                                // FIELD_ACTIVITY. For sleep, the segment type is fixed at 2, which
                                // importSleepMeasurements sends as state 1.
                                sessionMethod(readMethod(builder, session.activity))
                            } else {
                                for (dataPoint in dataPoints) sessionMethod(dataPoint)
                            }
                        }
                        // Completion is reported after all sessions, whether or not any record was
                        // sent.
                        onImportFinished(mListenerPtr, readingType, true, null)
                    }.start()
                } else {
                    onImportFinished(
                        mListenerPtr,
                        readingType,
                        false,
                        task.exception?.localizedMessage
                    )
                }
            }
    }

    /**
     * The record is 15 bytes: start and end times at 0–13 and a sleep state at 14.
     */
    fun importSleepMeasurements(lTimestampFrom: Long, lTimestampTo: Long) {
        val context = getActivityOrContext()
        importSessionMeasurements(
            lTimestampFrom,
            lTimestampTo,
            RDT_SLEEP, DataType.TYPE_SLEEP_SEGMENT,
            { builder: DataPoint.Builder, _: String -> builder.setField(Field.FIELD_SLEEP_SEGMENT_TYPE, 2).build() }
        ) { dataPoint: DataPoint ->
            val buffer = ByteArray(15)
            writeTime(buffer, dataPoint, true)
            // Fit segment codes 1 and 3 become 4, code 4 becomes 2, code 6 becomes 3, and any
            // other code, including 2 and 5, becomes 1.
            val iSleepState: Int = when (dataPoint.getValue(Field.FIELD_SLEEP_SEGMENT_TYPE).asInt()) {
                1, 3 -> 4
                4 -> 2
                6 -> 3
                else -> 1
            }
            buffer[14] = iSleepState.toByte()
            val device = dataPoint.dataSource.device
            onImportData(
                mListenerPtr, device?.model, device?.manufacturer,
                getPointId(context, dataPoint), RDT_SLEEP, buffer
            )
        }
    }

    /**
     * The record is 10 bytes: time, then temperature in hundredths at 7–8 (36.5 becomes 3650),
     * then the site code at 9.
     */
    fun importTemperatureMeasurements(lTimestampFrom: Long, lTimestampTo: Long) {
        importMeasurements(
            HealthDataTypes.TYPE_BODY_TEMPERATURE, RDT_TEMPERATURE, lTimestampFrom,
            lTimestampTo, 10, ::importTemperatureField
        )
    }

    /**
     * Each point gives a 9-byte record holding time plus weight in hundredths of a kilogram at
     * 7–8, so 72.5 kg becomes 7250. When a body-fat reading is found up to the weight's timestamp,
     * the record grows to 11 bytes, with the percentage at 9–10 in hundredths (20.5 becomes 2050).
     */
    fun importWeightMeasurements(lTimestampFrom: Long, lTimestampTo: Long) {
        val context = getActivityOrContext()
        val options = getFitnessOptions(RDT_WEIGHT, false)
        val account = GoogleSignIn.getAccountForExtension(context, options)
        importMeasurements(
            DataType.TYPE_WEIGHT, RDT_WEIGHT, lTimestampFrom, lTimestampTo,
            { dataPoint: DataPoint ->
                val fBodyFatPercent: Float = getFatPercent(dataPoint, context, account)
                val buffer = ByteArray(9 + if (fBodyFatPercent > 0) 2 else 0)
                if (fBodyFatPercent > 0) writeWord(
                    buffer,
                    9,
                    (fBodyFatPercent * 100).toInt()
                )
                buffer
            },
            ::importWeightField
        )
    }

    /**
     * True when the app has a last signed-in Google account, regardless of which Fit permissions
     * that account holds.
     */
    val isSignedIn: Boolean
        get() {
            val appContext: Context = getActivityOrContext()
            val lastSignedInAccount: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(appContext)
            return lastSignedInAccount != null
        }

    /**
     * The pointer is stored in the companion, so every instance shares it, and callbacks already
     * in flight pick up the new value.
     */
    fun setListener(mListener: Long) {
        mListenerPtr = mListener
    }

    /**
     * Helper methods
     */
    private fun requestPermission(readingType: Int, forOutput: Boolean) {
        // Asks the user for read or write access to the reading type's data types. The answer
        // arrives through onActivityResult with REQUEST_CODE and is forwarded as
        // onRequestPermissionResult. Without an Activity the request fails at once.
        Logger.str("GoogleFitController::requestPermission() readingType = $readingType")

        // check input parameters
        val options = getFitnessOptions(readingType, forOutput)
        val account: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(getActivityOrContext())

        // request permission
        val activity: Context = getActivityOrContext()
        if (activity is Activity) GoogleSignIn.requestPermissions(
            activity,
            REQUEST_CODE,
            account,
            options
        ) else {
            Logger.str("GoogleFitController::requestPermission() activity is null")
            onRequestPermissionResult(mListenerPtr, false)
        }
    }

    /**
     * Checks the grant synchronously and reports it through onHasPermissionResult rather than as a
     * return value.
     */
    private fun hasPermission(readingType: Int, forOutput: Boolean) {
        // verify permission
        val options = getFitnessOptions(readingType, forOutput)
        val account = GoogleSignIn.getAccountForExtension(
            getActivityOrContext(),
            options
        )
        val isGranted = GoogleSignIn.hasPermissions(account, options)
        Logger.str(
            "GoogleFitController::hasPermission()" +
                    " readingType = " + readingType + " isExport=" + forOutput + " isGranted=" + isGranted
        )
        onHasPermissionResult(mListenerPtr, readingType, forOutput, isGranted)
    }

    /**
     * 1 and 0 are the values of FitnessOptions.ACCESS_WRITE and ACCESS_READ. For RDT_ANY this
     * requests every supported type at once. An unknown code adds no types.
     */
    private fun getFitnessOptions(readingType: Int, forOutput: Boolean): FitnessOptions {
        val builder = FitnessOptions.builder()
        for (datatype in measurementTypeCodeToDataTypes(readingType))
            builder.addDataType(datatype, if (forOutput) 1 else 0)

        // sleep sessions need their own access
        if (readingType == RDT_SLEEP)
            builder.accessSleepSessions(if (forOutput) 1 else 0)
        return builder.build()
    }

    private fun getHistoryClient(context: Context, account: GoogleSignInAccount): HistoryClient =
        if (context is Activity)
            Fitness.getHistoryClient(context, account)
        else
            Fitness.getHistoryClient(context, account)

    private fun getSessionsClient(context: Context, account: GoogleSignInAccount): SessionsClient =
        if (context is Activity)
            Fitness.getSessionsClient(context, account)
        else
            Fitness.getSessionsClient(context, account)

    /**
     * Codes 2 and 25 both give "running", which getExerciseCodeFromType maps back to 2.
     */
    private fun getExerciseTypeFromCode(exerciseTypeCode: Int): String {
        return when (exerciseTypeCode) {
            2 -> "running"
            3 -> "walking"
            4 -> "biking"
            5 -> "swimming"
            6 -> "strength_training"
            7 -> "running.treadmill"
            8 -> "elliptical"
            9 -> "aerobics"
            10 -> "basketball"
            11 -> "football.soccer"
            12 -> "badminton"
            13 -> "volleyball"
            14 -> "table_tennis"
            15 -> "yoga"
            20 -> "tennis"
            21 -> "guided_breathing"
            22 -> "dancing"
            23 -> "hiking"
            25 -> "running"
            26 -> "rock_climbing"
            27 -> "biking.stationary"
            28 -> "running.jogging"
            29 -> "cricket"
            30 -> "rowing.machine"
            32 -> "jump_rope"
            33 -> "skiing"
            else -> "other"
        }
    }

    /**
     * "biking.spinning" is also accepted and shares code 27 with "biking.stationary". Any unlisted
     * string gives EXERCISE_TYPE_OTHER.
     */
    private fun getExerciseCodeFromType(exerciseType: String) =
        when (exerciseType) {
            "running" -> 2
            "walking" -> 3
            "biking" -> 4
            "swimming" -> 5
            "strength_training" -> 6
            "running.treadmill" -> 7
            "elliptical" -> 8
            "aerobics" -> 9
            "basketball" -> 10
            "football.soccer" -> 11
            "badminton" -> 12
            "volleyball" -> 13
            "table_tennis" -> 14
            "yoga" -> 15
            "tennis" -> 20
            "guided_breathing" -> 21
            "dancing" -> 22
            "hiking" -> 23
            "rock_climbing" -> 26
            "biking.stationary", "biking.spinning" -> 27
            "running.jogging" -> 28
            "cricket" -> 29
            "rowing.machine" -> 30
            "jump_rope" -> 32
            "skiing" -> 33
            else -> EXERCISE_TYPE_OTHER
        }

    /**
     * Suspends until the daily total since local midnight is read, then returns the last point's
     * step count, or 0 when the set is empty. A failure is thrown to importActivityMeasurements,
     * which reports it as a failed import.
     */
    private suspend fun getDailySteps(account: GoogleSignInAccount, context: Context): Int {
        val dataSet = getHistoryClient(context, account)
            .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
            .await()
        val dataPoint: DataPoint? = dataSet.dataPoints.lastOrNull()
        return dataPoint?.getValue(Field.FIELD_STEPS)?.asInt() ?: 0
    }

    /**
     * Works like getDailySteps, but for distance truncated to a whole number.
     */
    private suspend fun getDailyDistance(account: GoogleSignInAccount, context: Context): Int {
        val dataSet = getHistoryClient(context, account)
            .readDailyTotal(DataType.TYPE_DISTANCE_DELTA)
            .await()
        val dataPoint: DataPoint? = dataSet.dataPoints.lastOrNull()
        return dataPoint?.getValue(Field.FIELD_DISTANCE)?.asFloat()?.toInt() ?: 0
    }

    /**
     * Returns four lists in this order: steps, distance, speed and calories sampled during the
     * exercise. Each entry is (milliseconds from lStartNanos to the sample end, rounded value).
     * Calories come from TYPE_CALORIES_EXPENDED and fall back to the aggregate type when that set
     * is empty. Any exception yields four empty lists.
     */
    private suspend fun getDataForExercise(
        lStartNanos: Long, lEndNanos: Long,
        dataSource: DataSource
    ): Array<List<Pair<Long, Int>>> {
        // A single shared empty list fills every slot of the fallback results.
        val emptyList: List<Pair<Long, Int>> = ArrayList()

        val context = getActivityOrContext()
        //
        // return empty list for application origin
        //
        if (dataSource.appPackageName == context.packageName)
            return arrayOf(
                emptyList, emptyList, emptyList, emptyList
            )
        try {
            // create read request
            val request = DataReadRequest.Builder()
                .setTimeRange(lStartNanos, lEndNanos, TimeUnit.MILLISECONDS)
                .read(dataSource)
                .read(DataType.TYPE_STEP_COUNT_DELTA)
                .read(DataType.TYPE_DISTANCE_DELTA)
                .read(DataType.TYPE_SPEED)
                .read(DataType.TYPE_CALORIES_EXPENDED)
                .read(DataType.AGGREGATE_CALORIES_EXPENDED)
                .build()

            // read exercise data
            val options = getFitnessOptions(RDT_EXERCISE, false)
            val account = GoogleSignIn.getAccountForExtension(context, options)
            Logger.str("getDataForExercise before")
            val dataResponse = getHistoryClient(context, account).readData(request).await()
            Logger.str("getDataForExercise after")

            // get measures
            val steps: List<Pair<Long, Int>> =
                dataResponse?.getDataSet(DataType.TYPE_STEP_COUNT_DELTA)?.dataPoints?.map { dataPoint ->
                    (dataPoint.getEndTime(TimeUnit.MILLISECONDS) - lStartNanos) to
                            dataPoint.getValue(Field.FIELD_STEPS).asInt()
                } ?: emptyList
            // Distance is rounded to the nearest integer, so 12.5 gives 13. Speed and calories
            // below are rounded the same way.
            val banks: List<Pair<Long, Int>> =
                dataResponse?.getDataSet(DataType.TYPE_DISTANCE_DELTA)?.dataPoints?.map { dataPoint ->
                    (dataPoint.getEndTime(TimeUnit.MILLISECONDS) - lStartNanos) to
                            dataPoint.getValue(Field.FIELD_DISTANCE).asFloat().roundToInt()
                } ?: emptyList
            val breaks: List<Pair<Long, Int>> =
                dataResponse?.getDataSet(DataType.TYPE_SPEED)?.dataPoints?.map { dataPoint ->
                    (dataPoint.getEndTime(TimeUnit.MILLISECONDS) - lStartNanos) to
                            dataPoint.getValue(Field.FIELD_SPEED).asFloat().roundToInt()
                } ?: emptyList
            val rests: List<Pair<Long, Int>> =
                dataResponse?.getDataSet(DataType.TYPE_CALORIES_EXPENDED)?.dataPoints?.map { dataPoint ->
                    (dataPoint.getEndTime(TimeUnit.MILLISECONDS) - lStartNanos) to
                            dataPoint.getValue(Field.FIELD_CALORIES).asFloat().roundToInt()
                } ?: emptyList
            // This set is used only when the plain calorie set has no points.
            val aggregatedRests: List<Pair<Long, Int>> =
                dataResponse?.getDataSet(DataType.AGGREGATE_CALORIES_EXPENDED)?.dataPoints?.map { dataPoint ->
                    (dataPoint.getEndTime(TimeUnit.MILLISECONDS) - lStartNanos) to
                            dataPoint.getValue(Field.FIELD_CALORIES).asFloat().roundToInt()
                } ?: emptyList

            // return measures
            return arrayOf(steps, banks, breaks, if (rests.isNotEmpty()) rests else aggregatedRests)
        } catch (ignored: Exception) {
        }
        return arrayOf(
            emptyList, emptyList, emptyList, emptyList
        )
    }

    /**
     * This returns 0 unless exactly one DataType.TYPE_HEART_RATE_BPM point falls in the window. With several
     * matches, no value is picked.
     */
    private suspend fun getHeartRate(
        dataPoint: DataPoint,
        context: Context,
        account: GoogleSignInAccount
    ): Int {
        // create heart rate read request
        val timeStamp: Long = dataPoint.getStartTime(TimeUnit.MILLISECONDS)
        // The window ends at the point's timestamp and starts at the earlier of its start time and
        // one millisecond before that timestamp. An instantaneous point at T therefore gives [T-1,
        // T], never an empty range.
        val request = DataReadRequest.Builder()
            .read(DataType.TYPE_HEART_RATE_BPM)
            .setTimeRange(
                min(timeStamp, dataPoint.getTimestamp(TimeUnit.MILLISECONDS) - 1),
                dataPoint.getTimestamp(TimeUnit.MILLISECONDS),
                TimeUnit.MILLISECONDS
            )
            .build()

        // read heart rate
        val dataResponse = getHistoryClient(context, account).readData(request).await()
        val dataPoints: List<DataPoint> = dataResponse.getDataSet(DataType.TYPE_HEART_RATE_BPM).dataPoints
        return if (dataPoints.size != 1) 0 else dataPoints[0].getValue(Field.FIELD_BPM)
            .asFloat().toInt()
    }

    /**
     * Uses the same window as getHeartRate but takes the last body-fat point found, returning 0
     * when there is none. Read failures are thrown to importMeasurements.
     */
    private suspend fun getFatPercent(
        dataPoint: DataPoint,
        context: Context,
        account: GoogleSignInAccount
    ): Float {
        // create body fat read request
        val timeStamp: Long = dataPoint.getStartTime(TimeUnit.MILLISECONDS)
        val request = DataReadRequest.Builder()
            .read(DataType.TYPE_BODY_FAT_PERCENTAGE)
            .setTimeRange(
                min(timeStamp, dataPoint.getTimestamp(TimeUnit.MILLISECONDS) - 1),
                dataPoint.getTimestamp(TimeUnit.MILLISECONDS),
                TimeUnit.MILLISECONDS
            )
            .build()

        // read body fat percent
        val dataResponse = getHistoryClient(context, account).readData(request).await()
        val dataPoints: List<DataPoint> = dataResponse.getDataSet(DataType.TYPE_BODY_FAT_PERCENTAGE).dataPoints
        val fatDataPoint: DataPoint? = dataPoints.lastOrNull()
        val fat: Value? = fatDataPoint?.getValue(Field.FIELD_PERCENTAGE)
        return fat?.asFloat() ?: 0F
    }

    /**
     * Native sites 1–6 become Fit codes 1, 2, 4, 5, 7 and 8. importTemperatureField applies the
     * reverse table, and any other site gives 0.
     */
    private fun getTempMeasurementLocationCode(mRiseSite: Int): Int {
        return when (mRiseSite) {
            1 -> 1
            2 -> 2
            3 -> 4
            4 -> 5
            5 -> 7
            6 -> 8
            else -> 0
        }
    }

    /**
     * A device uid is preferred. A device with an empty uid gives "manufacturer model". A point
     * with no device gives its package name, or "Google Fit Import" when it came from this app.
     */
    private fun getPointId(context: Context, dataPoint: DataPoint): String? {
        val dataSource = dataPoint.dataSource
        val device = dataSource.device
        if (device == null) {
            if (dataSource.appPackageName == context.packageName) return "Google Fit Import"
            return dataSource.appPackageName
        }
        if (device.uid.isNotEmpty()) return dataSource.device?.uid
        return device.manufacturer + " " + device.model
    }

    /**
     * Export
     */
    private fun buildDataSource(
        source: String, model: String, serialNumber: String,
        dataType: DataType
    ): DataSource {
        // Callers pass model, then manufacturer, then serial, so source holds the model and model
        // holds the manufacturer. Device then receives manufacturer, model and uid in the order
        // its constructor takes them. If either string is empty, no device is attached.
        var device: Device? = null
        if (source.isNotEmpty() && model.isNotEmpty()) {
            device = Device(model, source, serialNumber, Device.TYPE_UNKNOWN)
        }
        val packageName: String = getActivityOrContext().packageName
        val builder = DataSource.Builder()
            .setDataType(dataType)
            .setType(DataSource.TYPE_RAW)
            .setAppPackageName(packageName)
        if (device != null) builder.setDevice(device)
        return builder.build()
    }

    /**
     * Builds the iPart-th slice of up to 1000 instantaneous points, each placed at lTimestamp plus
     * its offset and holding the value in field; method may add further fields. For example, iPart
     * 1 of 2500 samples covers indices 1000–1999.
     */
    private fun buildSetWithPoints(
        dataSource: DataSource,
        field: Field,
        lTimestamp: Long,
        timestamps: LongArray,
        values: FloatArray,
        iPart: Int,
        method: (DataPoint.Builder) -> DataPoint.Builder
    ): DataSet {
        val builder: DataSet.Builder = DataSet.builder(dataSource)
        val iStart: Int = iPart * 1000
        var iEnd: Int = (iPart + 1) * 1000
        // The slice end is clamped to the offset array's length, so the values array must be at
        // least that long.
        iEnd = min(timestamps.size, iEnd)
        for (iIndex in iStart until iEnd) {
            val point: DataPoint.Builder = DataPoint.builder(dataSource)
                .setTimestamp(lTimestamp + timestamps[iIndex], TimeUnit.MILLISECONDS)
                .setField(field, values[iIndex])
            builder.add(method.invoke(point).build())
        }
        return builder.build()
    }

    /**
     * Builds the iPart-th slice of interval points whose end offsets come from timestamps, with
     * each point starting where the previous index ended. For example, lTimestamp T, offsets
     * [60000, 120000] and values [5, 7] give [T, T+60000] = 5 and [T+60000, T+120000] = 7. Slices
     * join without gaps, because part 1 begins with [timestamps[999], timestamps[1000]].
     */
    private fun buildSetWithIntervalPoints(
        dataSource: DataSource,
        field: Field,
        lTimestamp: Long,
        timestamps: LongArray,
        values: IntArray,
        isFloat: Boolean,
        iPart: Int
    ): DataSet {
        // point spanning [lTimestamp + lFrom, lTimestamp + lTo]
        fun buildPoint(lFrom: Long, lTo: Long, iValue: Int): DataPoint {
            val point = DataPoint.builder(dataSource)
            point.setTimeInterval(lTimestamp + lFrom, lTimestamp + lTo, TimeUnit.MILLISECONDS)
            if (isFloat) point.setField(field, iValue.toFloat()) else point.setField(field, iValue)
            return point.build()
        }

        val builder: DataSet.Builder = DataSet.builder(dataSource)
        // The first part's first point starts at offset 0, meaning at lTimestamp itself; later
        // parts start at the previous offset. iPart*1000 must be a valid index, or this throws.
        var iIndex: Int = iPart * 1000
        builder.add(buildPoint(if (iIndex > 0) timestamps[iIndex - 1] else 0L, timestamps[iIndex], values[iIndex]))
        val iEnd: Int = min(timestamps.size, (iPart + 1) * 1000)
        iIndex++
        while (iIndex < iEnd) {
            // Each later point spans from the previous offset to its own.
            builder.add(buildPoint(timestamps[iIndex - 1], timestamps[iIndex], values[iIndex]))
            iIndex++
        }
        return builder.build()
    }

    /**
     * Grants write access to the set's own data type, plus sleep-session write access for sleep
     * segments.
     */
    private fun getFitnessOptions(dataSet: DataSet): FitnessOptions {
        val type: DataType = dataSet.dataSource.dataType
        val builder = FitnessOptions.builder()
            .addDataType(type, FitnessOptions.ACCESS_WRITE)

        // sleep sessions need their own access
        if (type == DataType.TYPE_SLEEP_SEGMENT)
            builder.accessSleepSessions(FitnessOptions.ACCESS_WRITE)
        return builder.build()
    }

    /**
     * Each call produces exactly one onExportFinished, carrying the exception message on failure.
     */
    private fun exportSet(dataSet: DataSet) {
        val context: Context = getActivityOrContext()

        // insert data set
        getHistoryClient(context, GoogleSignIn.getAccountForExtension(context, getFitnessOptions(dataSet)))
            .insertData(dataSet)
            .addOnCompleteListener { task ->
                onExportFinished(mListenerPtr, task.isSuccessful, task.exception?.message)
            }
    }

    /**
     * No time is set here, so method has to give the point a timestamp or interval.
     */
    private fun exportSet(dataSource: DataSource, method: (DataPoint.Builder) -> DataPoint.Builder) {
        val builder: DataSet.Builder = DataSet.builder(dataSource)
        val point: DataPoint.Builder = DataPoint.builder(dataSource)
        builder.add(method.invoke(point).build())
        exportSet(builder.build())
    }

    /**
     * Builds a single instantaneous point at lTimestamp; method adds the fields.
     */
    private fun exportSet(
        dataSource: DataSource,
        lTimestamp: Long,
        method: (DataPoint.Builder) -> DataPoint.Builder
    ) {
        val builder: DataSet.Builder = DataSet.builder(dataSource)
        val point: DataPoint.Builder = DataPoint.builder(dataSource)
            .setTimestamp(lTimestamp, TimeUnit.MILLISECONDS)
        builder.add(method.invoke(point).build())
        exportSet(builder.build())
    }

    /**
     * Import
     */
    private fun importMeasurements(
        dataType: DataType, readingType: Int, lTimestampFrom: Long, lTimestampTo: Long,
        importMethod: suspend (DataPoint) -> ByteArray,
        fieldMethod: (ByteArray, Field, Value) -> Unit
    ) {
        // This is the shared history import. It reads dataType over the range, and for each point
        // it builds a buffer with importMethod and writes the start time at 0–6. fieldMethod then
        // fills the rest from every field of the point, and the record goes to onImportData.
        // Seconds become milliseconds, a start of 0 or less becomes 1 ms, and an end of 0 or less
        // means now.
        var lTimestampFrom = lTimestampFrom
        if (lTimestampFrom > 0) lTimestampFrom *= 1000
        else lTimestampFrom = 1
        val calendar: Calendar = Calendar.getInstance()
        val lTimestampTo = if (lTimestampTo > 0) lTimestampTo * 1000 else calendar.timeInMillis
        // An empty range finishes successfully with an empty error string and no records.
        if (lTimestampFrom >= lTimestampTo) {
            onImportFinished(mListenerPtr, readingType, true, "")
            return
        }
        Logger.str("GoogleFitController::importMeasurements($lTimestampFrom, $lTimestampTo)")
        // Incrementing here supersedes any earlier history or activity import still running.
        importIndex++
        val currentIndex = importIndex
        val context: Context = getActivityOrContext()
        // create read request
        val request: DataReadRequest = DataReadRequest.Builder()
            .read(dataType)
            .setTimeRange(lTimestampFrom, lTimestampTo, TimeUnit.MILLISECONDS)
            .build()
        val account: GoogleSignInAccount = GoogleSignIn.getAccountForExtension(
            context,
            getFitnessOptions(readingType, false)
        )
        // read measurement from history
        getHistoryClient(context, account)
            .readData(request)
            .addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    Logger.str("GoogleFitController:: got result, launching thread")
                    coroutineScope.launch {
                        val dataResponse = task.result
                        for (dataSet in dataResponse.dataSets) {
                            for (dataPoint in dataSet.dataPoints) {
                                // cancel outdated imports
                                if (currentIndex != importIndex) return@launch
                                // importMethod may suspend for extra reads. An exception there
                                // ends the whole import as failed and skips the remaining points.
                                val buffer = try {
                                    importMethod(dataPoint)
                                } catch (e: Exception) {
                                    if (currentIndex == importIndex)
                                        onImportFinished(mListenerPtr, readingType, false, e.localizedMessage)
                                    return@launch
                                }
                                // writeTime writes nothing when the buffer is shorter than 7
                                // bytes.
                                writeTime(buffer, dataPoint, false)
                                // Every field of the data type is offered to fieldMethod, which
                                // ignores fields it does not handle.
                                for (field in dataPoint.dataType.fields) {
                                    fieldMethod(buffer, field, dataPoint.getValue(field))
                                }
                                val device = dataPoint.dataSource.device
                                onImportData(
                                    mListenerPtr, device?.model, device?.manufacturer,
                                    getPointId(context, dataPoint), readingType, buffer
                                )
                            }
                        }
                        // As in the activity import, only the newest import reports completion.
                        if (currentIndex == importIndex)
                            onImportFinished(mListenerPtr, readingType, true, null)
                    }
                } else if (currentIndex == importIndex) {
                    onImportFinished(
                        mListenerPtr,
                        readingType,
                        false,
                        task.exception?.localizedMessage
                    )
                }
            }
    }

    /**
     * Variant for fixed-size records: every point starts from a zeroed buffer of packetSize bytes.
     */
    private fun importMeasurements(
        dataType: DataType, reading_type: Int, lTimestampFrom: Long, lTimestampTo: Long,
        packetSize: Int, fieldMethod: (ByteArray, Field, Value) -> Unit
    ) {
        importMeasurements(
            dataType, reading_type,
            lTimestampFrom, lTimestampTo, { ByteArray(packetSize) }, fieldMethod
        )
    }

    /**
     * Bytes 7 and 8 take systolic and diastolic truncated to whole numbers. Position codes 1–3 and
     * location codes 1–4 pass through to bytes 9 and 10, and anything else becomes 0.
     */
    private fun importBloodPressureField(buffer: ByteArray, field: Field, value: Value) {
        if (field == HealthFields.FIELD_BLOOD_PRESSURE_SYSTOLIC) {
            buffer[7] = value.asFloat().toInt().toByte()
        } else if (field == HealthFields.FIELD_BLOOD_PRESSURE_DIASTOLIC) {
            buffer[8] = value.asFloat().toInt().toByte()
        } else if (field == HealthFields.FIELD_BODY_POSITION) {
            buffer[9] = when (value.asInt()) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 0
            }.toByte()
        } else if (field == HealthFields.FIELD_BLOOD_PRESSURE_MEASUREMENT_LOCATION) {
            buffer[10] = when (value.asInt()) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> 0
            }.toByte()
        }
    }

    /**
     * The level is stored in hundredths, so 5.5 mmol/L becomes 550.
     */
    private fun importGlucoseField(buffer: ByteArray, field: Field, value: Value) {
        if (field == HealthFields.FIELD_BLOOD_GLUCOSE_LEVEL) {
            writeWord(buffer, 7, (value.asFloat() * 100.0f).toInt())
        } else if (field == HealthFields.FIELD_TEMPORAL_RELATION_TO_MEAL) {
            buffer[9] = when (value.asInt()) {
                2 -> 1
                3 -> 2
                4 -> 3
                else -> 0
            }.toByte()
        } else if (field == HealthFields.FIELD_TEMPORAL_RELATION_TO_SLEEP) {
            // Only the on-waking sleep relation sets byte 10 to 1; any other value gives 0.
            buffer[10] = (if (value.asInt() == HealthFields.TEMPORAL_RELATION_TO_SLEEP_ON_WAKING) 1 else 0).toByte()
        } else if (field == HealthFields.FIELD_BLOOD_GLUCOSE_SPECIMEN_SOURCE) {
            buffer[11] = when (value.asInt()) {
                2 -> 1
                3 -> 2
                6 -> 3
                else -> 0
            }.toByte()
        } else if (field == Field.FIELD_MEAL_TYPE) {
            // Field.FIELD_MEAL_TYPE set to 4 means "before sleep", which matches the export side.
            buffer[12] = (if (value.asInt() == 4) 1 else 0).toByte()
        }
    }

    private fun importHeartRateField(buffer: ByteArray, field: Field, value: Value) {
        if (field == Field.FIELD_BPM) {
            buffer[7] = value.asFloat().toInt().toByte()
        }
    }

    private fun importOxygenField(buffer: ByteArray, field: Field, value: Value) {
        if (field == HealthFields.FIELD_OXYGEN_SATURATION) {
            buffer[7] = value.asFloat().toInt().toByte()
        }
    }

    /**
     * Fit location codes 1, 2, 4, 5, 7 and 8 map back to sites 1–6, and any other code becomes 0.
     */
    private fun importTemperatureField(buffer: ByteArray, field: Field, value: Value) {
        if (field == HealthFields.FIELD_BODY_TEMPERATURE) {
            writeWord(buffer, 7, (value.asFloat() * 100.0f).toInt())
        } else if (field == HealthFields.FIELD_BODY_TEMPERATURE_MEASUREMENT_LOCATION) {
            buffer[9] = when (value.asInt()) {
                1 -> 1
                2 -> 2
                4 -> 3
                5 -> 4
                7 -> 5
                8 -> 6
                else -> 0
            }.toByte()
        }
    }

    private fun importWeightField(buffer: ByteArray, field: Field, value: Value) {
        if (field == Field.FIELD_WEIGHT) {
            writeWord(buffer, 7, (value.asFloat() * 100.0f).toInt())
        }
    }

    /**
     * Little-endian: 70000 (0x00011170) is written as 0x70, 0x11, 0x01, 0x00.
     */
    private fun writeDword(buffer: ByteArray, offset: Int, value: Int) {
        buffer[offset] = (value and 0xff).toByte()
        buffer[offset + 1] = (value shr 8 and 0xff).toByte()
        buffer[offset + 2] = (value shr 16 and 0xff).toByte()
        buffer[offset + 3] = (value shr 24 and 0xff).toByte()
    }

    /**
     * Keeps only the low 16 bits, low byte first, so 70000 is stored as 4464.
     */
    private fun writeWord(buffer: ByteArray, offset: Int, value: Int) {
        buffer[offset] = (value and 0xff).toByte()
        buffer[offset + 1] = (value shr 8 and 0xff).toByte()
    }

    /**
     * Layout: year as a little-endian word, then month 1–12, day, hour, minute and second, all in
     * the calendar's default time zone. A buffer shorter than offset + 7 is left untouched.
     */
    private fun writeTime(buffer: ByteArray, calendar: Calendar, offset: Int) {
        if (buffer.size < offset + 7) return
        buffer[offset] = (calendar.get(Calendar.YEAR) and 0xff).toByte()
        buffer[offset + 1] = (calendar.get(Calendar.YEAR) shr 8 and 0xff).toByte()
        buffer[offset + 2] = (calendar.get(Calendar.MONTH) + 1).toByte()
        buffer[offset + 3] = calendar.get(Calendar.DAY_OF_MONTH).toByte()
        buffer[offset + 4] = calendar.get(Calendar.HOUR_OF_DAY).toByte()
        buffer[offset + 5] = calendar.get(Calendar.MINUTE).toByte()
        buffer[offset + 6] = calendar.get(Calendar.SECOND).toByte()
    }

    // writes the start time and, for intervals, the end time after it
    private fun writeTime(buffer: ByteArray, dataPoint: DataPoint, withEndTime: Boolean) {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = dataPoint.getStartTime(TimeUnit.MILLISECONDS)
        writeTime(buffer, calendar, 0)
        if (withEndTime) {
            // The end time lands at bytes 7–13, right after the start time at 0–6.
            calendar.timeInMillis = dataPoint.getEndTime(TimeUnit.MILLISECONDS)
            writeTime(buffer, calendar, 7)
        }
    }

    /**
     * Unknown codes give an empty array. For RDT_ANY this gives the union over all supported
     * reading types, and duplicates such as DataType.TYPE_HEART_RATE_BPM are kept.
     */
    private fun measurementTypeCodeToDataTypes(measurementTypeCode: Int): Array<DataType> {
        return when (measurementTypeCode) {
            // Heart rate is included because importBloodPressureMeasurements looks up the pulse.
            // Likewise, weight includes body fat for getFatPercent, and exercise lists the types
            // that getDataForExercise reads.
            RDT_BLOOD_PRESSURE -> arrayOf(HealthDataTypes.TYPE_BLOOD_PRESSURE, DataType.TYPE_HEART_RATE_BPM)
            RDT_GLUCOSE -> arrayOf(HealthDataTypes.TYPE_BLOOD_GLUCOSE)
            RDT_OXYGEN -> arrayOf(
                HealthDataTypes.TYPE_OXYGEN_SATURATION,
                HealthDataTypes.AGGREGATE_OXYGEN_SATURATION_SUMMARY,
                DataType.TYPE_HEART_RATE_BPM
            )
            RDT_TEMPERATURE -> arrayOf(HealthDataTypes.TYPE_BODY_TEMPERATURE)
            RDT_WEIGHT -> arrayOf(DataType.TYPE_WEIGHT, DataType.TYPE_BODY_FAT_PERCENTAGE)
            RDT_HEART_RATE -> arrayOf(DataType.TYPE_HEART_RATE_BPM)
            RDT_ACTIVITY -> arrayOf(DataType.TYPE_STEP_COUNT_DELTA, DataType.TYPE_DISTANCE_DELTA)
            RDT_SLEEP -> arrayOf(DataType.TYPE_SLEEP_SEGMENT)
            RDT_EXERCISE -> arrayOf(
                DataType.TYPE_ACTIVITY_SEGMENT, DataType.TYPE_STEP_COUNT_DELTA,
                DataType.TYPE_DISTANCE_DELTA, DataType.TYPE_SPEED,
                DataType.TYPE_CALORIES_EXPENDED,
                DataType.AGGREGATE_CALORIES_EXPENDED
            )
            RDT_ANY ->
                ArrayList<DataType>().apply {
                    val readingTypes = intArrayOf(
                        RDT_BLOOD_PRESSURE,
                        RDT_GLUCOSE,
                        RDT_OXYGEN,
                        RDT_TEMPERATURE,
                        RDT_WEIGHT,
                        RDT_HEART_RATE,
                        RDT_ACTIVITY,
                        RDT_SLEEP,
                        RDT_EXERCISE
                    )
                    for (iReadingType: Int in readingTypes) {
                        // Native code decides which reading types are supported, so RDT_ANY covers
                        // only those it enables.
                        if (!isReadingTypeSupported(iReadingType)) continue
                        addAll(
                            measurementTypeCodeToDataTypes(iReadingType)
                        )
                    }
                }
                    .toTypedArray<DataType>()
            else -> {
                Logger.str("[E] invalid measyrementType passed $measurementTypeCode")
                emptyArray()
            }
        }
    }

    companion object {

        /**
         * Code sent for activities without an entry in getExerciseCodeFromType. Records with this
         * code also carry the activity name.
         */
        private const val EXERCISE_TYPE_OTHER = 1

        private const val PART_SIZE = 1000

        /**
         * Reading-type codes shared with native code. They appear in callbacks and select data
         * types in measurementTypeCodeToDataTypes.
         */
        private const val RDT_ACTIVITY = 15
        private const val RDT_ANY = 10000
        private const val RDT_BLOOD_PRESSURE = 2
        private const val RDT_EXERCISE = 33
        private const val RDT_GLUCOSE = 3
        private const val RDT_HEART_RATE = 8
        private const val RDT_OXYGEN = 4
        private const val RDT_SLEEP = 17
        private const val RDT_TEMPERATURE = 5
        private const val RDT_WEIGHT = 6

        /**
         * onActivityResult uses these values to tell the permission flow from the sign-in flow.
         */
        private const val REQUEST_CODE = 398 // Request permissions
        private const val SIGN_IN_REQUEST_CODE = 399 // Link new account

        /**
         * Native listener handle passed back in every callback; it stays 0 until setListener runs.
         */
        @Volatile
        @JvmStatic
        private var mListenerPtr: Long = 0

        /**
         * The only way to obtain an instance, since the constructor is private.
         */
        @JvmStatic
        fun create() = GoogleFitController()

        /**
         * The host Activity has to forward its results here for sign-in and permission outcomes to
         * reach native code. Other request codes are ignored.
         */
        @JvmStatic
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            Logger.str("GoogleFitController.onActivityResult: $resultCode")
            when (requestCode) {
                REQUEST_CODE -> {
                    onRequestPermissionResult(mListenerPtr, resultCode == Activity.RESULT_OK)
                }
                SIGN_IN_REQUEST_CODE -> {
                    onConnected(mListenerPtr, resultCode == Activity.RESULT_OK)
                }
            }
        }

        // native methods
        @JvmStatic
        private external fun getActivityOrContext(): Context

        @JvmStatic
        private external fun getTitleColor(): Int

        @JvmStatic
        private external fun getTextColor(): Int

        @JvmStatic
        private external fun getBackgroundColor(): Int

        /**
         * Queried only while building the RDT_ANY list.
         */
        @JvmStatic
        private external fun isReadingTypeSupported(readingType: Int): Boolean

        @JvmStatic
        private external fun onConnected(mListener: Long, bIsConnected: Boolean)

        @JvmStatic
        private external fun onExportFinished(
            mListener: Long, bIsSuccess: Boolean,
            sError: String?
        )

        @JvmStatic
        private external fun onHasPermissionResult(
            mListener: Long, iReadingType: Int,
            bIsExport: Boolean, bIsGranted: Boolean
        )

        /**
         * Receives one packed record per measurement. Model and manufacturer are null when the
         * point has no device, as with daily activity totals.
         */
        @JvmStatic
        private external fun onImportData(
            mListener: Long, sModel: String?, sManufacturer: String?,
            sDeviceId: String?, iReadingType: Int, pucData: ByteArray
        )

        /**
         * On success, sError is null after a completed read and an empty string when the range was
         * empty.
         */
        @JvmStatic
        private external fun onImportFinished(
            mListener: Long, iReadingType: Int,
            bIsSuccess: Boolean, sError: String?
        )

        @JvmStatic
        private external fun onRequestPermissionResult(mListener: Long, bIsSuccess: Boolean)
    }
}

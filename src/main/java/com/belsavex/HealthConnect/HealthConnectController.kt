/*
 * Connects a native layer to Health Connect for reading, writing, deleting and permission checks
 * on measurement types that are identified by integer codes. Native code calls the public methods,
 * and each result goes back through an external callback that carries the listener pointer. Export
 * methods turn arrays of offsets from a base timestamp into records and add them to a
 * mutex-guarded queue, which `export` inserts in batches of at most PART_SIZE. When the store
 * reports a data limit, the batch size is halved. Import methods page through records, skip those
 * written by this app's own package, and encode each one as a little-endian byte array passed to
 * onImportData, then report completion or an error. `registerContracts` must run before any
 * permission request, and `setListener` must run before callbacks can reach a listener.
 */
package com.belsavex.HealthConnect

import android.content.Context
import android.content.Intent
import android.health.connect.HealthConnectException
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentActivity
import com.belsavex.logger.Logger
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Calendar
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import androidx.health.connect.client.HealthConnectFeatures
import androidx.health.connect.client.request.AggregateRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.BasalMetabolicRateRecord
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.BodyTemperatureRecord
import androidx.health.connect.client.records.BodyWaterMassRecord
import androidx.health.connect.client.records.BoneMassRecord
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.CyclingPedalingCadenceRecord
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.records.metadata.Device
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.FloorsClimbedRecord
import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.units.BloodGlucose
import androidx.health.connect.client.contracts.HealthPermissionsRequestContract
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.HeartRateVariabilityRmssdRecord
import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.records.LeanBodyMassRecord
import androidx.health.connect.client.units.Length
import androidx.health.connect.client.units.Mass
import androidx.health.connect.client.records.ExerciseRouteResult
import androidx.health.connect.client.records.NutritionRecord
import androidx.health.connect.client.records.OxygenSaturationRecord
import androidx.health.connect.client.units.Percentage
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.units.Power
import androidx.health.connect.client.units.Pressure
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.records.RespiratoryRateRecord
import kotlinx.coroutines.Dispatchers
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsCadenceRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.units.Temperature
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.units.Volume
import androidx.health.connect.client.records.WeightRecord

/**
 * The constructor is private, so instances come only from `create()`. The permission launcher, the
 * batch size and the coroutine scope live in the companion object, so every instance shares them.
 */
class HealthConnectController private constructor() {

    /**
     * Opaque value passed unchanged as the first argument of every native callback. It is 0 until
     * `setListener` runs. It is volatile so that coroutines on Default threads read the latest
     * value.
     */
    @Volatile
    private var mListenerPtr: Long = 0

    /**
     * Queue of records waiting for insertion, in arrival order. It is read, trimmed or replaced
     * only while `mutex` is held. When a failed batch is returned to the queue, it goes back at
     * index 0 so that the original order is kept.
     */
    private var recordsToExport: MutableList<Record> = ArrayList()
    /**
     * Guards `recordsToExport`, because `addRecordsForExport` and `export` run in separate
     * coroutines that may overlap.
     */
    private val mutex = Mutex()

    /**
     * Counter of started imports. Both `importRecords` and `importActivityMeasurements` increment
     * it. A running activity import compares its captured copy with this field before each day and
     * stops once a newer import has started.
     */
    @Volatile
    private var importIndex: Long = 0

    /**
     * Stores the pointer given to later callbacks. Work already launched reads the field when it
     * calls back, so it picks up the new value.
     */
    fun setListener(mListenerPtr: Long) {
        this.mListenerPtr = mListenerPtr
    }

    fun hasPermission(measurementTypeCode: Int, isExport: Boolean) {
        // The answer is delivered later through `onHasPermissionResult`, not returned. For a code
        // that maps to no data types, the needed set is empty, so `containsAll` reports true.
        coroutineScope.launch {
            try {
                // The granted set is fetched fresh on every call. Any failure, including client
                // creation, goes to `onHasPermissionError` instead of reporting false.
                val granted = HealthConnectClient.getOrCreate(getContext()).permissionController.getGrantedPermissions()
                val needed = measurementTypeCodeToPermissions(measurementTypeCode, isExport)
                onHasPermissionResult(
                    mListenerPtr, measurementTypeCode, isExport,
                    granted.containsAll(needed)
                )
            } catch (e: Exception) {
                onHasPermissionError(mListenerPtr, measurementTypeCode, isExport)
            }
        }
    }

    /**
     * Requests permissions for measurements operation and initiates activity for result
     * @param measurementTypeCode type of measurement which requires permissions
     * @param isExport measurements sharing operation requires write access to measurements type that is specified in @param measurementTypeCode
     *                 otherwise condition is going to ask read access
     */
    fun requestPermission(measurementTypeCode: Int, isExport: Boolean) {
        // `requestPermissions` is lateinit, so this line throws if `registerContracts` has not
        // run. The triple travels through `PermissionsRequester` and comes back in the result
        // callback, which tells that callback which listener and type to check.
        requestPermissions.launch(Triple(
            this.mListenerPtr,
            measurementTypeCode,
            isExport
        ))
    }

    fun recoverError(id: Int) {
        // Code 0 maps to no data types. The request therefore contains at most the background read
        // permission, and the result check passes because the needed set is empty.
        requestPermissions.launch(Triple(
            this.mListenerPtr,
            0,
            true
        ))
    }

    /**
     *  Exports all queued records in the background
     */
    fun exportRemaining() {
        // Runs the queue in finish mode. A lone leftover record is still inserted, and
        // `onExportFinished` fires once the queue is empty.
        Logger.str("HealthConnect::exportRemaining()")
        coroutineScope.launch {
            export(true)
        }
    }

    /**
     * Entry point for every export method. The records are appended under the lock, then one
     * `export(false)` pass runs. That pass inserts only while at least PART_SIZE records are
     * waiting. For example, with 1500 queued and PART_SIZE 1000, it inserts 1000 and leaves 500
     * for a later call or `exportRemaining`.
     */
    fun addRecordsForExport(records: List<Record>) {
        coroutineScope.launch {
            mutex.withLock {
                recordsToExport.addAll(records)
            }
            export(false)
            // Fires after the export pass returns, whether that pass inserted, skipped or failed.
            onExportQueued(mListenerPtr)
        }
    }

    /**
     * Takes one batch from the front of the queue, checks the write permissions, inserts the
     * batch, then calls itself while enough records remain. Errors either put the batch back and
     * retry with a smaller size, or report through a callback. With `finish` true, the last step
     * reports the overall outcome through `onExportFinished`.
     */
    suspend fun export(finish: Boolean) {
        // In finish mode the threshold is 1, so any remainder is flushed. Otherwise only a full
        // part is sent.
        val exportPartSize = if (finish) 1 else PART_SIZE
        val records = ArrayList<Record>()
        mutex.withLock {
            // Below the threshold there is nothing to send. In finish mode this means the queue
            // has drained, which is reported as success.
            if (recordsToExport.size < exportPartSize) {
                if (finish) {
                    onExportFinished(mListenerPtr, true)
                }
                return
            }
            // The batch is capped at PART_SIZE even in finish mode. With 2500 queued and PART_SIZE
            // 1000, finishing sends 1000, then 1000, then 500.
            val size = minOf(recordsToExport.size, PART_SIZE)
            // `addAll` copies the elements out of the `subList` view before the queue is cleared
            // or replaced below, so the batch does not change afterwards.
            records.addAll(recordsToExport.subList(0, size))
            Logger.str("HealthConnect::export() before drop " + recordsToExport.size + ")")
            if (size == recordsToExport.size) {
                recordsToExport.clear()
            } else {
                // Builds a new list holding the remaining records. The batch already has its own
                // copy of the front part.
                recordsToExport = ArrayList(recordsToExport.drop(size))
            }
            Logger.str("HealthConnect::export() after drop " + recordsToExport.size + ")")
        }
        val healthClient = HealthConnectClient.getOrCreate(
            getContext()
        )
        // Collects each distinct record class in the batch once, so the write-permission check
        // below asks for each permission only once.
        val permissionsToCheck = LinkedHashSet<KClass<out Record>>()
        for (it in records) {
            if (!permissionsToCheck.contains(it::class)) {
                permissionsToCheck.add(it::class)
            }
        }
        // If the granted set cannot be read, the batch goes back to the front of the queue so that
        // a later call retries the same records in the same order.
        val grantedPermissions = try {
            healthClient.permissionController.getGrantedPermissions()
        } catch (e: Exception) {
            mutex.withLock {
                recordsToExport.addAll(0, records)
            }
            onExportFinished(mListenerPtr, false)
            return
        }
        val permissionWrite = permissionsToCheck.map { HealthPermission.getWritePermission(it) }
        // Any missing write permission ends this export as failed. Unlike the case above, the
        // taken batch is not returned to the queue here.
        if (!grantedPermissions.containsAll(permissionWrite)) {
            onExportFinished(mListenerPtr, false)
            return
        }
        try {
            val response = healthClient.insertRecords(records)
            // The logged count comes from the IDs Health Connect returned for this batch.
            Logger.str("HealthConnect::export() records inserted " + response.recordIdsList.size + " out of " + records.size)
            // Another pass starts while a full part remains, or any record remains in finish mode.
            // Each pass is a nested suspend call.
            if (recordsToExport.size >= exportPartSize) {
                export(finish)
            } else {
                if (finish) {
                    // Success reflects only this last batch: it must return at least as many IDs
                    // as it sent.
                    onExportFinished(mListenerPtr, response.recordIdsList.size >= records.size)
                }
            }
        } catch (memoryException: OutOfMemoryError) {
            mutex.withLock {
                recordsToExport.addAll(0, records)
            }
            onExportOutOfMemory(finish)
        } catch (e: Exception) {
            Logger.str("HealthConnect Exception: " + e.message)
            Logger.str("HealthConnect Exception: " + e.localizedMessage)
            Logger.str("HealthConnect Exception: " + e.javaClass)
            Logger.str("HealthConnect Exception: " + e.cause?.javaClass)

            // A data-limit message is treated like running out of memory: requeue, then retry with
            // a smaller part. The quota, permission and other branches below do not requeue the
            // batch.
            if (isMemoryException(e)) {
                mutex.withLock {
                    recordsToExport.addAll(0, records)
                }
                onExportOutOfMemory(finish)
            } else if (isQuotaException(e)) {
                onExportQuotaExceeded(mListenerPtr)
            } else if (isPermissionsException(e)) {
                // Also reports whether the background read permission could still be requested,
                // via `canRequestBackgroundPermission`.
                onExportPermissionException(mListenerPtr, canRequestBackgroundPermission())
            } else {
                onExportFinished(mListenerPtr, false)
            }
        }
    }

    /**
     * Halves the shared PART_SIZE and retries. Because the value lives in the companion, the
     * smaller size stays for all later exports of every instance, and nothing here raises it
     * again. Starting from 1000 the sequence is 500, 250, 125, 62, 31, 15, 7, 3, 1. Once the size
     * is already 1, the failure is reported as quota exceeded.
     */
    suspend fun onExportOutOfMemory(finish: Boolean) {
        if (PART_SIZE > 1) {
            PART_SIZE /= 2
            export(finish)
        } else {
            onExportQuotaExceeded(mListenerPtr)
        }
    }

    /**
     * Activity contract whose input and output are the same (listener, type code, export flag)
     * triple. `createIntent` stores the input in fields and `parseResult` returns it, ignoring the
     * grant result, so the caller queries the granted permissions again. The fields hold only the
     * most recent input.
     */
    class PermissionsRequester : ActivityResultContract<Triple<Long, Int, Boolean>, Triple<Long, Int, Boolean>>() {
        private var isExport = false
        private var listenerPtr: Long = 0
        private var measurementTypeCode = 0

        /**
         * Intent building is delegated to the library's permission contract for the Health Connect
         * provider package.
         */
        private val requestPermissionActivityContract = HealthPermissionsRequestContract("com.google.android.apps.healthdata")

        override fun createIntent(context: Context, input: Triple<Long, Int, Boolean>): Intent {
            isExport = input.third
            measurementTypeCode = input.second
            listenerPtr = input.first

            // Builds the permission strings from the type code. Reading exercise also asks to read
            // heart rate, because exercise import reads heart rate samples when `canRead` allows
            // it.
            val im = measurementTypeCodeToPermissions(this.measurementTypeCode, this.isExport).toMutableSet()
            if (this.measurementTypeCode == RDT_EXERCISE && !this.isExport) {
                im.add(HealthPermission.getReadPermission(HeartRateRecord::class))
            }

            // The background read permission is added to every request whenever the feature
            // reports available, whatever the type code.
            if (isBackgroundFeatureAvailable()) {
                im.add("android.permission.health.READ_HEALTH_DATA_IN_BACKGROUND")
            }

            return requestPermissionActivityContract.createIntent(context, im)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Triple<Long, Int, Boolean> {
            // `resultCode` and `intent` are ignored. Only the stored triple is returned.
            return Triple(this.listenerPtr, this.measurementTypeCode, this.isExport)
        }
    }

    /**
     *  Checks that Health Connect is available and reports the status to the native listener
     */
    fun connect(activityLaunch: Boolean, background: Boolean) {
        // Below API 26 the client is never touched, and the status is reported as unavailable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            onConnected(mListenerPtr, activityLaunch, STATUS_UNAVAILABLE)
            return
        }

        // Background mode checks three things in order: the feature is available, the background
        // read permission is granted, then the same status check as foreground mode. The last step
        // runs by calling itself with `background` false from the coroutine.
        if (background) {
            if (!isBackgroundFeatureAvailable()) {
                onConnected(mListenerPtr, activityLaunch, STATUS_UNAVAILABLE_BACKGROUND)
                return
            }

            coroutineScope.launch {
                try {
                    val permissions = HealthConnectClient.getOrCreate(getContext()).permissionController.getGrantedPermissions()
                    if (!permissions.contains("android.permission.health.READ_HEALTH_DATA_IN_BACKGROUND")) {
                        onConnected(mListenerPtr, activityLaunch, STATUS_UNAVAILABLE_BACKGROUND)
                        return@launch
                    }
                    connect(activityLaunch, false)
                } catch (e: Exception) {
                    onConnected(mListenerPtr, activityLaunch, STATUS_UNAVAILABLE_BACKGROUND)
                }
            }
            // Returns here so the foreground status check below does not also run synchronously
            // while the coroutine is pending.
            return
        }

        val context = getContext()
        // A status of 1 reports unavailable. A status of 2 opens the store page when
        // `activityLaunch` is set and reports not installed. Any other value reports OK.
        when (HealthConnectClient.getSdkStatus(context, "com.google.android.apps.healthdata")) {
            1 -> {
                onConnected(mListenerPtr, activityLaunch, STATUS_UNAVAILABLE)
            }

            2 -> {
                if (activityLaunch) {
                    // Deep link that opens the Health Connect listing in the store app, with an
                    // onboarding target encoded in the URL.
                    val marketDeepLinkIntent = Intent(Intent.ACTION_VIEW)

                    marketDeepLinkIntent.setPackage("com.android.vending")
                    marketDeepLinkIntent.data = Uri.parse("market://details?id=com.google.android.apps.healthdata&url=healthconnect%3A%2F%2Fonboarding")
                    marketDeepLinkIntent.putExtra("overlay", true)
                    marketDeepLinkIntent.putExtra("callerId", context.packageName)
                    // NEW_TASK is needed because `getContext` returns a plain Context, which need
                    // not be an Activity.
                    marketDeepLinkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(marketDeepLinkIntent)
                }
                onConnected(mListenerPtr, activityLaunch, STATUS_NOT_INSTALLED)
            }

            else -> {
                onConnected(mListenerPtr, activityLaunch, STATUS_OK)
            }
        }
    }

    /**
     * Generic import for one record type. `getRecords` streams every matching record in the range.
     * `timeOf` picks the reported time and offset, and `setter` encodes the payload. The setter is
     * a suspend function, so it may issue further reads, as the blood pressure and oxygen pulse
     * lookups do.
     */
    private fun importMeasurements(
        rt: KClass<out Record>,
        measurementTypeCode: Int,
        beginDate: Long,
        endDate: Long,
        timeOf: (Record) -> Pair<Instant, ZoneOffset?>,
        setter: suspend (Record) -> ByteArray
    ) {
        importRecords(measurementTypeCode, beginDate, endDate) { timeFilter, onData ->
            getRecords(
                rt,
                measurementTypeCode,
                timeFilter
            ) { record ->
                onData(record, timeOf(record), setter(record))
            }
        }
    }

    /**
     * Groups nutrition records by end second and source package and sums one nutrient per group.
     * The total is truncated to an integer and sent as two bytes with the first record's time and
     * source. For example, 300.6 and 200.7 kcal in one group give 501, sent as 0xF5, 0x01. A null
     * nutrient counts as 0, and only the low 16 bits of the total are sent.
     */
    private fun importMealTotals(measurementTypeCode: Int, beginDate: Long, endDate: Long, getMealValue: (NutritionRecord) -> Double?) {
        importRecords(measurementTypeCode, beginDate, endDate) { timeFilter, onData ->
            val records = ArrayList<NutritionRecord>()
            getRecords(
                NutritionRecord::class,
                measurementTypeCode,
                timeFilter
            ) { record ->
                records.add(record as NutritionRecord)
            }
            // `groupBy` keeps the order in which keys are first seen, so groups come out in read
            // order.
            val groups = records.groupBy { Pair(it.endTime.epochSecond, it.metadata.dataOrigin.packageName) }
            for (group in groups.values) {
                val first = group.first()
                val total = group.sumOf { getMealValue(it) ?: 0.0 }.toInt()
                onData(first, Pair(first.endTime, first.endZoneOffset), byteArrayOf(lowByte(total), highByte(total)))
            }
        }
    }

    /**
     * Shared driver for record imports. Dates are epoch seconds (`millis` false). An empty or
     * inverted range reports success at once without launching anything. Otherwise it bumps
     * `importIndex`, which makes a running activity import stop at its next day, then streams the
     * records to `onImportData` and classifies any error.
     */
    private fun importRecords(
        measurementTypeCode: Int,
        beginDate: Long,
        endDate: Long,
        getAndExportRecords: suspend (TimeRangeFilter, (Record, Pair<Instant, ZoneOffset?>, ByteArray) -> Unit) -> Unit
    ) {
        val timeFilter = createFilter(beginDate, endDate, false)
        if (timeFilter == null) {
            onImportFinished(
                mListenerPtr, measurementTypeCode, true, null
            )
            return
        }
        importIndex += 1
        val importIndex = this.importIndex

        coroutineScope.launch {
            try {
                val context = getContext()
                // Each record is reported with a source label from `getRecordId`, its instant as
                // an ISO-8601 string, and the record's zone offset ID. When the record has no
                // offset, the system default zone ID is used.
                getAndExportRecords(timeFilter) { record, time, data ->
                    onImportData(
                        mListenerPtr, getRecordId(context, record), time.first.toString(), time.second?.id ?: ZoneId.systemDefault().id,
                        measurementTypeCode, data
                    )
                }
                Logger.str("HealthConnect: import $importIndex finished")
                onImportFinished(
                    mListenerPtr, measurementTypeCode, true, null
                )
            } catch (t: Exception) {
                // Order matters: quota is checked before the data-limit message, and both before
                // the permission code. An exception that matches several checks takes the first
                // branch.
                if (isQuotaException(t)) {
                    onImportQuotaExceeded(mListenerPtr, measurementTypeCode)
                } else if (isMemoryException(t)) {
                    onImportTooBig(mListenerPtr, measurementTypeCode)
                } else if (isPermissionsException(t)) {
                    onImportPermissionError(
                        mListenerPtr, measurementTypeCode, canRequestBackgroundPermission()
                    )
                } else {
                    onImportFinished(
                        mListenerPtr, measurementTypeCode, false, t.localizedMessage
                    )
                }
            }
        }
    }

    /**
     * Removes every data type tied to the measurement code within the range, in milliseconds.
     * Blood pressure and oxygen codes include HeartRateRecord, so heart rate records in the range
     * are removed too.
     */
    fun deleteMeasurement(
        deviceAddress: String,
        measurementTypeCode: Int,
        beginDate: Long,
        endDate: Long
    ) {
        // The client is created synchronously on the caller's thread. The range here is in
        // milliseconds, unlike the import ranges. An empty or inverted range returns with no
        // callback at all.
        val healthClient = HealthConnectClient.getOrCreate(
            getContext()
        )
        val dataTypes = if (measurementTypeCode == RDT_SLEEP) setOf(SleepSessionRecord::class) else measurementTypeCodeToDataTypes(
            measurementTypeCode
        )
        val timeFilter = createFilter(beginDate, endDate, true) ?: return
        coroutineScope.launch {
            try {
                // Types are deleted one at a time. The first failure stops the loop and reports
                // false, and types deleted before it stay deleted.
                for (dataType in dataTypes) {
                    healthClient.deleteRecords(dataType, timeFilter)
                }
                onDeleteResult(mListenerPtr, deviceAddress, true)
            } catch (e: Exception) {
                onDeleteResult(mListenerPtr, deviceAddress, false)
            }
        }
    }

    /**
     * Reads every page of `rt` records in `timeFilter`, optionally limited to one data origin `a`.
     * Each kept record goes to `onRecord` in page order. Paging stops when the token is null or
     * empty.
     */
    private suspend fun getRecords(
        rt: KClass<out Record>,
        measurementTypeCode: Int,
        timeFilter: TimeRangeFilter,
        a: DataOrigin? = null,
        onRecord: suspend (Record) -> Unit,
    ) {
        val context = getContext()
        val healthClient = HealthConnectClient.getOrCreate(
            context
        )
        var pageToken: String? = null
        do {
            val e = healthClient.readRecords(ReadRecordsRequest(
                rt,
                timeFilter,
                if (a != null) setOf(a) else emptySet(),
                pageToken = pageToken
            ))
            Logger.str("HealthConnect: processing")
            val filteredRecords = mutableListOf<Record>()
            for (record in e.records) {
                // Skips records whose origin is this app's own package. It also skips origins
                // whose package contains the listed substring, unless either the origin or this
                // app is the listed package.
                if (record.metadata.dataOrigin.packageName != context.packageName
                    && (!record.metadata.dataOrigin.packageName.contains(".medm.") || record.metadata.dataOrigin.packageName == "com.belsavex.master.health" || context.packageName == "com.belsavex.master.health")) {
                    filteredRecords.add(record)
                }
            }

            for (record in filteredRecords) {
                onRecord(record)
            }
            pageToken = e.pageToken
        } while (pageToken != null && pageToken.length > 0)
    }

    /**
     * Builds the filter for an import or delete. A begin of 0 means an open start, and an end of 0
     * or less means now. `millis` chooses between milliseconds and seconds. Returns null when the
     * start is not before the end: for example, begin 100 and end 50 in seconds give null. A zero
     * begin produces `TimeRangeFilter.before(end)`.
     */
    private fun createFilter(beginDate: Long, endDate: Long, millis: Boolean): TimeRangeFilter? {
        val start: Instant = if (beginDate == 0L) {
            Instant.MIN
        } else if (millis) {
            Instant.ofEpochMilli(beginDate)
        } else {
            Instant.ofEpochSecond(beginDate)
        }
        val end: Instant =
            if (endDate > 0) if (millis) Instant.ofEpochMilli(endDate) else Instant.ofEpochSecond(
                endDate
            ) else Instant.now()
        if (start >= end) {
            return null
        }
        require(start.isBefore(end)) { "end time needs be after start time" }
        return if (beginDate == 0L) TimeRangeFilter.before(end) else TimeRangeFilter(start, end, null, null)
    }

    /**
     * Both HRV and stress imports read RMSSD records. Each value is truncated to whole
     * milliseconds and sent as two bytes, so 42.7 becomes 0x2A, 0x00.
     */
    private fun doImportHRVMeasurements(what: Int, beginDate: Long, endDate: Long) {
        importMeasurements(
            HeartRateVariabilityRmssdRecord::class, what, beginDate, endDate, { record ->
                val hrv = record as HeartRateVariabilityRmssdRecord
                Pair(hrv.time, hrv.zoneOffset)
            }
        ) { record ->
            val value = (record as HeartRateVariabilityRmssdRecord).heartRateVariabilityMillis.toInt()
            byteArrayOf(lowByte(value), highByte(value))
        }
    }

    fun importHRVMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importHRVMeasurements")
        doImportHRVMeasurements(RDT_HRV, beginDate, endDate)
    }

    fun importStressMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importStressMeasurements")
        doImportHRVMeasurements(RDT_STRESS, beginDate, endDate)
    }

    /**
     * Imports daily activity totals instead of raw records. Begin and end are epoch seconds,
     * truncated to local midnight. Each day from the begin day through the end day is aggregated
     * once and sent as 25 bytes: the 9-byte day start, then steps, meters, active kilocalories and
     * floors, each as 4 bytes.
     */
    fun importActivityMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importActivityMeasurements " + beginDate + " " + endDate)

        val b = startDateCalFromTimestamp(beginDate)
        val e = startDateCalFromTimestamp(endDate)

        // True when the end day's midnight is within 24 hours of now. In that case the final day
        // is aggregated up to now instead of the next midnight.
        val earlyEnd = Math.abs(Calendar.getInstance().timeInMillis - e.timeInMillis) < 86400000L
        val endDateRequest = Calendar.getInstance()
        endDateRequest.timeInMillis = e.timeInMillis
        // The loop bound is one day past the end day, so the end day itself is included.
        endDateRequest.add(Calendar.DAY_OF_MONTH, 1)

        val activityRecordTypes = setOf(StepsRecord.COUNT_TOTAL, DistanceRecord.DISTANCE_TOTAL, ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL, FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL)

        importIndex += 1
        val importIndex = this.importIndex

        coroutineScope.launch {
            try {
                val context = getContext()
                val healthClient = HealthConnectClient.getOrCreate(context)
                val day = b.clone() as Calendar
                while (day.before(endDateRequest)) {
                    // Stops without any callback once another import has started since this one
                    // began.
                    if (importIndex != this@HealthConnectController.importIndex) {
                        return@launch
                    }
                    val dayStart = Instant.ofEpochMilli(day.timeInMillis)
                    // `day` now holds the next midnight, which becomes this day's end. Calendar
                    // arithmetic keeps days that are 23 or 25 hours long aligned to midnight.
                    day.add(Calendar.DAY_OF_MONTH, 1)
                    // For example, when begin and end are both today, a single iteration
                    // aggregates from today's midnight up to now.
                    val dayEnd = if (earlyEnd && !dayStart.isBefore(Instant.ofEpochMilli(e.timeInMillis))) Instant.now() else Instant.ofEpochMilli(day.timeInMillis)
                    val totals = healthClient.aggregate(AggregateRequest(activityRecordTypes, TimeRangeFilter(dayStart, dayEnd, null, null)))
                    val data = ByteArray(25)
                    // The day start is written with the system zone's offset at that instant,
                    // since the aggregate has no record offset of its own.
                    writeTime(data, dayStart, ZoneId.systemDefault().rules.getOffset(dayStart))
                    writeDword(data, 9, totals[StepsRecord.COUNT_TOTAL]?.toInt() ?: 0)
                    writeDword(data, 13, totals[DistanceRecord.DISTANCE_TOTAL]?.inMeters?.toInt() ?: 0)
                    writeDword(data, 17, totals[ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL]?.inKilocalories?.toInt() ?: 0)
                    writeDword(data, 21, totals[FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL]?.toInt() ?: 0)
                    // The source label is this app's package name, because aggregates have no
                    // single origin.
                    onImportData(
                        mListenerPtr, context.packageName, dayStart.toString(), ZoneId.systemDefault().id,
                        RDT_ACTIVITY, data
                    )
                }
                onImportFinished(
                    this@HealthConnectController.mListenerPtr,
                    RDT_ACTIVITY, true, null
                )
            } catch (t: Exception) {
                // Only permission errors are classified here. Quota and data-limit errors fall
                // into the generic failure branch.
                if (isPermissionsException(t)) {
                    onImportPermissionError(
                        mListenerPtr, RDT_ACTIVITY,
                        canRequestBackgroundPermission()
                    )
                } else {
                    onImportFinished(
                        mListenerPtr, RDT_ACTIVITY, false, t.localizedMessage
                    )
                }
            }
        }
    }

    /**
     * Payload of 6 bytes: systolic and diastolic (each truncated to one byte), body position (1 to
     * 3 kept, else 0), measurement location (1 to 4 kept, else 0), then pulse as two bytes. For
     * example, 120/80 with pulse 72 gives 120, 80, position, location, 72, 0.
     */
    fun importBloodPressureMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importBloodPressureMeasurements")
        importMeasurements(
            BloodPressureRecord::class, RDT_BLOOD_PRESSURE, beginDate, endDate, { record ->
                val bloodPressure = record as BloodPressureRecord
                Pair(bloodPressure.time, bloodPressure.zoneOffset)
            }
        ) { record ->
            val bloodPressure = record as BloodPressureRecord
            val context = getContext()
            val time = bloodPressure.time
            val dataSource = bloodPressure.metadata.dataOrigin
            val healthClient = HealthConnectClient.getOrCreate(context)
            val dataSources = setOf(dataSource)
            val start = time.minusSeconds(1)
            val end = time.plusSeconds(1)
            require(start.isBefore(end)) { "end time needs be after start time" }
            // Looks for a heart rate from the same origin within one second of the reading. This
            // is the pairing the oxygen import also uses.
            val response = healthClient.readRecords(ReadRecordsRequest(HeartRateRecord::class, TimeRangeFilter(start, end, null, null), dataSources))
            // Pulse is used only when exactly one heart rate record with exactly one sample is
            // found. Otherwise it is 0.
            val heartRate = (if (response.records.size == 1) response.records[0] else null) as HeartRateRecord?
            val pulse = if (heartRate != null && heartRate.samples.size == 1) heartRate.samples[0].beatsPerMinute.toInt() else 0
            byteArrayOf(
                bloodPressure.systolic.inMillimetersOfMercury.toInt().toByte(),
                bloodPressure.diastolic.inMillimetersOfMercury.toInt().toByte(),
                when (bloodPressure.bodyPosition) {
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> 0
                }.toByte(),
                when (bloodPressure.measurementLocation) {
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    4 -> 4
                    else -> 0
                }.toByte(),
                lowByte(pulse),
                highByte(pulse)
            )
        }
    }

    fun importCaloriesConsumedMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importCaloriesConsumedMeasurements")
        // Sums kilocalories per meal group.
        importMealTotals(RDT_CALORIES_IN, beginDate, endDate) { jy: NutritionRecord -> jy.energy?.inKilocalories }
    }

    fun importCarbohydratesMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importCarbohydratesMeasurements")
        // Sums grams of carbohydrate per meal group.
        importMealTotals(RDT_CARBOHYDRATES, beginDate, endDate) { jy: NutritionRecord -> jy.totalCarbohydrate?.inGrams }
    }

    fun importExerciseMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importExerciseMeasurements")
        // Read once on the calling thread, before any record is processed, so every session in
        // this import uses the same unit.
        val convertToImperialDistanceUnits = isImperialDistanceUnits()
        // For each session, the steps, distance, calories and cadence records from the same origin
        // within the session are read. Heart rate is read only when that read permission is held.
        // Everything is then packed into one byte array whose layout is set by the header offsets
        // below.
        importMeasurements(
            ExerciseSessionRecord::class,
            RDT_EXERCISE,
            beginDate,
            endDate,
            { record ->
                val exercise = record as ExerciseSessionRecord
                Pair(exercise.startTime, exercise.startZoneOffset)
            }
        ) { record ->
            val exercise = record as ExerciseSessionRecord
            val steps = ArrayList<StepsRecord>()
            val distances = ArrayList<DistanceRecord>()
            val activeCalories = ArrayList<ActiveCaloriesBurnedRecord>()
            val totalCalories = ArrayList<TotalCaloriesBurnedRecord>()
            val stepCadences = ArrayList<StepsCadenceRecord>()
            val cyclingCadences = ArrayList<CyclingPedalingCadenceRecord>()
            require(exercise.startTime.isBefore(exercise.endTime)) { "end time needs be after start time" }
            val timeFilter = TimeRangeFilter(exercise.startTime, exercise.endTime, null, null)
            // The title is kept only when the type maps to EXERCISE_TYPE_OTHER. Underscores,
            // commas and dots become spaces and the first character is title-cased, so
            // "morning_walk" becomes "Morning walk".
            val exerciseCode = getCodeFromExerciseType(exercise.exerciseType).toByte()
            var title = ""
            if (exerciseCode == EXERCISE_TYPE_OTHER) {
                val exerciseTitle = exercise.title
                if (exerciseTitle != null) {
                    title = exerciseTitle.replace('_', ' ').replace(',', ' ').replace('.', ' ')
                        .replaceFirstChar { it.titlecase() }
                }
            }
            val dataSource = exercise.metadata.dataOrigin
            getRecords(StepsRecord::class, RDT_EXERCISE, timeFilter, dataSource) { steps.add(it as StepsRecord) }
            getRecords(DistanceRecord::class, RDT_EXERCISE, timeFilter, dataSource) { distances.add(it as DistanceRecord) }
            getRecords(ActiveCaloriesBurnedRecord::class, RDT_EXERCISE, timeFilter, dataSource) { activeCalories.add(it as ActiveCaloriesBurnedRecord) }
            getRecords(TotalCaloriesBurnedRecord::class, RDT_EXERCISE, timeFilter, dataSource) { totalCalories.add(it as TotalCaloriesBurnedRecord) }
            // Types 8 and 9 read cycling cadence, and every other type reads step cadence.
            // `exportExercise` makes the same split.
            if (exercise.exerciseType != 8 && exercise.exerciseType != 9) {
                getRecords(StepsCadenceRecord::class, RDT_EXERCISE, timeFilter, dataSource) { stepCadences.add(it as StepsCadenceRecord) }
            } else {
                getRecords(CyclingPedalingCadenceRecord::class, RDT_EXERCISE, timeFilter, dataSource) { cyclingCadences.add(it as CyclingPedalingCadenceRecord) }
            }
            val heartRateSamples = ArrayList<HeartRateRecord.Sample>()
            if (canRead(HeartRateRecord::class)) {
                getRecords(HeartRateRecord::class, RDT_EXERCISE, timeFilter, dataSource) {
                    for (sample in (it as HeartRateRecord).samples) {
                        // Samples are clipped to the session bounds, inclusive at both ends,
                        // before being sorted by time.
                        if (!sample.time.isBefore(exercise.startTime) && !sample.time.isAfter(exercise.endTime)) {
                            heartRateSamples.add(sample)
                        }
                    }
                }
            }
            if (heartRateSamples.size > 1) {
                heartRateSamples.sortBy { it.time }
            }

            val stepsTotal = steps.sumOf { it.count }.toInt()
            val distanceTotal = distances.sumOf { distance ->
                if (convertToImperialDistanceUnits) {
                    val length = distance.distance
                    length.inFeet
                } else {
                    distance.distance.inMeters
                }
            }.toInt()
            val activeCaloriesTotal = activeCalories.sumOf { it.energy.inKilocalories }.toInt()
            val totalCaloriesTotal = totalCalories.sumOf { it.energy.inKilocalories }.toInt()
            val cyclingCadenceCount = cyclingCadences.sumOf { it.samples.size }
            val stepCadenceCount = stepCadences.sumOf { it.samples.size }
            val cadenceCount = cyclingCadenceCount + stepCadenceCount
            val titleBytes = title.toByteArray(Charsets.UTF_8)
            // The header is 34 bytes and the title adds its UTF-8 length. Steps and distance
            // entries take 8 bytes each, and calorie, cadence and heart rate entries take 6. For
            // example, with 2 steps, 1 distance, 3 calories, 0 cadence, 10 heart rate samples and
            // no title, the size is 34 + 24 + 13 × 6 = 136.
            val headerSize = titleBytes.size + 34
            val timedSize = (distances.size + steps.size) * 8 + headerSize
            val sampleCount = activeCalories.size + cadenceCount
            val size = (heartRateSamples.size + sampleCount) * 6 + timedSize
            val data = ByteArray(size)
            // Header layout: bytes 0 to 8 end time, 9 type code, 10 to 13 total steps, 14 to 17
            // total distance, 18 to 21 active and total kilocalories, 22 to 29 entry counts for
            // steps, distance, calories and cadence, 30 to 33 heart rate sample count.
            writeTime(data, exercise.endTime, exercise.endZoneOffset)
            data[9] = exerciseCode
            writeDword(data, 10, stepsTotal)
            writeDword(data, 14, distanceTotal)
            writeWord(data, 18, activeCaloriesTotal)
            writeWord(data, 20, totalCaloriesTotal)
            writeWord(data, 22, steps.size)
            writeWord(data, 24, distances.size)
            writeWord(data, 26, activeCalories.size)
            writeWord(data, 28, cadenceCount)
            writeDword(data, 30, heartRateSamples.size)
            var position = 34
            for (step in steps) {
                // Every entry time is milliseconds after the session start, truncated to Int. This
                // covers offsets up to about 24.8 days.
                writeDword(data, position, (step.endTime.toEpochMilli() - exercise.startTime.toEpochMilli()).toInt())
                writeDword(data, position + 4, step.count.toInt())
                position += 8
            }
            for (distance in distances) {
                writeDword(data, position, (distance.endTime.toEpochMilli() - exercise.startTime.toEpochMilli()).toInt())
                val length = distance.distance
                writeDword(
                    data, position + 4,
                    (if (convertToImperialDistanceUnits) length.inFeet else length.inMeters).toInt()
                )
                position += 8
            }
            for (calories in activeCalories) {
                writeDword(data, position, (calories.endTime.toEpochMilli() - exercise.startTime.toEpochMilli()).toInt())
                writeWord(data, position + 4, calories.energy.inKilocalories.toInt())
                position += 6
            }
            // Cycling cadence samples are written before step cadence samples. Their combined
            // count is the single cadence count stored at byte 28.
            for (cadence in cyclingCadences) {
                for (sample in cadence.samples) {
                    writeDword(data, position, (sample.time.toEpochMilli() - exercise.startTime.toEpochMilli()).toInt())
                    writeWord(data, position + 4, sample.revolutionsPerMinute.toInt())
                    position += 6
                }
            }
            for (cadence in stepCadences) {
                for (sample in cadence.samples) {
                    writeDword(data, position, (sample.time.toEpochMilli() - exercise.startTime.toEpochMilli()).toInt())
                    writeWord(data, position + 4, sample.rate.toInt())
                    position += 6
                }
            }
            for (sample in heartRateSamples) {
                writeDword(data, position, (sample.time.toEpochMilli() - exercise.startTime.toEpochMilli()).toInt())
                writeWord(data, position + 4, sample.beatsPerMinute.toInt())
                position += 6
            }
            // The title fills the trailing bytes. No length field is written: it is whatever
            // follows the last heart rate entry.
            System.arraycopy(titleBytes, 0, data, size - titleBytes.size, titleBytes.size)
            data
        }
    }

    fun importGlucoseMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importGlucoseMeasurements")
        importMeasurements(
            BloodGlucoseRecord::class, RDT_GLUCOSE, beginDate, endDate, { record ->
                val glucose = record as BloodGlucoseRecord
                Pair(glucose.time, glucose.zoneOffset)
            }
        ) { record ->
            val glucose = record as BloodGlucoseRecord
            // Read for each record inside the setter, so the preference is checked per reading.
            val isMmol = isMmol()
            val level = glucose.level
            val value = if (isMmol) {
                // Millimoles are scaled by 100 before rounding. For example, 5.55 mmol/L gives
                // 555, sent as 0x2B, 0x02. Milligrams per deciliter are only rounded, so 100.4
                // gives 100.
                level.inMillimolesPerLiter * 100.0
            } else {
                level.inMilligramsPerDeciliter
            }
            val rounded = value.roundToInt()
            // Specimen, meal and relation codes are the reverse of the mapping in
            // `exportGlucoseMeasurement`. The payload is value (2 bytes), relation, a zero byte,
            // specimen, and a meal flag that is 1 only for meal type 4.
            val specimenSource = when (glucose.specimenSource) {
                1 -> 4
                2 -> 1
                3 -> 2
                6 -> 3
                else -> 0
            }
            val mealType = if (glucose.mealType == 4) 1 else 0
            val relationToMeal = when (glucose.relationToMeal) {
                2 -> 1
                3 -> 2
                4 -> 3
                else -> 0
            }
            byteArrayOf(lowByte(rounded), highByte(rounded), relationToMeal.toByte(), 0, specimenSource.toByte(), mealType.toByte())
        }
    }

    fun importHeartRateMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importHeartRateMeasurements")
        importMeasurements(
            HeartRateRecord::class, RDT_HEART_RATE, beginDate, endDate, { record ->
                val heartRate = record as HeartRateRecord
                Pair(heartRate.startTime, heartRate.startZoneOffset)
            }
        ) { record ->
            val heartRate = record as HeartRateRecord
            val samples = heartRate.samples
            // Each sample takes 6 bytes: its offset in milliseconds from the record start (4
            // bytes), then beats per minute (2 bytes). Three samples give 18 bytes, and a record
            // with no samples gives an empty array.
            val data = ByteArray(samples.size * 6)
            var position = 0
            for (sample in samples) {
                writeDword(data, position, (sample.time.toEpochMilli() - heartRate.startTime.toEpochMilli()).toInt())
                writeWord(data, position + 4, sample.beatsPerMinute.toInt())
                position += 6
            }
            data
        }
    }

    fun importOxygenMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importOximetryMeasurements")
        importMeasurements(
            OxygenSaturationRecord::class, RDT_OXYGEN, beginDate, endDate, { record ->
                val oxygen = record as OxygenSaturationRecord
                Pair(oxygen.time, oxygen.zoneOffset)
            }
        ) { record ->
            val oxygen = record as OxygenSaturationRecord
            val context = getContext()
            val time = oxygen.time
            val dataSource = oxygen.metadata.dataOrigin
            val healthClient = HealthConnectClient.getOrCreate(context)
            val dataSources = setOf(dataSource)
            val start = time.minusSeconds(1)
            val end = time.plusSeconds(1)
            require(start.isBefore(end)) { "end time needs be after start time" }
            val response = healthClient.readRecords(ReadRecordsRequest(HeartRateRecord::class, TimeRangeFilter(start, end, null, null), dataSources))
            val heartRate = (if (response.records.size == 1) response.records[0] else null) as HeartRateRecord?
            val pulse = if (heartRate != null && heartRate.samples.size == 1) heartRate.samples[0].beatsPerMinute.toInt() else 0
            val data = ByteArray(3)
            // The percentage is truncated to one byte, so 97.6 gives 97. The pulse from the paired
            // heart rate record follows as two bytes.
            data[0] = oxygen.percentage.value.toInt().toByte()
            writeWord(data, 1, pulse)
            data
        }
    }

    fun importRespirationRateMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importRespirationRateMeasurements")
        importMeasurements(
            RespiratoryRateRecord::class, RDT_RESPIRATION_RATE, beginDate, endDate, { record ->
                val respiration = record as RespiratoryRateRecord
                Pair(respiration.time, respiration.zoneOffset)
            }
        ) { record ->
            val rate = (record as RespiratoryRateRecord).rate.toInt()
            byteArrayOf(lowByte(rate), highByte(rate))
        }
    }

    fun importSleepMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importSleepMeasurements")
        importMeasurements(
            SleepSessionRecord::class, RDT_SLEEP, beginDate, endDate, { record ->
                val sleep = record as SleepSessionRecord
                Pair(sleep.startTime, sleep.startZoneOffset)
            }
        ) { record ->
            val sleep = record as SleepSessionRecord
            val stages = sleep.stages
            var position = 9
            // Begins with the 9-byte session end time, then 19 bytes per stage: start time, end
            // time and one stage byte. Two stages give 47 bytes.
            val data = ByteArray(stages.size * 19 + 9)
            writeTime(data, sleep.endTime, sleep.endZoneOffset)
            for (stage in stages) {
                writeTime(data, stage.startTime, sleep.startZoneOffset, position)
                writeTime(data, stage.endTime, sleep.endZoneOffset, position + 9)
                // This is the reverse of the stage mapping in `exportSleep`. Unlisted Health
                // Connect stages become 0.
                data[position + 18] = when (stage.stage) {
                    1 -> 3
                    4 -> 1
                    5 -> 0
                    6 -> 2
                    else -> 0
                }.toByte()
                position += 19
            }
            data
        }
    }

    fun importTemperatureMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importTemperatureMeasurements")
        importMeasurements(
            BodyTemperatureRecord::class, RDT_TEMPERATURE, beginDate, endDate, { record ->
                val temperature = record as BodyTemperatureRecord
                Pair(temperature.time, temperature.zoneOffset)
            }
        ) { record ->
            val bodyTemperature = record as BodyTemperatureRecord
            val isCels = isCels()
            val temperature = bodyTemperature.temperature
            val value = if (isCels) {
                temperature.inCelsius
            } else {
                // Celsius values are converted. For example, 36.6 °C gives 97.88 °F.
                temperature.inFahrenheit
            }
            // Scaled by 100 before rounding. For example, 36.6 °C gives 3660, sent as 0x4C, 0x0E.
            val rounded = (value * 100.0).roundToInt()
            // This is the reverse of the location mapping in `exportTemperatureMeasurement`.
            val location = when (bodyTemperature.measurementLocation) {
                1 -> 1
                2 -> 2
                4 -> 3
                5 -> 4
                7 -> 5
                8 -> 7
                else -> 0
            }
            byteArrayOf(lowByte(rounded), highByte(rounded), location.toByte())
        }
    }

    fun importWaterIntakeMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importWaterIntakeMeasurements")
        importMeasurements(
            HydrationRecord::class, RDT_WATER_INTAKE, beginDate, endDate, { record ->
                val hydration = record as HydrationRecord
                // Uses the end time. `exportWaterIntakeMeasurement` writes a 1 ms interval ending
                // at its timestamp, so that timestamp is what comes back.
                Pair(hydration.endTime, hydration.endZoneOffset)
            }
        ) { record ->
            val volume = (record as HydrationRecord).volume
            val milliliters = volume.inMilliliters.toInt()
            byteArrayOf(lowByte(milliliters), highByte(milliliters))
        }
    }

    fun importWeightMeasurements(beginDate: Long, endDate: Long) {
        Logger.str("importWeightMeasurements")
        val convertToKg = isKg()
        importMeasurements(
            WeightRecord::class, RDT_WEIGHT, beginDate, endDate, { record ->
                val weight = record as WeightRecord
                Pair(weight.time, weight.zoneOffset)
            }
        ) { record ->
            val grams = (record as WeightRecord).weight.inGrams
            // Kilograms are sent in hundredths (grams / 10), and pounds in hundredths (grams /
            // 4.5359237). For example, 70000 g gives 7000 in kilograms, or 15432 in pounds (154.32
            // lb).
            val weight = (if (convertToKg) grams / 10.0 else grams / 4.5359237).roundToInt()
            byteArrayOf(lowByte(weight), highByte(weight))
        }
    }

    /**
     * Queries the granted set once per call. The exercise import calls it for every session.
     */
    private suspend fun canRead(recordType: KClass<out Record>): Boolean {
        val grantedPermissions = HealthConnectClient.getOrCreate(getContext()).permissionController.getGrantedPermissions()
        return grantedPermissions.contains(HealthPermission.getReadPermission(recordType))
    }

    private fun getCaloriesRecords(
        timestamp: Long,
        zoneOffsetSeconds: Int,
        timestamps: LongArray,
        values: IntArray,
        device: Device
    ): List<ActiveCaloriesBurnedRecord> {
        // Keeps only values from 1 to 999999. Each kept point becomes one interval record, running
        // from the start shift to its own offset, both added to `timestamp`. For example, offsets
        // [60000, 120000] with values [5, 0] give a single record from t to t+60000. Start shifts
        // use the raw neighbouring offsets even when those points were filtered out.
        val indices = values.indices.filter { values[it] in 1 until 1000000 }
        if (indices.isEmpty()) {
            return emptyList()
        }
        return indices.map { index ->
            val startTime = Instant.ofEpochMilli(timestamp + getStartTimestampShift(index, timestamps))
            val startZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val endTime = Instant.ofEpochMilli(timestamp + timestamps[index])
            val endZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val metadata = Metadata.autoRecorded(device)
            ActiveCaloriesBurnedRecord(startTime, startZoneOffset, endTime, endZoneOffset, Energy.kilocalories(values[index].toDouble()), metadata)
        }
    }

    private fun getCyclingCadenceRecords(
        timestamp: Long,
        zoneOffsetSeconds: Int,
        timestamps: LongArray,
        values: FloatArray,
        device: Device
    ): List<CyclingPedalingCadenceRecord> {
        // Keeps samples from 0 up to but not including 10000 in one record. That record runs from
        // `timestamp` to `timestamp` plus the last offset, even when the last value was filtered
        // out.
        val indices = values.indices.filter { values[it] >= 0.0f && values[it] < 10000.0f }
        if (indices.isEmpty()) {
            return emptyList()
        }
        val startTime = Instant.ofEpochMilli(timestamp)
        val startZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val endTime = Instant.ofEpochMilli(timestamps.last() + timestamp)
        val endZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val metadata = Metadata.autoRecorded(device)
        val samples = indices.map { index ->
            CyclingPedalingCadenceRecord.Sample(Instant.ofEpochMilli(timestamps[index] + timestamp), values[index].toDouble())
        }
        return listOf(CyclingPedalingCadenceRecord(startTime, startZoneOffset, endTime, endZoneOffset, samples, metadata))
    }

    private fun getDistanceRecords(
        timestamp: Long,
        zoneOffsetSeconds: Int,
        timestamps: LongArray,
        values: FloatArray,
        device: Device,
        unitCode: Int
    ): List<DistanceRecord> {
        // The unit code picks the Length factory, and unknown codes are treated as meters. The
        // range check below compares the converted length, so 2.5 miles (about 4023 m) passes the
        // 0 to 1000000 m bounds.
        val toLength: (Float) -> Length = when (unitCode) {
            RU_METERS -> { value -> Length.meters(value.toDouble()) }
            RU_MILES -> { value -> Length.miles(value.toDouble()) }
            RU_KM -> { value -> Length.kilometers(value.toDouble()) }
            RU_FEET -> { value -> Length.feet(value.toDouble()) }
            else -> { value -> Length.meters(value.toDouble()) }
        }
        val indices = values.indices.filter { index ->
            toLength(values[index]) >= Length.meters(0.0) && toLength(values[index]) <= Length.meters(1000000.0)
        }
        if (indices.isEmpty()) {
            return emptyList()
        }
        return indices.map { index ->
            val startTime = Instant.ofEpochMilli(timestamp + getStartTimestampShift(index, timestamps))
            val startZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val endTime = Instant.ofEpochMilli(timestamp + timestamps[index])
            val endZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val metadata = Metadata.autoRecorded(device)
            DistanceRecord(startTime, startZoneOffset, endTime, endZoneOffset, toLength(values[index]), metadata)
        }
    }

    private fun getFloorsRecords(
        timestamp: Long,
        zoneOffsetSeconds: Int,
        timestamps: LongArray,
        values: IntArray,
        device: Device
    ): List<FloorsClimbedRecord> {
        // Same interval scheme as calories: values from 1 to 999999 become one record each.
        val indices = values.indices.filter { values[it] in 1 until 1000000 }
        if (indices.isEmpty()) {
            return emptyList()
        }
        return indices.map { index ->
            val startTime = Instant.ofEpochMilli(timestamp + getStartTimestampShift(index, timestamps))
            val startZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val endTime = Instant.ofEpochMilli(timestamp + timestamps[index])
            val endZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val metadata = Metadata.autoRecorded(device)
            FloorsClimbedRecord(startTime, startZoneOffset, endTime, endZoneOffset, values[index].toDouble(), metadata)
        }
    }

    private fun getStepCadenceRecords(
        timestamp: Long,
        zoneOffsetSeconds: Int,
        timestamps: LongArray,
        values: FloatArray,
        device: Device
    ): List<StepsCadenceRecord> {
        // Same single-record sample scheme as cycling cadence, with the same 0 to 10000 bounds.
        val indices = values.indices.filter { values[it] >= 0.0f && values[it] < 10000.0f }
        if (indices.isEmpty()) {
            return emptyList()
        }
        val startTime = Instant.ofEpochMilli(timestamp)
        val startZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val endTime = Instant.ofEpochMilli(timestamps.last() + timestamp)
        val endZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val metadata = Metadata.autoRecorded(device)
        val samples = indices.map { index ->
            StepsCadenceRecord.Sample(Instant.ofEpochMilli(timestamps[index] + timestamp), values[index].toDouble())
        }
        return listOf(StepsCadenceRecord(startTime, startZoneOffset, endTime, endZoneOffset, samples, metadata))
    }

    private fun getStepsRecords(
        timestamp: Long,
        zoneOffsetSeconds: Int,
        timestamps: LongArray,
        values: IntArray,
        device: Device
    ): List<StepsRecord> {
        // Same interval scheme as calories. Each kept count becomes one StepsRecord.
        val indices = values.indices.filter { values[it] in 1 until 1000000 }
        if (indices.isEmpty()) {
            return emptyList()
        }
        return indices.map { index ->
            val startTime = Instant.ofEpochMilli(timestamp + getStartTimestampShift(index, timestamps))
            val startZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val endTime = Instant.ofEpochMilli(timestamp + timestamps[index])
            val endZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val metadata = Metadata.autoRecorded(device)
            StepsRecord(startTime, startZoneOffset, endTime, endZoneOffset, values[index].toLong(), metadata)
        }
    }

    /**
     * Start of the interval that ends at the given point; a repeated timestamp takes the one before it
     */
    private fun getStartTimestampShift(index: Int, timestamps: LongArray): Long {
        // For offsets [60, 120, 120, 180], indexes 0 to 3 give 0, 60, 60 and 120. Only two steps
        // back are checked, so in [60, 60, 60] index 2 gets 60, a zero-length interval.
        val previous = index - 1
        if (previous < 0) {
            return 0L
        }
        val shift = timestamps[previous]
        if (shift != timestamps[index]) {
            return shift
        }
        val beforePrevious = index - 2
        if (beforePrevious < 0) {
            return 0L
        }
        return timestamps[beforePrevious]
    }

    private fun getRecordId(context: Context, record: Record): String {
        val device = record.metadata.device
        // Without a device, this app's own records get a fixed import label and other records get
        // their origin package. With a device, the label is manufacturer and model joined by a
        // space, and a missing field prints as null.
        if (device == null) {
            if (record.metadata.dataOrigin.packageName == context.packageName) {
                return "Google Fit Import"
            }
            return record.metadata.dataOrigin.packageName
        }
        return "${device.manufacturer} ${device.model}"
    }

    private fun startDateCalFromTimestamp(timestamp: Long): Calendar {
        val calendar = Calendar.getInstance()
        // Takes epoch seconds and truncates them to local midnight in the default time zone.
        calendar.timeInMillis = timestamp * 1000L
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    /**
     * Little-endian 32-bit write. For example, 0x12345678 becomes 78 56 34 12, and negative values
     * are written in two's complement.
     */
    private fun writeDword(data: ByteArray, offset: Int, value: Int) {
        data[offset] = lowByte(value)
        data[offset + 1] = highByte(value)
        data[offset + 2] = (value shr 16 and 0xff).toByte()
        data[offset + 3] = (value shr 24 and 0xff).toByte()
    }

    /**
     * Writes only the low 16 bits, little-endian. For example, 300 becomes 0x2C, 0x01.
     */
    private fun writeWord(data: ByteArray, offset: Int, value: Int) {
        data[offset] = lowByte(value)
        data[offset + 1] = highByte(value)
    }

    /**
     * Writes the local date and time of the system time zone with its offset in minutes (9 bytes)
     */
    private fun writeTime(data: ByteArray, time: Instant, zoneOffset: ZoneOffset?, offset: Int = 0) {
        val zoneId = ZoneId.systemDefault()
        val systemOffset = zoneId.rules.getOffset(time)
        val dateTime: ZonedDateTime = time.atZone(zoneId)
        // Returns without writing anything when fewer than 9 bytes remain from `offset`.
        if (data.size < offset + 9) {
            return
        }
        data[offset] = lowByte(dateTime.year)
        data[offset + 1] = highByte(dateTime.year)
        data[offset + 2] = dateTime.monthValue.toByte()
        data[offset + 3] = dateTime.dayOfMonth.toByte()
        data[offset + 4] = dateTime.hour.toByte()
        data[offset + 5] = dateTime.minute.toByte()
        data[offset + 6] = dateTime.second.toByte()
        // The offset in minutes is a signed 16-bit value. For example, +02:00 is 120, written as
        // 0x78, 0x00, and −05:00 is −300, written as 0xD4, 0xFE.
        data[offset + 7] = lowByte(systemOffset.totalSeconds / 60)
        data[offset + 8] = highByte(systemOffset.totalSeconds / 60)
    }

    private fun lowByte(value: Int): Byte {
        return (value and 0xff).toByte()
    }

    private fun highByte(value: Int): Byte {
        return (value shr 8 and 0xff).toByte()
    }

    /**
     * Maps a Health Connect exercise type to this app's code. Unlisted types give 1, which equals
     * EXERCISE_TYPE_OTHER and allows the import to carry the session title.
     */
    private fun getCodeFromExerciseType(exerciseType: Int): Int {
        return when (exerciseType) {
            2 -> 12
            11 -> 103
            14 -> 29
            16 -> 22
            25 -> 8
            44 -> 115
            46 -> 78
            48 -> 58
            4 -> 91
            5 -> 10
            8 -> 4
            9 -> 27
            27 -> 176
            28 -> 90
            29 -> 177
            31 -> 149
            32 -> 106
            33 -> 21
            34 -> 178
            35 -> 113
            36 -> 55
            37 -> 23
            38 -> 93
            39 -> 165
            50 -> 101
            51 -> 26
            52 -> 179
            53 -> 79
            54 -> 30
            55 -> 95
            56 -> 2
            57 -> 38
            58 -> 80
            59 -> 156
            60 -> 69
            61 -> 33
            62 -> 64
            63 -> 70
            64 -> 11
            65 -> 96
            66 -> 102
            68 -> 59
            69 -> 163
            70 -> 6
            71 -> 118
            72 -> 82
            73 -> 61
            74 -> 5
            75 -> 14
            76 -> 20
            78 -> 13
            79 -> 3
            80 -> 180
            81 -> 181
            82 -> 182
            83 -> 15
            else -> 1
        }
    }

    /**
     * Reverse mapping used on export. Several app codes share one type, so a round trip can change
     * the code: 7 exports as type 56, which imports back as 2. Unlisted codes give 0.
     */
    private fun getExerciseTypeFromCode(exerciseTypeCode: Int): Int {
        return when (exerciseTypeCode) {
            2, 7, 25, 35, 36, 37 -> 56
            3, 62, 63 -> 79
            4, 41, 42, 43, 46, 47, 48, 50, 51 -> 8
            5, 60 -> 74
            6 -> 70
            8 -> 25
            10 -> 5
            11 -> 64
            12 -> 2
            13 -> 78
            14 -> 75
            15 -> 83
            20 -> 76
            21 -> 33
            22 -> 16
            23 -> 37
            26, 56, 110 -> 51
            27 -> 9
            29 -> 14
            30, 57 -> 54
            32, 55 -> 36
            33, 65, 66 -> 61
            38 -> 57
            58 -> 48
            59, 105 -> 68
            61 -> 73
            64 -> 62
            69, 107 -> 60
            70 -> 63
            78 -> 46
            79 -> 53
            80 -> 58
            82 -> 72
            90 -> 28
            91 -> 4
            93 -> 38
            95 -> 55
            96 -> 65
            102 -> 66
            103 -> 11
            106 -> 32
            108 -> 44
            else -> 0
        }
    }

    fun exportActivity(
        manufacturer: String,
        model: String,
        timestamp: Long,
        zoneOffsetSeconds: Int,
        stepTimestamps: LongArray,
        steps: IntArray,
        distanceTimestamps: LongArray,
        distances: IntArray,
        calorieTimestamps: LongArray,
        calories: IntArray,
        floorTimestamps: LongArray,
        floors: IntArray
    ) {
        Logger.str("activity timestamp = " + timestamp)
        for (index in stepTimestamps.indices) {
            Logger.str("activity point[" + stepTimestamps[index] + "] = " + steps[index])
        }
        // All four kinds of activity records share the same device and go into one queued batch.
        // The step, distance, calorie and floor builders each drop points outside their value
        // range.
        val device = Device(0, manufacturer, model)
        val records = ArrayList<Record>()
        records.addAll(getStepsRecords(timestamp, zoneOffsetSeconds, stepTimestamps, steps, device))
        // Integer distances are converted to floats and always treated as meters.
        val distanceValues = distances.map { it.toFloat() }.toFloatArray()
        records.addAll(getDistanceRecords(timestamp, zoneOffsetSeconds, distanceTimestamps, distanceValues, device, RU_METERS))
        records.addAll(getCaloriesRecords(timestamp, zoneOffsetSeconds, calorieTimestamps, calories, device))
        records.addAll(getFloorsRecords(timestamp, zoneOffsetSeconds, floorTimestamps, floors, device))
        addRecordsForExport(records)
    }

    fun exportBloodPressureMeasurement(
        manufacturer: String,
        model: String,
        clientRecordId: String,
        timestamp: Long,
        zoneOffsetSeconds: Int,
        systolic: Int,
        diastolic: Int,
        bodyPositionCode: Int,
        locationCode: Int
    ) {
        Logger.str("HealthConnect::exportBloodPressureMeasurement(" + systolic + "/" + diastolic + ")")
        val time = Instant.ofEpochMilli(timestamp)
        val zoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val systolicPressure = Pressure.millimetersOfMercury(systolic.toDouble())
        val diastolicPressure = Pressure.millimetersOfMercury(diastolic.toDouble())
        // Position codes 1 to 3 and location codes 1 to 4 pass through unchanged, and any other
        // code becomes 0. This is the mapping the import reverses.
        val bodyPosition = when (bodyPositionCode) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        }
        val location = when (locationCode) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> 0
        }
        val device = Device(0, manufacturer, model)
        val metadata = Metadata.autoRecorded(device, clientRecordId, 0)
        addRecordsForExport(listOf(BloodPressureRecord(time, zoneOffset, metadata, systolicPressure, diastolicPressure, bodyPosition, location)))
    }

    fun exportCaloriesConsumedMeasurement(
        manufacturer: String,
        model: String,
        clientRecordId: String,
        timestamp: Long,
        zoneOffsetSeconds: Int,
        calories: Int
    ) {
        val device = Device(0, manufacturer, model)
        // NutritionRecord needs a start before its end, so a 1 ms interval ends at the timestamp.
        // The import groups meals by this end second.
        val startTime = Instant.ofEpochMilli(timestamp - 1L)
        val startZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val endTime = Instant.ofEpochMilli(timestamp)
        val endZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val energy = Energy.kilocalories(calories.toDouble())
        val metadata = Metadata.autoRecorded(device, clientRecordId, 0)
        addRecordsForExport(listOf(NutritionRecord(
            startTime = startTime,
            startZoneOffset = startZoneOffset,
            endTime = endTime,
            endZoneOffset = endZoneOffset,
            metadata = metadata,
            energy = energy
        )))
    }

    fun exportCarbohydratesMeasurement(
        manufacturer: String,
        model: String,
        clientRecordId: String,
        timestamp: Long,
        zoneOffsetSeconds: Int,
        carbohydrates: Int
    ) {
        val device = Device(0, manufacturer, model)
        // Same 1 ms interval as calories consumed. The grams go into `totalCarbohydrate`.
        val startTime = Instant.ofEpochMilli(timestamp - 1L)
        val startZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val endTime = Instant.ofEpochMilli(timestamp)
        val endZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val mass = Mass.grams(carbohydrates.toDouble())
        val metadata = Metadata.autoRecorded(device, clientRecordId, 0)
        addRecordsForExport(listOf(NutritionRecord(
            startTime = startTime,
            startZoneOffset = startZoneOffset,
            endTime = endTime,
            endZoneOffset = endZoneOffset,
            metadata = metadata,
            totalCarbohydrate = mass
        )))
    }

    fun exportExercise(
        manufacturer: String,
        model: String,
        clientRecordId: String,
        notes: String,
        exerciseTypeCode: Int,
        startTimestamp: Long,
        endTimestamp: Long,
        zoneOffsetSeconds: Int,
        distanceUnitCode: Int,
        stepTimestamps: LongArray,
        steps: IntArray,
        distanceTimestamps: LongArray,
        distances: FloatArray,
        calorieTimestamps: LongArray,
        calories: IntArray,
        cadenceTimestamps: LongArray,
        cadences: FloatArray
    ) {
        val device = Device(0, manufacturer, model)
        val exerciseType = getExerciseTypeFromCode(exerciseTypeCode)
        val startTime = Instant.ofEpochMilli(startTimestamp)
        val startZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val endTime = Instant.ofEpochMilli(endTimestamp)
        val endZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val metadata = Metadata.autoRecorded(device, clientRecordId, 0)
        // The session has no title, no segments and no laps, and `notes` is its note. The child
        // records below share the session's start timestamp and device, but each child gets
        // metadata without the client record ID.
        val records = mutableListOf<Record>(
            ExerciseSessionRecord(
                startTime, startZoneOffset, endTime, endZoneOffset, metadata, exerciseType, null, notes,
                emptyList(), emptyList()
            )
        )
        records.addAll(getStepsRecords(startTimestamp, zoneOffsetSeconds, stepTimestamps, steps, device))
        records.addAll(getDistanceRecords(startTimestamp, zoneOffsetSeconds, distanceTimestamps, distances, device, distanceUnitCode))
        records.addAll(getCaloriesRecords(startTimestamp, zoneOffsetSeconds, calorieTimestamps, calories, device))
        // Types 8 and 9 get cycling cadence and every other type gets step cadence, matching the
        // split on import.
        records.addAll(
            if (exerciseType != 8 && exerciseType != 9)
                getStepCadenceRecords(startTimestamp, zoneOffsetSeconds, cadenceTimestamps, cadences, device)
            else
                getCyclingCadenceRecords(startTimestamp, zoneOffsetSeconds, cadenceTimestamps, cadences, device)
        )
        addRecordsForExport(records)
    }

    fun exportGlucoseMeasurement(
        manufacturer: String,
        model: String,
        clientRecordId: String,
        timestamp: Long,
        zoneOffsetSeconds: Int,
        value: Double,
        isMgDl: Boolean,
        mealCode: Int,
        specimenCode: Int
    ) {
        val time = Instant.ofEpochMilli(timestamp)
        val zoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val level = if (isMgDl) BloodGlucose.milligramsPerDeciliter(value) else BloodGlucose.millimolesPerLiter(value)
        // Specimen codes 1 to 4 map to Health Connect sources, and others become 0. Meal code 4
        // sets the meal type, while meal codes 1 to 3 set the relation to the meal instead.
        val specimenSource = when (specimenCode) {
            1 -> 2
            2 -> 3
            3 -> 6
            4 -> 1
            else -> 0
        }
        val mealType = if (mealCode == 4) 4 else 0
        val relationToMeal = when (mealCode) {
            1 -> 2
            2 -> 3
            3 -> 4
            else -> 0
        }
        val device = Device(0, manufacturer, model)
        val metadata = Metadata.autoRecorded(device, clientRecordId, 0)
        addRecordsForExport(listOf(BloodGlucoseRecord(time, zoneOffset, metadata, level, specimenSource, mealType, relationToMeal)))
    }

    fun exportHRVMeasurement(
        manufacturer: String,
        model: String,
        clientRecordId: String,
        timestamp: Long,
        zoneOffsetSeconds: Int,
        timestamps: LongArray,
        values: IntArray
    ) {
        val records = ArrayList<Record>(timestamps.size)
        // One record per point at `timestamp` plus its offset. Every record carries the same
        // client record ID.
        for (index in timestamps.indices) {
            val time = Instant.ofEpochMilli(timestamp + timestamps[index])
            val zoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val value = values[index].toDouble()
            val device = Device(0, manufacturer, model)
            val metadata = Metadata.autoRecorded(device, clientRecordId, 0)
            records.add(HeartRateVariabilityRmssdRecord(time, zoneOffset, value, metadata))
        }
        addRecordsForExport(records)
    }

    fun exportHeartRateMeasurement(
        manufacturer: String,
        model: String,
        clientRecordId: String,
        timestamp: Long,
        zoneOffsetSeconds: Int,
        timestamps: LongArray,
        values: FloatArray
    ) {
        // `timestamps.last()` below throws NoSuchElementException when the array is empty, so at
        // least one sample is required.
        if (values.size == 1) {
            Logger.str("HealthConnect::exportHeartRateMeasurement(" + values[0] + ")")
        } else {
            Logger.str("HealthConnect::exportHeartRateMeasurement()")
        }
        val startTime = Instant.ofEpochMilli(timestamp)
        val startZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val endTime = Instant.ofEpochMilli(timestamps.last() + timestamp)
        val endZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val device = Device(0, manufacturer, model)
        val metadata = Metadata.autoRecorded(device, clientRecordId, 0)
        val samples = ArrayList<HeartRateRecord.Sample>(timestamps.size)
        // All samples go into one record spanning `timestamp` to the last offset. Beats per minute
        // are truncated to Long.
        for (index in timestamps.indices) {
            val time = Instant.ofEpochMilli(timestamp + timestamps[index])
            samples.add(HeartRateRecord.Sample(time, values[index].toLong()))
        }
        addRecordsForExport(listOf(HeartRateRecord(startTime, startZoneOffset, endTime, endZoneOffset, samples, metadata)))
    }

    fun exportOximetryMeasurement(
        manufacturer: String,
        model: String,
        clientRecordId: String,
        timestamp: Long,
        zoneOffsetSeconds: Int,
        timestamps: LongArray,
        values: FloatArray
    ) {
        val device = Device(0, manufacturer, model)
        val records = ArrayList<Record>(timestamps.size)
        for (index in timestamps.indices) {
            val time = Instant.ofEpochMilli(timestamps[index] + timestamp)
            val zoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val percentage = Percentage(values[index].toDouble())
            // The client record ID is attached only when there is exactly one point.
            val recordId = if (timestamps.size == 1) clientRecordId else ""
            val metadata = Metadata.autoRecorded(device, recordId, 0)
            records.add(OxygenSaturationRecord(time, zoneOffset, percentage, metadata))
        }
        addRecordsForExport(records)
    }

    fun exportRespirationRateMeasurement(
        manufacturer: String,
        model: String,
        clientRecordId: String,
        timestamp: Long,
        zoneOffsetSeconds: Int,
        timestamps: LongArray,
        values: FloatArray
    ) {
        val device = Device(0, manufacturer, model)
        val records = ArrayList<Record>(timestamps.size)
        for (index in timestamps.indices) {
            val time = Instant.ofEpochMilli(timestamps[index] + timestamp)
            val zoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val rate = values[index].toDouble()
            // Same single-point rule for the client record ID as in oximetry.
            val recordId = if (timestamps.size == 1) clientRecordId else ""
            val metadata = Metadata.autoRecorded(device, recordId, 0)
            records.add(RespiratoryRateRecord(time, zoneOffset, rate, metadata))
        }
        addRecordsForExport(records)
    }

    fun exportSleep(
        manufacturer: String,
        model: String,
        clientRecordId: String,
        timestamp: Long,
        zoneOffsetSeconds: Int,
        timestamps: LongArray,
        stageCodes: IntArray,
        notes: String
    ) {
        val device = Device(0, manufacturer, model)
        val startTime = Instant.ofEpochMilli(timestamp)
        val startZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val endTime = Instant.ofEpochMilli(timestamps.last() + timestamp)
        val endZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val metadata = Metadata.autoRecorded(device, clientRecordId, 0)
        // Stages are contiguous through `getStartTimestampShift`. Codes 0 to 3 map to Health
        // Connect stages, and anything else maps to stage 2. For example, offsets [600000,
        // 1200000] with codes [0, 3] give stage 5 over the first ten minutes, then stage 1.
        val stages = ArrayList<SleepSessionRecord.Stage>(timestamps.size)
        for (index in timestamps.indices) {
            stages.add(
                SleepSessionRecord.Stage(
                    Instant.ofEpochMilli(timestamp + getStartTimestampShift(index, timestamps)),
                    Instant.ofEpochMilli(timestamp + timestamps[index]),
                    when (stageCodes[index]) {
                        0 -> 5
                        1 -> 4
                        2 -> 6
                        3 -> 1
                        else -> 2
                    }
                )
            )
        }
        addRecordsForExport(listOf(SleepSessionRecord(startTime, startZoneOffset, endTime, endZoneOffset, metadata, null, notes, stages)))
    }

    fun exportTemperatureMeasurement(
        manufacturer: String,
        model: String,
        clientRecordId: String,
        timestamp: Long,
        zoneOffsetSeconds: Int,
        isCelsius: Boolean,
        timestamps: LongArray,
        values: FloatArray,
        locationCode: Int
    ) {
        val device = Device(0, manufacturer, model)
        // Location codes are remapped, and unlisted codes become 0. The client record ID below
        // follows the same single-point rule as oximetry.
        val location = when (locationCode) {
            1 -> 1
            2 -> 2
            3 -> 4
            4 -> 5
            5 -> 7
            7 -> 8
            else -> 0
        }
        val records = ArrayList<Record>(timestamps.size)
        for (index in timestamps.indices) {
            val time = Instant.ofEpochMilli(timestamps[index] + timestamp)
            val zoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val temperature = if (isCelsius) {
                Temperature.celsius(values[index].toDouble())
            } else {
                Temperature.fahrenheit(values[index].toDouble())
            }
            val recordId = if (timestamps.size == 1) clientRecordId else ""
            val metadata = Metadata.autoRecorded(device, recordId, 0)
            records.add(BodyTemperatureRecord(time, zoneOffset, metadata, temperature, location))
        }
        addRecordsForExport(records)
    }

    fun exportWaterIntakeMeasurement(
        manufacturer: String,
        model: String,
        clientRecordId: String,
        timestamp: Long,
        zoneOffsetSeconds: Int,
        amount: Double,
        isFluidOunces: Boolean
    ) {
        val startTime = Instant.ofEpochMilli(timestamp - 1L)
        val endTime = Instant.ofEpochMilli(timestamp)
        val startZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val endZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        // US fluid ounces or milliliters. The same 1 ms interval is used as for nutrition.
        val volume = if (isFluidOunces) Volume.fluidOuncesUs(amount) else Volume.milliliters(amount)
        val device = Device(0, manufacturer, model)
        val metadata = Metadata.autoRecorded(device, clientRecordId, 0)
        addRecordsForExport(listOf(HydrationRecord(startTime, startZoneOffset, endTime, endZoneOffset, volume, metadata)))
    }

    fun exportWeightMeasurement(
        manufacturer: String,
        model: String,
        clientRecordId: String,
        timestamp: Long,
        zoneOffsetSeconds: Int,
        isKg: Boolean,
        weight: Double,
        basalMetabolicRate: Float,
        bodyFat: Float,
        leanBodyMass: Double,
        boneMass: Double,
        bodyWaterMass: Double
    ) {
        val device = Device(0, manufacturer, model)
        val time = Instant.ofEpochMilli(timestamp)
        val zoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
        val weightMass = if (isKg) Mass.kilograms(weight) else Mass.pounds(weight)
        val metadata = Metadata.autoRecorded(device, clientRecordId, 0)
        val records = mutableListOf<Record>(WeightRecord(time, zoneOffset, weightMass, metadata))
        // Each extra body measurement is added only when its value is in range: basal rate and
        // body fat within their bounds, and the masses above zero. Every record shares the
        // weight's time and client record ID, and the masses use the same unit as the weight.
        if (basalMetabolicRate > 0.0f && basalMetabolicRate < 10000.0f) {
            val rateTime = Instant.ofEpochMilli(timestamp)
            val rateZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val power = Power.kilocaloriesPerDay(basalMetabolicRate.toDouble())
            val rateMetadata = Metadata.autoRecorded(device, clientRecordId, 0)
            records.add(BasalMetabolicRateRecord(rateTime, rateZoneOffset, power, rateMetadata))
        }
        if (bodyFat > 0.0f && bodyFat < 100.0f) {
            val fatTime = Instant.ofEpochMilli(timestamp)
            val fatZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val percentage = Percentage(bodyFat.toDouble())
            val fatMetadata = Metadata.autoRecorded(device, clientRecordId, 0)
            records.add(BodyFatRecord(fatTime, fatZoneOffset, percentage, fatMetadata))
        }
        if (leanBodyMass > 0.0) {
            val massTime = Instant.ofEpochMilli(timestamp)
            val massZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val mass = if (isKg) Mass.kilograms(leanBodyMass) else Mass.pounds(leanBodyMass)
            val massMetadata = Metadata.autoRecorded(device, clientRecordId, 0)
            records.add(LeanBodyMassRecord(massTime, massZoneOffset, mass, massMetadata))
        }
        if (boneMass > 0.0) {
            val massTime = Instant.ofEpochMilli(timestamp)
            val massZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val mass = if (isKg) Mass.kilograms(boneMass) else Mass.pounds(boneMass)
            val massMetadata = Metadata.autoRecorded(device, clientRecordId, 0)
            records.add(BoneMassRecord(massTime, massZoneOffset, mass, massMetadata))
        }
        if (bodyWaterMass > 0.0) {
            val massTime = Instant.ofEpochMilli(timestamp)
            val massZoneOffset = ZoneOffset.ofTotalSeconds(zoneOffsetSeconds)
            val mass = if (isKg) Mass.kilograms(bodyWaterMass) else Mass.pounds(bodyWaterMass)
            val massMetadata = Metadata.autoRecorded(device, clientRecordId, 0)
            records.add(BodyWaterMassRecord(massTime, massZoneOffset, mass, massMetadata))
        }
        addRecordsForExport(records)
    }

    /**
     * `reified` lets `RecordType::class` name the caller's type in the request. Returns the record
     * only when exactly one is found from that origin in the one-second window after `instant`.
     */
    suspend inline fun <reified RecordType : Record> getSpotDataRecord(
        context: Context,
        instant: Instant,
        dataSource: DataOrigin
    ): RecordType? {
        val healthClient = HealthConnectClient.getOrCreate(context)
        val dataSources = setOf(dataSource)
        val start = instant
        val end = instant.plusSeconds(1)
        require(start.isBefore(end)) { "end time needs be after start time" }
        val response = healthClient.readRecords(ReadRecordsRequest(RecordType::class, TimeRangeFilter(start, end, null, null), dataSources))
        return (if (response.records.size == 1) response.records[0] else null) as RecordType?
    }

    /**
     * Returns true when the background read permission is available but not granted yet
     */
    suspend fun canRequestBackgroundPermission(): Boolean {
        // Any failure, including client creation, counts as unable to request.
        try {
            val healthClient = HealthConnectClient.getOrCreate(
                getContext()
            )
            if (!isBackgroundFeatureAvailable()) return false
            val alreadyHaveBackgroundPermission = healthClient.permissionController.getGrantedPermissions().contains(
                "android.permission.health.READ_HEALTH_DATA_IN_BACKGROUND")
            return !alreadyHaveBackgroundPermission
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * State shared by every instance: the single permission launcher, the export batch size, the
     * coroutine scope, and the code constants that match the native side.
     */
    companion object {
        /**
         * One requester serves all registrations, so its fields reflect only the last launched
         * input.
         */
        private val requestPermissionActivityContract = PermissionsRequester()
        private lateinit var requestPermissions: ActivityResultLauncher<Triple<Long, Int, Boolean>>
        /**
         * Mutable on purpose: `onExportOutOfMemory` halves it, and the smaller value persists for
         * the rest of the process.
         */
        private var PART_SIZE = 1000

        /**
         * Equal to the fallback code from `getCodeFromExerciseType`.
         */
        private const val EXERCISE_TYPE_OTHER: Byte = 1
        private const val RDT_ACTIVITY = 15
        private const val RDT_ACTIVITY_REALTIME = 1111
        private const val RDT_ANY = 10000
        private const val RDT_BLOOD_PRESSURE = 2
        private const val RDT_CALORIES_IN = 16
        private const val RDT_CARBOHYDRATES = 56
        private const val RDT_EXERCISE = 33
        private const val RDT_GLUCOSE = 3
        private const val RDT_HEART_RATE = 8
        private const val RDT_HRV = 48
        private const val RDT_OXYGEN = 4
        private const val RDT_RESPIRATION_RATE = 24
        private const val RDT_SLEEP = 17
        private const val RDT_STRESS = 45
        private const val RDT_TEMPERATURE = 5
        private const val RDT_WATER_INTAKE = 51
        private const val RDT_WEIGHT = 6

        private const val RU_FEET = 11
        private const val RU_KM = 8
        private const val RU_METERS = 10
        private const val RU_MILES = 9

        private const val STATUS_NOT_INSTALLED = 1
        private const val STATUS_OK = 0
        private const val STATUS_UNAVAILABLE = 2
        private const val STATUS_UNAVAILABLE_BACKGROUND = 3

        /**
         * Every background task in this class runs on this scope's Default dispatcher.
         */
        private val coroutineScope = CoroutineScope(Dispatchers.Default)

        @JvmStatic
        fun create(): HealthConnectController {
            return HealthConnectController()
        }

        /**
         * Must run for the activity before it reaches STARTED, as AndroidX requires for
         * `registerForActivityResult`. A later call replaces the launcher used by every instance.
         */
        @JvmStatic
        fun registerContracts(activity: FragmentActivity) {
            requestPermissions = activity.registerForActivityResult(
                requestPermissionActivityContract
            ) { result ->
                coroutineScope.launch {
                    try {
                        // The result is checked by querying the granted permissions again, not by
                        // reading the intent. The background permission added to the request is
                        // not part of `needed`.
                        val granted = HealthConnectClient.getOrCreate(getContext()).permissionController.getGrantedPermissions()
                        val needed = measurementTypeCodeToPermissions(result.second, result.third)
                        onRequestPermissionResult(result.first, granted.containsAll(needed))
                    } catch (e: Exception) {
                        if (isQuotaException(e)) {
                            onPermissionsQuotaExceeded()
                        } else {
                            onRequestPermissionResult(result.first, false)
                        }
                    }
                }
            }
        }

        private fun isBackgroundFeatureAvailable(): Boolean {
            // Creates a client on each call and compares the feature status with 2.
            return HealthConnectClient.getOrCreate(getContext()).features.getFeatureStatus(HealthConnectFeatures.FEATURE_READ_HEALTH_DATA_IN_BACKGROUND) == 2
        }

        private fun isMemoryException(e: Exception): Boolean {
            // Recognises the store's data-limit error only by its message text.
            val message = e.message
            return message != null && message.contains("Data limit reached")
        }

        private fun isPermissionsException(e: Exception): Boolean {
            // HealthConnectException exists from API 34, so the version check comes before the
            // type check. The client throws its own exception with the platform one as the cause.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && (e.cause as? HealthConnectException)?.errorCode == 5
        }

        private fun isQuotaException(e: Exception): Boolean {
            // Logs the platform error code when one is present, then matches either quota message
            // text or platform error code 7.
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && e.cause is HealthConnectException) {
                Logger.str("HealthConnect Exception: " + (e.cause as HealthConnectException).errorCode)
            }
            return e.message?.contains("Rate limited request quota has been exceeded") == true
                    || e.message?.contains("API call quota exceeded") == true
                    || (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && (e.cause as? HealthConnectException)?.errorCode == 7)
        }

        /**
         * Maps a type code to the record classes it covers. Exercise adds the session and cycling
         * cadence to the activity set. The "any" code unions only the codes the native side
         * reports as supported. Unknown codes give an empty set, which makes every permission
         * check built on it pass.
         */
        private fun measurementTypeCodeToDataTypes(measurementTypeCode: Int): Set<KClass<out Record>> {
            return when (measurementTypeCode) {
                RDT_BLOOD_PRESSURE -> setOf(BloodPressureRecord::class, HeartRateRecord::class)
                RDT_GLUCOSE -> setOf(BloodGlucoseRecord::class)
                RDT_OXYGEN -> setOf(OxygenSaturationRecord::class, HeartRateRecord::class)
                RDT_TEMPERATURE -> setOf(BodyTemperatureRecord::class)
                RDT_WEIGHT -> setOf(
                    WeightRecord::class, BasalMetabolicRateRecord::class, BodyFatRecord::class,
                    LeanBodyMassRecord::class, BoneMassRecord::class, BodyWaterMassRecord::class
                )
                RDT_HEART_RATE -> setOf(HeartRateRecord::class)
                RDT_RESPIRATION_RATE -> setOf(RespiratoryRateRecord::class)
                RDT_EXERCISE -> {
                    val types = measurementTypeCodeToDataTypes(RDT_ACTIVITY).toMutableSet()
                    types.addAll(setOf(ExerciseSessionRecord::class, CyclingPedalingCadenceRecord::class))
                    types
                }
                RDT_STRESS, RDT_HRV -> setOf(HeartRateVariabilityRmssdRecord::class)
                RDT_WATER_INTAKE -> setOf(HydrationRecord::class)
                RDT_CARBOHYDRATES -> setOf(NutritionRecord::class)
                RDT_ANY -> {
                    val types = LinkedHashSet<KClass<out Record>>()
                    val codes = arrayOf(
                        RDT_BLOOD_PRESSURE, RDT_GLUCOSE, RDT_OXYGEN, RDT_TEMPERATURE, RDT_WEIGHT, RDT_HEART_RATE,
                        RDT_ACTIVITY, RDT_CALORIES_IN, RDT_SLEEP, RDT_RESPIRATION_RATE, RDT_EXERCISE, RDT_STRESS,
                        RDT_HRV, RDT_WATER_INTAKE, RDT_CARBOHYDRATES
                    )
                    for (code in codes) {
                        if (isReadingTypeSupported(code)) {
                            types.addAll(measurementTypeCodeToDataTypes(code))
                        }
                    }
                    types
                }
                RDT_ACTIVITY -> setOf(
                    StepsRecord::class, DistanceRecord::class, ActiveCaloriesBurnedRecord::class,
                    TotalCaloriesBurnedRecord::class, FloorsClimbedRecord::class
                )
                RDT_CALORIES_IN -> setOf(NutritionRecord::class)
                RDT_SLEEP -> setOf(SleepSessionRecord::class)
                else -> emptySet()
            }
        }

        private fun measurementTypeCodeToPermissions(measurementTypeCode: Int, isExport: Boolean): Set<String> {
            // Each record class becomes its write permission string for export, or its read
            // permission string otherwise.
            return measurementTypeCodeToDataTypes(measurementTypeCode).map {
                if (isExport) HealthPermission.getWritePermission(it) else HealthPermission.getReadPermission(it)
            }.toSet()
        }

        /**
         * These external methods are implemented in native code bound through JNI, so their names
         * and signatures must match the native side.
         */
        @JvmStatic
        private external fun getContext(): Context

        @JvmStatic
        private external fun isCels(): Boolean

        @JvmStatic
        private external fun isImperialDistanceUnits(): Boolean

        @JvmStatic
        private external fun isKg(): Boolean

        @JvmStatic
        private external fun isMmol(): Boolean

        @JvmStatic
        private external fun isReadingTypeSupported(measurementTypeCode: Int): Boolean

        @JvmStatic
        private external fun onConnected(listenerPtr: Long, activityLaunch: Boolean, code: Int)

        @JvmStatic
        private external fun onDeleteResult(listenerPtr: Long, id: String, success: Boolean)

        @JvmStatic
        private external fun onExportFinished(listenerPtr: Long, success: Boolean)

        @JvmStatic
        private external fun onExportPermissionException(listenerPtr: Long, canRequestInRuntime: Boolean)

        @JvmStatic
        private external fun onExportQueued(listenerPtr: Long)

        @JvmStatic
        private external fun onExportQuotaExceeded(listenerPtr: Long)

        @JvmStatic
        private external fun onHasPermissionError(
            listenerPtr: Long,
            measurementTypeCode: Int,
            isExport: Boolean
        )

        @JvmStatic
        private external fun onHasPermissionResult(
            listenerPtr: Long,
            measurementTypeCode: Int,
            isExport: Boolean,
            hasNeededPermissions: Boolean
        )

        @JvmStatic
        private external fun onImportData(
            listenerPtr: Long,
            source: String,
            time: String,
            zoneId: String,
            measurementTypeCode: Int,
            data: ByteArray
        )

        @JvmStatic
        private external fun onImportFinished(
            listenerPtr: Long,
            measurementTypeCode: Int,
            success: Boolean,
            message: String?
        )

        @JvmStatic
        private external fun onImportPermissionError(
            listenerPtr: Long,
            measurementTypeCode: Int,
            canRequestInRuntime: Boolean
        )

        @JvmStatic
        private external fun onImportQuotaExceeded(listenerPtr: Long, measurementTypeCode: Int)

        @JvmStatic
        private external fun onImportTooBig(listenerPtr: Long, measurementTypeCode: Int)

        @JvmStatic
        private external fun onPermissionsQuotaExceeded()

        @JvmStatic
        private external fun onRequestPermissionResult(listenerPtr: Long, hasNeededPermissions: Boolean)
    }
}

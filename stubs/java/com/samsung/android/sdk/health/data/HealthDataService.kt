/*
 * Stand-in for the Samsung Health Data SDK (not served) and for the Samsung Health app it talks to: one store of
 * data points in memory, shared by every app (each app gets its own view with its own granted permissions and
 * devices); reads and aggregates answer from what was inserted. Without the Samsung Health app installed,
 * getStore fails as the SDK does.
 */
package com.samsung.android.sdk.health.data

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.samsung.android.sdk.health.data.data.HealthDataPoint
import com.samsung.android.sdk.health.data.device.Device
import com.samsung.android.sdk.health.data.permission.AccessType
import com.samsung.android.sdk.health.data.permission.Permission
import com.samsung.android.sdk.health.data.request.AggregateRequest
import com.samsung.android.sdk.health.data.request.DeleteDataRequest
import com.samsung.android.sdk.health.data.request.DeviceRegistrationRequest
import com.samsung.android.sdk.health.data.request.InsertDataRequest
import com.samsung.android.sdk.health.data.request.ReadDataRequest
import com.samsung.android.sdk.health.data.response.AggregatedData
import com.samsung.android.sdk.health.data.response.DataResponse
import java.time.ZoneId

private val sharedPoints = ArrayList<HealthDataPoint>()

object HealthDataService {
    const val SAMSUNG_HEALTH_PACKAGE = "com.sec.android.app.shealth"
    private val stores = HashMap<String, HealthDataStore>()

    @JvmStatic
    fun getStore(context: Context): HealthDataStore {
        try {
            context.packageManager.getPackageInfo(SAMSUNG_HEALTH_PACKAGE, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            throw IllegalStateException("Samsung Health is not installed")
        }
        return synchronized(stores) { stores.getOrPut(context.packageName) { HealthDataStore(context.packageName) } }
    }
}

class HealthDataStore internal constructor(private val appId: String) {
    private val points = sharedPoints
    private val granted = HashSet<Permission>()
    val deviceManager = DeviceManager()

    private fun require(type: com.samsung.android.sdk.health.data.request.DataType, access: AccessType) {
        if (Permission.of(type, access) !in granted) throw SecurityException("No $access permission for $type")
    }

    suspend fun getGrantedPermissions(permissions: Set<Permission>): Set<Permission> = synchronized(granted) { permissions.filter { it in granted }.toSet() }

    /** The user accepts every permission shown. */
    suspend fun requestPermissions(permissions: Set<Permission>, activity: Activity): Set<Permission> =
        synchronized(granted) { granted.addAll(permissions); permissions }

    suspend fun insertData(request: InsertDataRequest<HealthDataPoint>) {
        require(request.dataType, AccessType.WRITE)
        synchronized(points) { request.dataList.forEach { points.add(it.storedAs(request.dataType, appId)) } }
    }

    suspend fun <T> readData(request: ReadDataRequest<T>): DataResponse<HealthDataPoint> {
        require(request.dataType, AccessType.READ)
        return DataResponse(synchronized(points) {
            points.filter { it.dataType == request.dataType && (request.filter?.contains(it.startTime) ?: true) }
        })
    }

    suspend fun <T> aggregateData(request: AggregateRequest<T>): DataResponse<AggregatedData<Long>> {
        require(request.operation.dataType, AccessType.READ)
        val zone = ZoneId.systemDefault()
        val total = synchronized(points) {
            points.filter { p ->
                p.dataType == request.operation.dataType && request.filter?.let { f ->
                    val local = p.startTime.atZone(zone).toLocalDateTime()
                    !local.isBefore(f.startTime) && local.isBefore(f.endTime)
                } ?: true
            }.mapNotNull { (it.getValue(request.operation.field) as Number?)?.toLong() }.sum()
        }
        return DataResponse(listOf(AggregatedData(total)))
    }

    /** Deletes this app's own points in the range. */
    suspend fun deleteData(request: DeleteDataRequest) {
        require(request.dataType, AccessType.WRITE)
        synchronized(points) {
            points.removeAll { it.dataType == request.dataType && it.dataSource?.appId == appId && (request.filter?.contains(it.startTime) ?: true) }
        }
    }

    class DeviceManager internal constructor() {
        private val bySeed = LinkedHashMap<String, Device>()

        suspend fun registerDevice(request: DeviceRegistrationRequest): String = synchronized(bySeed) {
            if (bySeed.containsKey(request.seed)) throw IllegalArgumentException("Device already registered")
            val device = request.device.withId("device-" + (bySeed.size + 1))
            bySeed[request.seed] = device
            device.id
        }

        suspend fun getDeviceBySeed(seed: String): Device? = synchronized(bySeed) { bySeed[seed] }

        suspend fun getDevice(id: String): Device? = synchronized(bySeed) { bySeed.values.firstOrNull { it.id == id } }
    }
}

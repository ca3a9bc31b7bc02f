/*
 * Answers a pending permission request by checking whether all permissions mapped from the
 * request's type code and direction are already granted. The result is reported under the
 * request's id. A failure is reported as false, not as a separate error, after a quota notice when
 * the controller recognises a quota exception.
 */
package com.belsavex.HealthConnect

import unnamed.PermissionRequest
import unnamed.PlatformHelper

/**
 * Coroutine body launched from
 * [HealthConnectController.registerContracts].
 */
suspend fun registerContractsPermissionCheck(
    request: PermissionRequest,
) {
    try {
        val client = PlatformHelper.createHealthDataClient(HealthConnectController.context)
        val grantedPermissions = client.permissionsClient().grantedPermissions()
        // The type code is narrowed with toInt, and containsAll on an empty required set yields
        // true.
        val all = grantedPermissions.containsAll(
            HealthConnectController
                .measurementTypeCodeToPermissions(
                    request.measurementTypeCode.toInt(),
                    request.isExport,
                )
        )
        HealthConnectController.onRequestPermissionResult(
            request.requestId.toLong(),
            all,
        )
    } catch (e: Exception) {
        if (HealthConnectController.isQuotaException(e)) {
            HealthConnectController
                .onPermissionsQuotaExceeded()
        }
        // Unlike hasPermissionCheck, the receiver cannot tell a thrown exception from a real
        // denial, because both report false.
        HealthConnectController.onRequestPermissionResult(
            request.requestId.toLong(),
            false,
        )
    }
}

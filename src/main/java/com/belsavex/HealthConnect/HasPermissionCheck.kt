/*
 * Checks whether every permission mapped from a measurement type code and direction is already
 * granted, and reports the true or false result to the controller's listener. If any step throws,
 * an error callback replaces that result, preceded by a quota notice when the controller
 * classifies the exception as a quota failure.
 */
package com.belsavex.HealthConnect

import unnamed.PlatformHelper

suspend fun hasPermissionCheck(
    measurementTypeCode: Int,
    isExport: Boolean,
    healthConnectController: HealthConnectController,
) {
    try {
        val client = PlatformHelper.createHealthDataClient(HealthConnectController.context)
        val grantedPermissions = client.permissionsClient().grantedPermissions()
        // containsAll is true for an empty collection, so a code that maps to no permissions
        // reports as granted.
        val all =
            grantedPermissions.containsAll(
                HealthConnectController
                    .measurementTypeCodeToPermissions(
                        measurementTypeCode,
                        isExport,
                    )
            )
        HealthConnectController.onHasPermissionResult(
            healthConnectController.mListenerPtr,
            measurementTypeCode,
            isExport,
            all,
        )
    } catch (e: Exception) {
        // The quota notice is only an addition; the error callback below runs whether or not the
        // exception is a quota one.
        if (HealthConnectController.isQuotaException(e)) {
            HealthConnectController
                .onPermissionsQuotaExceeded()
        }
        HealthConnectController.onHasPermissionError(
            healthConnectController.mListenerPtr,
            measurementTypeCode,
            isExport,
        )
    }
}

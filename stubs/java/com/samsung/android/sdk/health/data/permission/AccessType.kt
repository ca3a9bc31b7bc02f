/* Stand-in for the Samsung Health Data SDK (not served): only the members SHealthController calls. */
package com.samsung.android.sdk.health.data.permission

enum class AccessType { READ, WRITE }

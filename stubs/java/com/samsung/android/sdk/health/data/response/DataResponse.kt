/* Stand-in for the Samsung Health Data SDK (not served): only the members SHealthController calls. */
package com.samsung.android.sdk.health.data.response

class DataResponse<T>(val dataList: List<T>)

class AggregatedData<T>(val value: T?)

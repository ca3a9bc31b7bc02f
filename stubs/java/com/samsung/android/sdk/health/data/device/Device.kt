/* Stand-in for the Samsung Health Data SDK (not served): only the members SHealthController calls. */
package com.samsung.android.sdk.health.data.device

enum class AccessoryType { UNKNOWN }

enum class DeviceGroup { MOBILE, WATCH, RING, ACCESSORY, UNKNOWN }

class Device internal constructor(
    val id: String,
    val model: String?,
    val manufacturer: String?,
    val deviceType: DeviceGroup,
    val accessoryType: AccessoryType?,
    val name: String?
) {
    fun withId(newId: String) = Device(newId, model, manufacturer, deviceType, accessoryType, name)

    class AccessoryBuilder internal constructor() {
        private var model: String? = null
        private var manufacturer: String? = null
        private var accessoryType: AccessoryType? = null
        private var name: String? = null
        fun setModel(value: String) = apply { model = value }
        fun setManufacturer(value: String) = apply { manufacturer = value }
        fun addType(value: AccessoryType) = apply { accessoryType = value }
        fun setName(value: String) = apply { name = value }
        fun build() = Device("", model, manufacturer, DeviceGroup.ACCESSORY, accessoryType, name)
    }

    companion object {
        @JvmStatic
        fun accessoryBuilder() = AccessoryBuilder()
    }
}

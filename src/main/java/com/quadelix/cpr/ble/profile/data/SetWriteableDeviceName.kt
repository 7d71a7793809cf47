/*
 * Command that carries a string and is tagged with SET_WRITEABLE_DEVICE_NAME as its command type.
 */
package com.quadelix.cpr.ble.profile.data

data class SetWriteableDeviceName(val value: String): DeviceServiceCommand(DeviceServiceCommandType.SET_WRITEABLE_DEVICE_NAME)

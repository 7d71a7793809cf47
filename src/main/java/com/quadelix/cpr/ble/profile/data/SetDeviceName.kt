/*
 * Command that carries a string and is tagged with SET_DEVICE_NAME as its command type.
 */
package com.quadelix.cpr.ble.profile.data

data class SetDeviceName(val value: String): DeviceServiceCommand(DeviceServiceCommandType.SET_DEVICE_NAME)

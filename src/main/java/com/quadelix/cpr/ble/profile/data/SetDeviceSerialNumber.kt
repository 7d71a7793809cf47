/*
 * Command that carries a string and is tagged with SET_DEVICE_SERIAL_NUMBER as its command type.
 */
package com.quadelix.cpr.ble.profile.data

data class SetDeviceSerialNumber(val value: String): DeviceServiceCommand(DeviceServiceCommandType.SET_DEVICE_SERIAL_NUMBER)

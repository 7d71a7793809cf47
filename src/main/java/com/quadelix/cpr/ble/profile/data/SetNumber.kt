/*
 * Command that carries one byte and is tagged with SET_NUMBER as its command type.
 */
package com.quadelix.cpr.ble.profile.data

data class SetNumber(val value: Byte): DeviceServiceCommand(DeviceServiceCommandType.SET_NUMBER)

/*
 * Device-service command carrying a one-byte value, typed as SET_COLOR.
 */
package com.quadelix.cpr.ble.profile.data

data class SetColor(val value: Byte) : DeviceServiceCommand(DeviceServiceCommandType.SET_COLOR)

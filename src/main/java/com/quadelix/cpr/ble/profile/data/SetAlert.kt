/*
 * Device-service command carrying a one-byte value, typed as SET_ALERT.
 */
package com.quadelix.cpr.ble.profile.data

data class SetAlert(val value: Byte) : DeviceServiceCommand(DeviceServiceCommandType.SET_ALERT)

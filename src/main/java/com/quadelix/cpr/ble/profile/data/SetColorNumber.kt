/*
 * Device-service command carrying a Short value, typed as SET_COLOR_NUMBER.
 */
package com.quadelix.cpr.ble.profile.data

data class SetColorNumber(val value: Short) : DeviceServiceCommand(DeviceServiceCommandType.SET_COLOR_NUMBER)

/*
 * Device-service command carrying a Short value, typed as SET_BREATH_CALIBRATION.
 */
package com.quadelix.cpr.ble.profile.data

data class SetBreathCalibration(val value: Short) : DeviceServiceCommand(DeviceServiceCommandType.SET_BREATH_CALIBRATION)

/*
 * Reset-breath-calibration command carrying one byte value, typed RESET_BREATH_CALIBRATION for
 * dispatch.
 */
package com.quadelix.cpr.ble.profile.data

data class ResetBreathCalibration(val value: Byte) : DeviceServiceCommand(DeviceServiceCommandType.RESET_BREATH_CALIBRATION)

package com.quadelix.cpr.ble.profile.view

/**
 * The calibration is one signed short, written little-endian.
 */
data class OnSetBreathCalibrationCommandSelected(val value: Short): DeviceViewEvent()

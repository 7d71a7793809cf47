package com.quadelix.cpr.ble.profile.view

/**
 * The serial number is held as text, written as UTF-8.
 */
data class OnSetDeviceSerialNumberCommandSelected(val value: String): DeviceViewEvent()

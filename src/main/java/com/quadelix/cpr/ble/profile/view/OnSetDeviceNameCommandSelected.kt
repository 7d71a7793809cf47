package com.quadelix.cpr.ble.profile.view

/**
 * The name is held as a String; the manager writes it as UTF-8.
 */
data class OnSetDeviceNameCommandSelected(val value: String): DeviceViewEvent()

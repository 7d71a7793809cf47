package com.quadelix.cpr.ble.profile.view

/**
 * The writeable name is held as a String; the manager writes it as UTF-8.
 */
data class OnSetWriteableDeviceNameCommandSelected(val value: String): DeviceViewEvent()

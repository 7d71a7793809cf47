package com.quadelix.cpr.ble.profile.view

/**
 * The number is one signed byte, 1-based; 0 clears it.
 */
data class OnSetNumberCommandSelected(val number: Byte): DeviceViewEvent()

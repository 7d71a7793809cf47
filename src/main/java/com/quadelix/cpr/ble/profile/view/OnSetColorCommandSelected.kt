package com.quadelix.cpr.ble.profile.view

/**
 * The colour is one signed byte, 1-based; 0 clears it.
 */
data class OnSetColorCommandSelected(val color: Byte): DeviceViewEvent()

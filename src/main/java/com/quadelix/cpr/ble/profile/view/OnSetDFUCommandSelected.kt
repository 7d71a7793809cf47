package com.quadelix.cpr.ble.profile.view

import com.quadelix.cpr.ble.profile.data.DFU

/**
 * The firmware update payload, passed on unchanged.
 */
data class OnSetDFUCommandSelected(val value: DFU): DeviceViewEvent()

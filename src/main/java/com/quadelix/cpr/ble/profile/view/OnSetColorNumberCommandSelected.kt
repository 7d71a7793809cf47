package com.quadelix.cpr.ble.profile.view

/**
 * Colour and number packed into one short, as Manikin.toShort() builds it.
 */
data class OnSetColorNumberCommandSelected(val shortVersion: Short): DeviceViewEvent()

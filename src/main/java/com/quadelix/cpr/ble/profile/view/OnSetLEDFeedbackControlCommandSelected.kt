package com.quadelix.cpr.ble.profile.view

/**
 * The LED feedback setting is one signed byte, passed as given.
 */
data class OnSetLEDFeedbackControlCommandSelected(val value: Byte): DeviceViewEvent()

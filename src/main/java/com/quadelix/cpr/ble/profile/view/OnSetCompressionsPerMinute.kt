package com.quadelix.cpr.ble.profile.view

/**
 * The rate travels as one signed byte; 0 tells the device to ignore compressions.
 */
data class OnSetCompressionsPerMinute(val value: Byte): DeviceViewEvent()

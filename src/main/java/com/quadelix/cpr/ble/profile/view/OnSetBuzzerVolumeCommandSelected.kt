package com.quadelix.cpr.ble.profile.view

/**
 * The buzzer volume is one signed byte, range -128..127.
 */
data class OnSetBuzzerVolumeCommandSelected(val value: Byte): DeviceViewEvent()

/*
 * Device-service command carrying a one-byte value, typed as SET_BUZZER_VOLUME.
 */
package com.quadelix.cpr.ble.profile.data

data class SetBuzzerVolume(val value: Byte) : DeviceServiceCommand(DeviceServiceCommandType.SET_BUZZER_VOLUME)

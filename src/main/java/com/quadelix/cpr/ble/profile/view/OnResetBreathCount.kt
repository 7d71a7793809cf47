/*
 * Event that carries one byte for the breath count reset.
 */
package com.quadelix.cpr.ble.profile.view

data class OnResetBreathCount(val value: Byte): DeviceViewEvent()

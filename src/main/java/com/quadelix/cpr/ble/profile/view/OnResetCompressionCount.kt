/*
 * Event that carries one byte for the compression count reset.
 */
package com.quadelix.cpr.ble.profile.view

data class OnResetCompressionCount(val value: Byte): DeviceViewEvent()

/*
 * Event that carries one byte for the set alert command.
 */
package com.quadelix.cpr.ble.profile.view

data class OnSetAlertCommandSelected(val value: Byte): DeviceViewEvent()

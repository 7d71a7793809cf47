/*
 * State that holds the integer reason for a disconnect.
 */
package com.quadelix.cpr.ble.profile.view

data class DisconnectedState(val reason: Int): DeviceViewState()

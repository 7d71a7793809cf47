/*
 * Singleton event that requests a disconnect and carries no data.
 */
package com.quadelix.cpr.ble.profile.view

object DisconnectEvent: DeviceViewEvent()

/*
 * Event that asks to connect to a discovered device, with automatic initialization off by default.
 */
package com.quadelix.cpr.ble.profile.view

import com.quadelix.cpr.ble.DiscoveredBluetoothDevice

data class ConnectEvent(
    val device: DiscoveredBluetoothDevice,
    val automaticInitialization: Boolean = false
): DeviceViewEvent()

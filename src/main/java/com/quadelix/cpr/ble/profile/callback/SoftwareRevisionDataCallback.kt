package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

/**
 * Forwards every decoded string to onSoftwareRevisionChanged; StringDataCallback reports null
 * payloads as invalid instead.
 */
open class SoftwareRevisionDataCallback : StringDataCallback(), SoftwareRevisionCallback {
    override fun onStringReceived(device: BluetoothDevice, value: String) {
        onSoftwareRevisionChanged(device, value)
    }

    // Default empty implementation for derived classes to override if needed.
    override fun onSoftwareRevisionChanged(device: BluetoothDevice, name: String) {
        // Empty.
    }
}

package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

/**
 * Forwards decoded strings to onSerialNumberChanged; StringDataCallback reports null payloads as
 * invalid.
 */
open class SerialNumberDataCallback : StringDataCallback(), SerialNumberCallback {
    override fun onStringReceived(device: BluetoothDevice, value: String) {
        onSerialNumberChanged(device, value)
    }

    // Default empty implementation for derived classes to override if needed.
    override fun onSerialNumberChanged(device: BluetoothDevice, serialNumber: String) {
        // Empty.
    }
}

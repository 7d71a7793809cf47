/*
 * Turns each byte handed to onByteReceived into an onNumberChanged call, which does nothing unless
 * a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class NumberDataCallback : ByteDataCallback(), NumberCallback {
    override fun onByteReceived(device: BluetoothDevice, value: Byte) {
        onNumberChanged(device, value)
    }

    override fun onNumberChanged(device: BluetoothDevice, number: Byte) {
        // Default empty.
    }
}

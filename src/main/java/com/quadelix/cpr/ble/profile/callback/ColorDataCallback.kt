/*
 * Passes each accepted single-byte reading to onColorChanged, whose empty default does nothing
 * until a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class ColorDataCallback: ByteDataCallback(), ColorCallback {
    override fun onByteReceived(device: BluetoothDevice, value: Byte) {
        onColorChanged(device, value)
    }

    override fun onColorChanged(device: BluetoothDevice, color: Byte) {}
}

/*
 * Forwards each short that ShortDataCallback hands to onShortReceived on to onColorNumberChanged,
 * which does nothing unless a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class ColorNumberDataCallback: ShortDataCallback(), ColorNumberCallback {
    override fun onShortReceived(device: BluetoothDevice, value: Short) {
        onColorNumberChanged(device, value)
    }

    override fun onColorNumberChanged(device: BluetoothDevice, colorNumber: Short) {}
}

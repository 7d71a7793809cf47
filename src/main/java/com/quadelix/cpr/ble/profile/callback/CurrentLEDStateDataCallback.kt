/*
 * Forwards each accepted single-byte reading to onCurrentLEDStateChanged, whose empty default does
 * nothing until a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class CurrentLEDStateDataCallback: ByteDataCallback(), CurrentLEDStateCallback {
    override fun onByteReceived(device: BluetoothDevice, value: Byte) {
        onCurrentLEDStateChanged(device, value)
    }

    override fun onCurrentLEDStateChanged(device: BluetoothDevice, currentLEDState: Byte) {}
}

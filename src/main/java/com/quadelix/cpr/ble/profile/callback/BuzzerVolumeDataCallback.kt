/*
 * Forwards each accepted single-byte reading unchanged to onBuzzerVolumeChanged, which does
 * nothing unless a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class BuzzerVolumeDataCallback: ByteDataCallback(), BuzzerVolumeCallback {
    override fun onByteReceived(device: BluetoothDevice, value: Byte) {
        onBuzzerVolumeChanged(device, value)
    }

    override fun onBuzzerVolumeChanged(device: BluetoothDevice, buzzerVolume: Byte) {}
}

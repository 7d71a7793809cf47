/*
 * Forwards each byte given to onByteReceived to onRecoilChanged, an empty default that subclasses
 * override to act on recoil.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class RecoilDataCallback : ByteDataCallback(), RecoilCallback {
    override fun onByteReceived(device: BluetoothDevice, value: Byte) {
        onRecoilChanged(device, value)
    }

    override fun onRecoilChanged(device: BluetoothDevice, recoil: Byte) {
        // Default empty.
    }
}

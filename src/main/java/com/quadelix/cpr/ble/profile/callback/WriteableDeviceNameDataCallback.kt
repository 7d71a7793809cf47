/*
 * Routes each string passed to onStringReceived on to onWriteableDeviceNameChanged, whose default
 * body does nothing until a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class WriteableDeviceNameDataCallback : StringDataCallback(), WriteableDeviceNameCallback {
    override fun onStringReceived(device: BluetoothDevice, value: String) {
        onWriteableDeviceNameChanged(device, value)
    }

    override fun onWriteableDeviceNameChanged(device: BluetoothDevice, name: String) {}
}

/*
 * Listener contract that delivers a device's name string when it changes.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface WriteableDeviceNameCallback {
    fun onWriteableDeviceNameChanged(device: BluetoothDevice, name: String)
}

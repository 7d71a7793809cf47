/*
 * Declares one hook that receives a device and a name string.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface DeviceNameCallback {
    fun onDeviceNameChanged(device: BluetoothDevice, name: String)
}

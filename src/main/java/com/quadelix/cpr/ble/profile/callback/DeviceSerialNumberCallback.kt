/*
 * Declares one hook that receives a device and a serial number string.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface DeviceSerialNumberCallback {
    fun onDeviceSerialNumberChanged(device: BluetoothDevice, deviceSerialNumber: String)
}

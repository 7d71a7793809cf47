/*
 * Declares the hook that receives a device's serial number string.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface SerialNumberCallback {
    fun onSerialNumberChanged(device: BluetoothDevice, serialNumber: String)
}

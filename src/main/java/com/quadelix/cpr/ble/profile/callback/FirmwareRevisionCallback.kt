/*
 * Declares one hook that receives a device and a firmware revision string.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface FirmwareRevisionCallback {
    fun onFirmwareRevisionChanged(device: BluetoothDevice, firmwareRevision: String)
}

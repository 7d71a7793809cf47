/*
 * Declares one hook that receives a device and a manufacturer name string.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface ManufacturerNameCallback {
    fun onManufacturerNameChanged(device: BluetoothDevice, name: String)
}

/*
 * Declares one hook that receives a device and a model number string.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface ModelNumberCallback {
    fun onModelNumberChanged(device: BluetoothDevice, modelNumber: String)
}

/*
 * Declares one hook that receives a device and a 16-bit color number.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface ColorNumberCallback {
    fun onColorNumberChanged(device: BluetoothDevice, colorNumber: Short)
}

/*
 * Declares one hook that receives a device and a one-byte color value.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface ColorCallback {
    fun onColorChanged(device: BluetoothDevice, color: Byte)
}

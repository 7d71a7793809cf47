/*
 * Declares one hook that receives a device and a one-byte number.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface NumberCallback {
    fun onNumberChanged(device: BluetoothDevice, number: Byte)
}

/*
 * Listener contract that delivers a device's decoded total compression count as an unsigned
 * integer.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface TotalCompressionsCallback {
    fun onTotalCompressionsChanged(device: BluetoothDevice, totalCompressions: UInt)
}

/*
 * Declares one hook that receives a device and an unsigned compressions-per-minute count.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface CompressionsPerMinuteCallback {
    fun onCompressionsPerMinuteChanged(device: BluetoothDevice, compressionsPerMinute: UInt)
}

/*
 * Declares the hook that receives a device's total breath count.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface TotalBreathsCallback {
    fun onTotalBreathsChanged(device: BluetoothDevice, totalBreaths: UInt)
}

/*
 * Declares one hook that receives a device and an integer battery level.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface BatteryLevelCallback {
    fun onBatteryLevelChanged(device: BluetoothDevice, batteryLevel: Int)
}

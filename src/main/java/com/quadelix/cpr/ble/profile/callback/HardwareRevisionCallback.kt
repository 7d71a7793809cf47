/*
 * Declares one hook that receives a device and a hardware revision string.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface HardwareRevisionCallback {
    fun onHardwareRevisionChanged(device: BluetoothDevice, name: String)
}

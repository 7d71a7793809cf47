/*
 * Declares the hook that receives a device's software revision string.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface SoftwareRevisionCallback {
    fun onSoftwareRevisionChanged(device: BluetoothDevice, name: String)
}

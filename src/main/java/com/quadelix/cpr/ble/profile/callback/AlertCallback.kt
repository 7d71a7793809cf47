/*
 * Declares one hook that receives a device and an integer alert value.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface AlertCallback {
    fun onAlertChanged(device: BluetoothDevice, alert: Int)
}

/*
 * Declares one hook that receives a device and a one-byte LED state.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface CurrentLEDStateCallback {
    fun onCurrentLEDStateChanged(device: BluetoothDevice, currentLEDState: Byte)
}

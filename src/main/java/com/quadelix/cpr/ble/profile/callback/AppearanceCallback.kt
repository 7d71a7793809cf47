/*
 * Declares one hook that receives a device and a 16-bit appearance value.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface AppearanceCallback {
    fun onAppearanceChanged(device: BluetoothDevice, appearance: Short)
}

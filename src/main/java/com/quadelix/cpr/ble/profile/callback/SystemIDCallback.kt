/*
 * Declares the hook that receives a decoded SystemID from a device.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice
import com.quadelix.cpr.ble.profile.data.SystemID

interface SystemIDCallback {
    fun onSystemIDChanged(device: BluetoothDevice, value: SystemID)
}

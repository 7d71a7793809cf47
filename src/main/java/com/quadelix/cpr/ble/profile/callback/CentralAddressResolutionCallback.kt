/*
 * Declares one hook that receives a device and a one-byte central address resolution value.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface CentralAddressResolutionCallback {
    fun onCentralAddressResolutionChanged(device: BluetoothDevice, centralAddressResolution: Byte)
}

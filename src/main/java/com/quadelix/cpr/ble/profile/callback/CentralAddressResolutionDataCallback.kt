/*
 * Forwards each accepted single-byte reading to onCentralAddressResolutionChanged. The empty
 * default does nothing unless a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class CentralAddressResolutionDataCallback: ByteDataCallback(), CentralAddressResolutionCallback {
    override fun onByteReceived(device: BluetoothDevice, value: Byte) {
        onCentralAddressResolutionChanged(device, value)
    }

    override fun onCentralAddressResolutionChanged(device: BluetoothDevice, centralAddressResolution: Byte) {}
}

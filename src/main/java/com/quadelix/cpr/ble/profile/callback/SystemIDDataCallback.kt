/*
 * Wraps any non-empty read response in a SystemID and passes it to onSystemIDChanged, recording
 * the sender's address and the result for later reads. Empty or null payloads end in
 * onInvalidDataReceived with value reset to INVALID.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice
import com.quadelix.cpr.ble.profile.data.SystemID
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

@OptIn(ExperimentalUnsignedTypes::class, ExperimentalStdlibApi::class)
open class SystemIDDataCallback : ProfileReadResponse(), SystemIDCallback {

    var address: String = ""
    var value: SystemID = SystemID.INVALID

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        super.onDataReceived(device, data)

        address = device.address
        value = SystemID.INVALID

        if (data.size() >= 1) {
            data.value?.also {
                // Payloads of any length from one byte up are handed whole to the SystemID
                // constructor.
                value = SystemID(it)
                onSystemIDChanged(device, value)
                return
            }
        }
        onInvalidDataReceived(device, data)
    }


    // Default empty implementation for derived classes to override if needed.
    override fun onSystemIDChanged(device: BluetoothDevice, value: SystemID) {
        // Empty.
    }
}

/*
 * Decodes a whole read response as a string from offset 0 and passes it to onStringReceived. A
 * null decode reports invalid data and leaves value empty.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

abstract class StringDataCallback : ProfileReadResponse() {
    var address: String = ""
    var value: String = ""

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        super.onDataReceived(device, data)
        // This local shadows the value field, which is why the field is written through
        // this.value.
        val value = data.getStringValue(0)

        address = device.address
        this.value = ""

        if (value != null) {
            this.value = value

            onStringReceived(device, value)
        } else {
            onInvalidDataReceived(device, data)
        }
    }

    abstract fun onStringReceived(device: BluetoothDevice, value: String)
}

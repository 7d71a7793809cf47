/*
 * Decodes a read response of exactly two bytes into a Short for subclasses via onShortReceived.
 * Any other length, or a null read, is reported as invalid and leaves value at 0.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

abstract class ShortDataCallback : ProfileReadResponse() {
    open var signed: Boolean = false
    var address: String = ""
    var value: Short = 0

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        super.onDataReceived(device, data)
        var receivedValue: Int?

        address = device.address
        value = 0

        if (data.size() == 2) {
            // The signed flag only changes the intermediate Int: bytes 0xFF 0xFF give 65535
            // unsigned or -1 signed, and toShort turns both into -1.
            receivedValue = data.getIntValue(
                if (signed) Data.FORMAT_SINT16 else Data.FORMAT_UINT16,
                0
            )

            if (receivedValue != null) {
                value = receivedValue.toShort()

                onShortReceived(device, value)
                return
            }
        }
        onInvalidDataReceived(device, data)
    }

    abstract fun onShortReceived(device: BluetoothDevice, value: Short)
}

/*
 * Serves as the base for characteristics that carry one byte. A payload of exactly one byte is
 * stored in value and passed to onByteReceived. Any other length, including an empty one, goes to
 * the library's invalid-data hook. The sender's address is recorded in either case.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

abstract class ByteDataCallback: ProfileReadResponse() {
    var value: Byte = 0

    var address: String = ""

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        super.onDataReceived(device, data)
        address = device.address
        // Reset before parsing so that a rejected payload leaves 0 here, not the previous reading.
        value = 0
        if (data.size() == 1) {
            data.getIntValue(Data.FORMAT_UINT8, 0)?.let {
                // The unsigned read yields 0..255, and toByte folds 128..255 to negatives, so 200
                // is stored as -56.
                value = it.toByte()
                onByteReceived(device, value)
                return
            }
        }

        onInvalidDataReceived(device, data)
    }

    abstract fun onByteReceived(device: BluetoothDevice, value: Byte)
}

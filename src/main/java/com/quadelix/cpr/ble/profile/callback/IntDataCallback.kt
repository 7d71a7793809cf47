/*
 * Serves as the base for characteristics that carry a 32-bit integer. A payload of exactly four
 * bytes is read as unsigned or signed, depending on the overridable signed flag, then stored in
 * value and passed to onIntReceived. Any other length goes to the library's invalid-data hook. The
 * sender's address is recorded in either case.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

abstract class IntDataCallback: ProfileReadResponse() {
    open var signed: Boolean = false

    var value: Int = 0

    var address: String = ""

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        super.onDataReceived(device, data)
        address = device.address
        // Cleared first so that a rejected payload leaves 0 rather than the last reading.
        value = 0
        if (data.size() == 4 ) {
            // The library reads little-endian, and both formats return an Int, so unsigned bytes
            // FF FF FF FF still arrive as -1.
            data.getIntValue(if (signed) Data.FORMAT_SINT32 else Data.FORMAT_UINT32, 0)?.let {
                value = it
                onIntReceived(device, value)
                return
            }
        }

        onInvalidDataReceived(device, data)
    }

    abstract fun onIntReceived(device: BluetoothDevice, value: Int)
}

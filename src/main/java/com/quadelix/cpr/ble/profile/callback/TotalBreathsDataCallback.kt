/*
 * Decodes a read response of one to four bytes as an unsigned big-endian count and passes it to
 * onTotalBreathsChanged. Before decoding, it records the sender's address, resets value to 0 and
 * stores the payload length in size, so size also reflects rejected packets.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

@OptIn(ExperimentalUnsignedTypes::class, ExperimentalStdlibApi::class)
open class TotalBreathsDataCallback : ProfileReadResponse(), TotalBreathsCallback {
    var address: String = ""
    var value: UInt = 0u
    var size = 0

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        super.onDataReceived(device, data)

        address = device.address
        value = 0u
        // Accept sizes 1 to 4
        size = data.size()
        if (size in 1..4) {
            value = when (size) {
                // Masking with 0xff undoes sign extension: byte -1 becomes 0xFFFFFFFF as a UInt,
                // then 255. A missing byte counts as 0.
                1 -> data.getByte(0)?.toUInt()?.and(0xffu) ?: 0u
                // The first byte is most significant, so bytes 0x01 0x02 give 1 shl 8 or 2 = 258.
                2 -> ((data.getByte(0)?.toUInt()?.and(0xffu) ?: 0u) shl 8) or
                        (data.getByte(1)?.toUInt()?.and(0xffu) ?: 0u)
                3 -> ((data.getByte(0)?.toUInt()?.and(0xffu) ?: 0u) shl 16) or
                        ((data.getByte(1)?.toUInt()?.and(0xffu) ?: 0u) shl 8) or
                        (data.getByte(2)?.toUInt()?.and(0xffu) ?: 0u)
                4 -> ((data.getByte(0)?.toUInt()?.and(0xffu) ?: 0u) shl 24) or
                        ((data.getByte(1)?.toUInt()?.and(0xffu) ?: 0u) shl 16) or
                        ((data.getByte(2)?.toUInt()?.and(0xffu) ?: 0u) shl 8) or
                        (data.getByte(3)?.toUInt()?.and(0xffu) ?: 0u)
                else -> 0u
            }
            onTotalBreathsChanged(device, value)
            return
        }

        // Empty payloads and payloads over four bytes land here, with value still 0.
        onInvalidDataReceived(device, data)
    }

    // Default empty implementation for derived classes to override if needed.
    override fun onTotalBreathsChanged(device: BluetoothDevice, totalBreaths: UInt) {
        // Empty.
    }
}

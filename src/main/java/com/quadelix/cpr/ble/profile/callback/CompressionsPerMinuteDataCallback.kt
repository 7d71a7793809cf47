/*
 * Decodes a compressions-per-minute reading of one to four bytes as an unsigned big-endian number
 * and passes it to onCompressionsPerMinuteChanged. Each call records the sender's address in
 * address and the payload length in size. value is reset to 0 and stays 0 when the length falls
 * outside 1..4; such a payload goes to the library's invalid-data hook instead. The handler is
 * empty unless a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

open class CompressionsPerMinuteDataCallback: ProfileReadResponse(), CompressionsPerMinuteCallback {
    var value: UInt = 0u

    var size: Int = 0

    var address: String = ""

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        super.onDataReceived(device, data)
        address = device.address
        value = 0u

        size = data.size()
        if (size !in 1..4) {
            onInvalidDataReceived(device, data)
            return
        }

        // Unsigned big-endian value of 1 to 4 bytes
        value = when (size) {
            // A missing byte counts as 0. Masking with 0xFF drops the sign extension from toUInt,
            // so byte -1 gives 255 rather than 4294967295.
            1 -> {
                val v0 = data.getByte(0)
                (v0?.toUInt() ?: 0u) and 0xFFu
            }
            // The first byte is the high one, so 0x00 0x6E gives (0 shl 8) or 110 = 110.
            2 -> {
                val v0 = data.getByte(0)
                val p0 = ((v0?.toUInt() ?: 0u) and 0xFFu) shl 8
                val v1 = data.getByte(1)
                p0 or ((v1?.toUInt() ?: 0u) and 0xFFu)
            }
            3 -> {
                val v0 = data.getByte(0)
                var value = ((v0?.toUInt() ?: 0u) and 0xFFu) shl 16

                val v1 = data.getByte(1)
                value = value or (((v1?.toUInt() ?: 0u) and 0xFFu) shl 8)

                val v2 = data.getByte(2)
                value or ((v2?.toUInt() ?: 0u) and 0xFFu)
            }
            // Byte 0 lands in the top eight bits, so 0x01 0x00 0x00 0x00 gives 16777216.
            4 -> {
                val v0 = data.getByte(0)
                var value = ((v0?.toUInt() ?: 0u) and 0xFFu) shl 24

                val v1 = data.getByte(1)
                value = value or (((v1?.toUInt() ?: 0u) and 0xFFu) shl 16)

                val v2 = data.getByte(2)
                value = value or (((v2?.toUInt() ?: 0u) and 0xFFu) shl 8)

                val v3 = data.getByte(3)
                value or ((v3?.toUInt() ?: 0u) and 0xFFu)
            }
            else -> 0u
        }

        onCompressionsPerMinuteChanged(device, value)
    }

    override fun onCompressionsPerMinuteChanged(device: BluetoothDevice, compressionsPerMinute: UInt) {}
}

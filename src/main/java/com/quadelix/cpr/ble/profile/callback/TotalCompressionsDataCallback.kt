/*
 * Decodes a BLE read or notification payload of one to four bytes into a big-endian unsigned total
 * compression count. onDataReceived first passes the data to the ProfileReadResponse base class.
 * It then stores the sender's address, the payload size and the decoded value in mutable fields.
 * Finally it hands the value to onTotalCompressionsChanged, which subclasses override. Payloads of
 * any other length go to onInvalidDataReceived instead, and the hook is not called.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice
import com.quadelix.cpr.logging.Logger
import kotlin.collections.asList
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.utils.ParserUtils

open class TotalCompressionsDataCallback : ProfileReadResponse(), TotalCompressionsCallback {
    var address: String = ""
    var value: UInt = 0U
    var size: Int = 0

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        Logger.verbose("TotalCompDataCallback", "Compression Issue test -> Is the compressionDataCallback being hit?")
        super.onDataReceived(device, data)
        Logger.verbose("TotalCompDataCallback", "Compression Issue test -> data?.asUByteArray()?.asList() = ${data.value?.asUByteArray()?.asList()}")
        Logger.verbose("TotalCompDataCallback", "Compression Issue test -> ParserUtils.parse(data) = ${ParserUtils.parse(data.value)}")
        address = device.address
        // Reset here so an invalid payload leaves value at zero rather than at the previous
        // reading.
        value = 0U
        size = data.size()

        // Big-endian unsigned value of 1 to 4 bytes
        when (size) {
            1 -> value = data.getByte(0)?.toUByte()?.toUInt() ?: 0U
            // For example, the bytes 0x01 0x2C give (1 shl 8) or 44 = 300.
            2 -> value =
                ((data.getByte(0)?.toUByte()?.toUInt()?.shl(8)
                    ?: 0U) or (data.getByte(1)?.toUByte()?.toUInt() ?: 0U))
            3 ->
                value =
                    (data.getByte(0)?.toUByte()?.toUInt()?.shl(16) ?: 0U) or
                            (data.getByte(1)?.toUByte()?.toUInt()?.shl(8)
                                ?: 0U) or (data.getByte(2)?.toUByte()?.toUInt()
                        ?: 0U)
            4 -> {
                Logger.verbose("TotalCompDataCallback", "Compression Issue test -> before offset | value = ${value.toString()}")
                // If the first byte is missing, the whole safe-call chain falls back to 0U and the
                // later bytes are discarded.
                value = data.getByte(0)?.toUByte()?.toUInt()?.shl(24)
                    ?.or(data.getByte(1)?.toUByte()?.toUInt()?.shl(16)
                        ?: 0U)
                    ?.or(data.getByte(2)?.toUByte()?.toUInt()?.shl(8)
                        ?: 0U)
                    ?.or(data.getByte(3)?.toUByte()?.toUInt() ?: 0U)
                    ?: 0U
                Logger.verbose("TotalCompDataCallback", "Compression Issue test -> after offset | value = ${value.toString()}")
            }
            else -> {
                Logger.verbose("TotalCompDataCallback", "Compression Issue test -> in callback | value = ${value.toString()} | size = $size")
                // A size of 0 or more than 4 ends up here; address and size already hold this
                // payload's values, but value stays 0.
                onInvalidDataReceived(device, data)
                return
            }
        }
        Logger.verbose("TotalCompDataCallback", "Compression Issue test -> in callback BEFORE return | value = ${value.toString()} | size = $size")
        onTotalCompressionsChanged(device, value)
    }

    /**
     * Does nothing here; subclasses override it to receive each decoded count.
     */
    override fun onTotalCompressionsChanged(device: BluetoothDevice, totalCompressions: UInt) {
    }
}

/*
 * Holds four unsigned 16-bit connection parameter fields, with an all-zero INVALID instance and an
 * eight-byte packed size.
 */
package com.quadelix.cpr.ble.profile.data

import com.quadelix.cpr.helpers.toHex
import java.nio.ByteBuffer

data class PeripheralPreferredConnectionParameters constructor(
    val minInt: UShort,
    val maxInt: UShort,
    val slaveLat: UShort,
    val timeout: UShort) {
    companion object {
        val INVALID = PeripheralPreferredConnectionParameters(0u, 0u, 0u, 0u)
        const val SIZE_BYTES = 8
    }

    /**
     * Packs the fields big-endian, ByteBuffer's default, into eight bytes for toHex, so minInt 6
     * contributes bytes 00 06 first.
     */
    override fun toString(): String {
        val buffer = ByteBuffer.allocate(SIZE_BYTES)
        buffer.putShort(minInt.toShort())
        buffer.putShort(maxInt.toShort())
        buffer.putShort(slaveLat.toShort())
        buffer.putShort(timeout.toShort())
        val array = buffer.array()
        return array.toHex()
    }
}

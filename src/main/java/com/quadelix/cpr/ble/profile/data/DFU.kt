/*
 * Wraps a raw DFU byte buffer and replaces the data class's array reference equality with
 * content-based equals and hashCode, so two instances holding equal bytes compare equal.
 */
package com.quadelix.cpr.ble.profile.data

data class DFU(val buffer: ByteArray) {

    companion object {
        const val SIZE_BYTES = 20

        val INVALID = DFU(byteArrayOf())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DFU
        if (!buffer.contentEquals(other.buffer)) return false

        return true
    }

    override fun hashCode(): Int {
        return buffer.contentHashCode()
    }
}

/*
 * Wraps a raw byte buffer as a system ID that is compared and hashed by its contents and printed
 * through toHex.
 */
package com.quadelix.cpr.ble.profile.data

import com.quadelix.cpr.helpers.toHex

/**
 * System ID model.
 */
data class SystemID (val buffer: ByteArray) {
    companion object {
        const val SIZE_BYTES = UByte.SIZE_BYTES

        /**
         * An empty buffer marks an invalid ID, and any other SystemID with an empty buffer equals
         * it.
         */
        val INVALID = SystemID(ByteArray(0))
    }

    /**
     * A data class compares ByteArray fields by reference, so equals is overridden to make IDs
     * with the same bytes equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SystemID

        if (!buffer.contentEquals(other.buffer)) return false

        return true
    }

    /**
     * Hashes the buffer contents so that IDs equal under equals also get equal hashes.
     */
    override fun hashCode(): Int {
        return buffer.contentHashCode()
    }

    override fun toString(): String {
        return buffer.toHex()
    }
}

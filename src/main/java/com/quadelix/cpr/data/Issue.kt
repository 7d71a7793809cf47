/*
 * Lets a session issue travel between Android components as one Int in a Parcel. writeToParcel
 * stores value.toInt(), and the Parcel constructor maps it back through Value.fromInt, so these
 * two mappings must stay exact inverses.
 */
package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable

/**
 * CPR issue that happen during a session
 * @property COMPRESSIONS_BAD   Poor compressions
 * @property BREATHS_BAD        Poor breaths
 * @property DISCONNECTED       Device is disconnected
 */
class Issue(val value: Value) : Parcelable {
    /**
     * An Int outside 0..2 makes fromInt return null, so reading throws IllegalArgumentException
     * instead of building an Issue with no value.
     */
    constructor(parcel: Parcel) : this(
        Value.fromInt(parcel.readInt())?: throw IllegalArgumentException()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value.toInt())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Valid CPR issues
     */
    enum class Value {
        COMPRESSIONS_BAD, BREATHS_BAD, DISCONNECTED;

        override fun toString(): String {
            return when(this) {
                Value.COMPRESSIONS_BAD -> "Compressions Bad"
                Value.BREATHS_BAD -> "Breaths Bad"
                Value.DISCONNECTED -> "Disconnected"
            }
        }

        /**
         * The codes do not depend on declaration order: DISCONNECTED is written as 2 even if the
         * constants are reordered, and fromInt(2) turns it back into DISCONNECTED.
         */
        fun toInt(): Int {
            return when (this) {
                COMPRESSIONS_BAD -> 0
                BREATHS_BAD -> 1
                DISCONNECTED -> 2
            }
        }

        companion object {
            fun fromInt(issue: Int): Value? {
                return when(issue) {
                    0 -> COMPRESSIONS_BAD
                    1 -> BREATHS_BAD
                    2 -> DISCONNECTED
                    else -> null
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Issue> {
        override fun createFromParcel(parcel: Parcel): Issue {
            return Issue(parcel)
        }

        override fun newArray(size: Int): Array<Issue?> {
            return arrayOfNulls(size)
        }
    }
}

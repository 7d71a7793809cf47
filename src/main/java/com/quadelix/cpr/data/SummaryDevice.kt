/*
 * Holds one device's session result as a Parcelable: address, manikin, CCF value, whether CCF
 * applies, and whether any accuracy was bad. The Parcel constructor reads in the same order
 * writeToParcel writes. It throws IllegalArgumentException when the address or manikin reads back
 * null.
 */
package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable

data class SummaryDevice(val address: String, val manikin: Manikin,
                         val ccf: Float, val useCCF: Boolean, val anyAccuracyBad: Boolean) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?:        throw IllegalArgumentException(),
        parcel.readParcelable(Manikin::class.java.classLoader)
            ?:                        throw IllegalArgumentException(),
        parcel.readFloat(),
        parcel.readByte() > 0,
        parcel.readByte() > 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeParcelable(manikin, flags)
        parcel.writeFloat(ccf)
        // Booleans are written as 1 or 0; on read, any positive byte counts as true.
        parcel.writeByte((if (useCCF) 1 else 0).toByte())
        parcel.writeByte((if (anyAccuracyBad) 1 else 0).toByte())
    }

    override fun describeContents(): Int { return 0 }

    /**
     * Naming the companion CREATOR exposes it under the field name that Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<SummaryDevice> {
        override fun createFromParcel(parcel: Parcel): SummaryDevice { return SummaryDevice(parcel) }
        override fun newArray(size: Int): Array<SummaryDevice?> { return arrayOfNulls(size) }
    }
}

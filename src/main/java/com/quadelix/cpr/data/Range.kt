/*
 * Holds a low/high pair of Doubles and makes it Parcelable, writing low and then high and reading
 * them back in that same order.
 */
package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable

data class Range(val low: Double, val high: Double) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(low)
        parcel.writeDouble(high)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild a Range from its Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Range> {
        override fun createFromParcel(parcel: Parcel): Range {
            return Range(parcel)
        }

        override fun newArray(size: Int): Array<Range?> {
            return arrayOfNulls(size)
        }
    }
}

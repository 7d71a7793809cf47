/*
 * Holds twelve Double bounds, four each for adult, child and infant, and lets Android carry them
 * in a Parcel. writeToParcel stores the fields in declaration order, and the Parcel constructor
 * reads them back in that same order, so the two must change together.
 */
package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable

data class ManikinRange(
    val adultLowMin: Double,
    val adultLow: Double,
    val adultHigh: Double,
    val adultHighMax: Double,
    val childLowMin: Double,
    val childLow: Double,
    val childHigh: Double,
    val childHighMax: Double,
    val infantLowMin: Double,
    val infantLow: Double,
    val infantHigh: Double,
    val infantHighMax: Double
) : Parcelable {
    /**
     * Rebuilds an instance by reading twelve doubles by position. Adding, removing or reordering a
     * field without matching writeToParcel shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(adultLowMin)
        parcel.writeDouble(adultLow)
        parcel.writeDouble(adultHigh)
        parcel.writeDouble(adultHighMax)
        parcel.writeDouble(childLowMin)
        parcel.writeDouble(childLow)
        parcel.writeDouble(childHigh)
        parcel.writeDouble(childHighMax)
        parcel.writeDouble(infantLowMin)
        parcel.writeDouble(infantLow)
        parcel.writeDouble(infantHigh)
        parcel.writeDouble(infantHighMax)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it when unparceling; newArray gives null slots
     * for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ManikinRange> {
        override fun createFromParcel(parcel: Parcel): ManikinRange {
            return ManikinRange(parcel)
        }

        override fun newArray(size: Int): Array<ManikinRange?> {
            return arrayOfNulls(size)
        }
    }
}

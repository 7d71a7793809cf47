/*
 * Holds a manikin range together with a duration and carries both across Android Parcels, writing
 * the range before the duration and reading them back in that same order.
 */
package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable

/**
 * An object to store Manikin range.
 */
data class BreathVolume(var range: ManikinRange, var duration: Double) : Parcelable
{
    // If the parcel yields no range, this throws IllegalArgumentException rather than building an
    // object without one.
    constructor(parcel: Parcel) : this(
        (parcel.readParcelable<Parcelable>(Range::class.java.classLoader) as ManikinRange?)
            ?: throw IllegalArgumentException(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(range, flags)
        parcel.writeDouble(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BreathVolume> {
        override fun createFromParcel(parcel: Parcel): BreathVolume {
            return BreathVolume(parcel)
        }

        override fun newArray(size: Int): Array<BreathVolume?> {
            return arrayOfNulls(size)
        }
    }
}

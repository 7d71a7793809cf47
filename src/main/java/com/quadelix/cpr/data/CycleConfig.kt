package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Config metrics of a CPR cycle
 * @property compressions       Total compressions in a cycle
 * @property breaths            Total breaths in a cycle
 */
data class CycleConfig(
    val compressions: Int,
    val breaths: Int) : Parcelable {
    /**
     * Reads compressions then breaths, the order writeToParcel writes them. Both are Ints, so a
     * mismatch would silently swap the two counts rather than fail.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(compressions)
        parcel.writeInt(breaths)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CycleConfig> {
        override fun createFromParcel(parcel: Parcel): CycleConfig {
            return CycleConfig(parcel)
        }

        override fun newArray(size: Int): Array<CycleConfig?> {
            return arrayOfNulls(size)
        }
    }
}

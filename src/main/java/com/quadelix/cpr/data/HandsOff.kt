package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable

/**
 * An instance of the time during a CPR session when compressions stopped.
 *
 * @param time          Time (System.currentTimeMillis) when compressions stopped
 * @param duration      Duration in seconds that compressions stopped
 */
data class HandsOff(var time: Long, var duration: Float) : Parcelable {

    /**
     * Reads the Long time then the Float duration, matching writeToParcel. Time is in milliseconds
     * but duration is in seconds, so convert before comparing them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readFloat()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(time)
        parcel.writeFloat(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HandsOff> {
        override fun createFromParcel(parcel: Parcel): HandsOff {
            return HandsOff(parcel)
        }

        override fun newArray(size: Int): Array<HandsOff?> {
            return arrayOfNulls(size)
        }
    }
}

package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A CPR cycle that models start and end time of compressions/breaths;
 * average compression metrics; total breath metrics; and an indicator of whether Breath info should be shown.
 *
 * @property start      Start time (System.currentTimeMillis) of compressions/breaths
 * @property end        End time (System.currentTimeMillis) of compressions/breaths
 * @property compressionRate        Average compression rate (rate/min)
 * @property compressionTotal         Total number of compressions since the start
 * @property breathTotal            Total number of breaths since the start
 * @property collectBreath          True if Breaths are being collected, false otherwise
 */
data class Cycle(
    var start: Long,
    var end: Long = 0,
    var compressionRate: Int = 0,
    var compressionTotal: Int = 0,
    var breathTotal: Int = 0,
    var collectBreath: Boolean = false) : Parcelable, Cloneable {

    /**
     * Fields are read in the same order writeToParcel writes them. readBoolean and writeBoolean
     * need API 29 or later.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readBoolean()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeInt(compressionRate)
        parcel.writeInt(compressionTotal)
        parcel.writeInt(breathTotal)
        parcel.writeBoolean(collectBreath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field is a primitive, so the copy shares no state, and later update or start calls on
     * either object leave the other unchanged.
     */
    public override fun clone(): Cycle {
        return Cycle(start, end, compressionRate, compressionTotal, breathTotal, collectBreath)
    }

    /**
     * Leaves start as it is. The totals passed in are running counts since start, not per-call
     * increments.
     */
    fun update(time: Long, rate: Int, compressions: Int, breaths: Int, collect: Boolean) {
        end = time
        compressionRate = rate
        compressionTotal = compressions
        breathTotal = breaths
        collectBreath = collect
    }

    /**
     * Resets every other field to its default, so a reused instance begins a new cycle with end
     * set to 0.
     */
    fun start(start: Long) {
        this.start = start
        end = 0
        compressionRate = 0
        compressionTotal = 0
        breathTotal = 0
        collectBreath = false
    }

    companion object CREATOR : Parcelable.Creator<Cycle> {
        override fun createFromParcel(parcel: Parcel): Cycle {
            return Cycle(parcel)
        }

        override fun newArray(size: Int): Array<Cycle?> {
            return arrayOfNulls(size)
        }
    }
}

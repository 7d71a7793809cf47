/*
 * Records one compression and grades it once it ends. While it is in progress, update() widens
 * peak and low from depth samples. markComplete() then fixes the end time, checks the peak against
 * the guideline's depth limits for the manikin size, scores depth accuracy and sets the recoil and
 * rate flags. The Parcel constructor and writeToParcel must keep the same field order, and clone()
 * copies every field by hand.
 */
package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable
import com.quadelix.cpr.helpers.MetricManager
import kotlin.math.exp

/**
 * An object to record the start and stop time of a compression.
 * Also records the peak along with duration of compression that is within range.
 */
data class Compression(
    var start: Long = 0,
    var peak: Float = 0f,
    var low: Float = 0f,
    var lastCompInCycle: Boolean = false
) : Parcelable, Cloneable
{
    var end: Long = 0
    var withinRange = false
    var depthAccuracy: Double = 0.0
    var shallow = false
    var fullRecoil = false
    var ignoreMissedRecoil = false
    var noRecoilReceived: Boolean = false
    var compressionTooFast: Boolean = false
    var compressionTooSlow: Boolean = false
    var depthTooShallow: Boolean = false
    var depthTooDeep = false

    // Reads must follow writeToParcel's order and encoding exactly: withinRange, shallow and
    // fullRecoil go as bytes, while the other flags use readBoolean/writeBoolean.
    constructor(parcel: Parcel) : this() {
        start = parcel.readLong()
        end = parcel.readLong()
        peak = parcel.readFloat()
        low = parcel.readFloat()
        lastCompInCycle = parcel.readBoolean()
        withinRange = parcel.readByte() > 0
        depthAccuracy = parcel.readDouble()
        shallow = parcel.readByte() > 0
        fullRecoil = parcel.readByte() > 0
        ignoreMissedRecoil = parcel.readBoolean()
        noRecoilReceived = parcel.readBoolean()
        compressionTooFast = parcel.readBoolean()
        compressionTooSlow = parcel.readBoolean()
        depthTooShallow = parcel.readBoolean()
        depthTooDeep = parcel.readBoolean()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeFloat(peak)
        parcel.writeFloat(low)
        parcel.writeBoolean(lastCompInCycle)
        parcel.writeByte(if (withinRange) 1 else 0)
        parcel.writeDouble(depthAccuracy)
        parcel.writeByte(if (shallow) 1 else 0)
        parcel.writeByte(if (fullRecoil) 1 else 0)
        parcel.writeBoolean(ignoreMissedRecoil)
        parcel.writeBoolean(noRecoilReceived)
        parcel.writeBoolean(compressionTooFast)
        parcel.writeBoolean(compressionTooSlow)
        parcel.writeBoolean(depthTooShallow)
        parcel.writeBoolean(depthTooDeep)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Performs deep copy of a Compression
     * @return a deep copy of a Compression
     */
    public override fun clone(): Compression {
        // The primary constructor covers only four fields, so any new property must also be copied
        // here or clones will lose it.
        val clone = Compression(start, peak, low, lastCompInCycle)
        clone.end = end
        clone.withinRange = withinRange
        clone.depthAccuracy = depthAccuracy
        clone.shallow = shallow
        clone.fullRecoil = fullRecoil
        clone.ignoreMissedRecoil = ignoreMissedRecoil
        clone.noRecoilReceived = noRecoilReceived
        clone.compressionTooFast = compressionTooFast
        clone.compressionTooSlow = compressionTooSlow
        clone.depthTooShallow = depthTooShallow
        clone.depthTooDeep = depthTooDeep

        return clone
    }

    /**
     * Adds changes of a compression.
     * @param depth
     */
    fun update(depth: Float)
    {
        // The else-if means one sample moves at most one bound; with the default low of 0, only a
        // negative depth lowers it.
        if (depth > peak) // > existing peak, update peak
        {
            peak = depth
        }
        else if (depth < low)
        {
            low = depth
        }
    }

    /**
     * Marks end of compression.
     * @param end
     * @param lastRate
     * @param shallow
     */
    fun markComplete(
        end: Long,
        lastRate: Double?,
        guideline: QuadelixConfig.Guideline.Value,
        shallow: Boolean,
        _noRecoilReceived: Boolean = true,
        manikinSize: Manikin.ManikinSizeType)
    {
        // An end time that is already set is kept, but every grading field below is recomputed on
        // each call.
        if (this.end == 0L)
        this.end = end

        // Both limits are inclusive, and the peak is compared in the same units the guideline
        // returns.
        withinRange = (peak >= guideline.getCompressionDepthLow(manikinSize)) &&
            (peak <= guideline.getCompressionDepthHigh(manikinSize))

        this.shallow = shallow

        val depthLowInches: Float = guideline.getCompressionDepthLow(manikinSize).toFloat()
        val depthHighInches: Float = guideline.getCompressionDepthHigh(manikinSize).toFloat()

        if (withinRange)
        {
            depthAccuracy = 1.0
        }
        else  // if peak is outside of range, calculate accuracy
        {
            val metricManager = MetricManager()
            // Peak and limits are turned into millimetres (centimetres times 10), so the slack
            // widens the band by 5 mm for an adult manikin and by 4 mm otherwise.
            val metricPeak: Double = (metricManager.inchesToCM(peak) * 10f).toDouble()
            val metricLowLimit: Double = (metricManager.inchesToCM(depthLowInches) * 10f).toDouble()
            val metricHighLimit: Double = (metricManager.inchesToCM(depthHighInches) * 10f).toDouble()
            val slack: Double = if (manikinSize == Manikin.ManikinSizeType.ADULT) 5.0 else 4.0

            // Example: a peak exactly at lowEnd gives 107 / 2 / 100 ≈ 0.535, and a peak 4 mm above
            // lowEnd and far below highEnd gives about 1.07 / (1 + e^-2.4) ≈ 0.98.
            calcDepthAccuracy(metricPeak, 107.0, 0.6, (metricLowLimit - slack), (metricHighLimit + slack))

        }

        noRecoilReceived = _noRecoilReceived
        // This is true only when no recoil arrived and the compression is the last in its cycle.
        ignoreMissedRecoil = if (!_noRecoilReceived)
                                false
                            else
                                (_noRecoilReceived and lastCompInCycle)

        // These use the same limits as withinRange but with strict comparisons, so when low does
        // not exceed high, a peak outside the range sets exactly one of them.
        depthTooShallow = (peak < depthLowInches)
        depthTooDeep = (peak > depthHighInches)

        // A null rate leaves both rate flags alone; they are only ever set to true here, never
        // cleared.
        lastRate?.let {
            val rateLowLimit: Double = guideline.compressionRate.low
            val rateHighLimit: Double = guideline.compressionRate.high

            if (lastRate > rateHighLimit) {
                compressionTooFast = true
            } else if (lastRate < rateLowLimit) {
                compressionTooSlow = true
            }
        }
    }

    // The score is the product of a rising and a falling logistic curve, scaled by maxVal / 100;
    // it is highest between lowEnd and highEnd and falls off outside them.
    fun calcDepthAccuracy(metricDepth: Double, maxVal: Double, steep: Double, lowEnd: Double, highEnd: Double) {
        depthAccuracy = (maxVal / ((1.0 + exp(-steep * (metricDepth - lowEnd)))
                * (1.0 + exp(steep * (metricDepth - highEnd))))) / 100
    }

    companion object CREATOR : Parcelable.Creator<Compression> {
        override fun createFromParcel(parcel: Parcel): Compression {
            return Compression(parcel)
        }

        override fun newArray(size: Int): Array<Compression?> {
            return arrayOfNulls(size)
        }
    }
}

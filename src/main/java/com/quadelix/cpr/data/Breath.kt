package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.exp

/**
 * An object to record the start and stop time of a breath.
 * Also records the peak along with duration of breath that is within range.
 */
data class Breath(
    var start: Long = 0,
    var peak: Short = 0,
    var low: Short = 0
) : Parcelable, Cloneable
{
    var end: Long = 0
    var withinRangePeak: Short = 0
    var withinRangeStart = 0L
    var withinRangeEnd = 0L
    var volAccuracy: Double = 0.0

    // Fields are read in exactly the order writeToParcel writes them, so changing one side alone
    // shifts every later field. Shorts travel as Ints and are narrowed back here.
    constructor(parcel: Parcel) : this() {
        start = parcel.readLong()
        end = parcel.readLong()
        peak = parcel.readInt().toShort()
        low = parcel.readInt().toShort()
        withinRangePeak = parcel.readInt().toShort()
        withinRangeStart = parcel.readLong()
        withinRangeEnd = parcel.readLong()
        volAccuracy = parcel.readDouble()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeInt(peak.toInt())
        parcel.writeInt(low.toInt())
        parcel.writeInt(withinRangePeak.toInt())
        parcel.writeLong(withinRangeStart)
        parcel.writeLong(withinRangeEnd)
        parcel.writeDouble(volAccuracy)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Performs deep copy of a Breath
     * @return a deep copy of a Breath
     */
    public override fun clone(): Breath {
        val clone = Breath(start, peak, low)
        clone.end = end
        clone.withinRangePeak = withinRangePeak
        clone.withinRangeStart = withinRangeStart
        clone.withinRangeEnd = withinRangeEnd
        clone.volAccuracy = volAccuracy

        return clone
    }

    /**
     * Adds changes of a breath.
     * @param time
     * @param airPressure
     */
    fun update(
        time: Long,
        airPressure: Short,
        guideline: QuadelixConfig.Guideline.Value,
        manikinSize: Manikin.ManikinSizeType
        )
    {
        // peak and low both start at 0, so low only moves for negative samples, and one sample
        // changes at most one of them.
        if (airPressure > peak) // > existing peak, update peak
        {
            peak = airPressure
        }
        else if (airPressure < low)
        {
            low = airPressure
        }

        val volDouble = airPressure.toDouble()
        if ((volDouble >= guideline.getBreathVolumeLow(manikinSize)) && (volDouble <= guideline.getBreathVolumeHigh(manikinSize))) // If volume is within the breath volume range
        {

            // 0 doubles as "no in-range run yet", so a sample stamped at time 0 does not count as
            // a start. A run with only one in-range sample keeps withinRangeEnd at 0.
            if (withinRangeStart == 0L) // If withinRangeStart has not been marked yet, reset it to the current timestamp
            {
                withinRangeStart = time
                withinRangeEnd = 0L
            }
            else { // otherwise, the start has been marked, so we update the end to the latest timestamp
                withinRangeEnd = time
            }

            if (airPressure > withinRangePeak) // If new withinRange timestamps exceed the previous peak, update the peak
            {
                withinRangePeak = airPressure
            }
        }
        else if (volDouble > guideline.getBreathVolumeHigh(manikinSize)) // if volume is above the range
        {
            // Going above the range discards the in-range run; dropping below it leaves the run as
            // it was.
            withinRangeStart = 0L
            withinRangeEnd = 0L
            withinRangePeak = 0
        }
    }

    /**
     * Marks end of breath and calculates the volume accuracy.
     * @param end
     * @param guideline
     * @param manikinSize
     */
    fun markComplete(
        end: Long,
        guideline: QuadelixConfig.Guideline.Value,
        manikinSize: Manikin.ManikinSizeType
        )
    {
        this.end = end

        val volLowLimit: Double = guideline.getBreathVolumeLow(manikinSize)
        val volHighLimit: Double = guideline.getBreathVolumeHigh(manikinSize)

        val volDouble: Double = peak.toDouble()

        // Bounds are inclusive, the same as in getBreathState.
        if ((volDouble >= volLowLimit) && (volDouble <= volHighLimit))
        {
            volAccuracy = 1.0
        } else  // if peak volume is outside of range, calculate accuracy
        {
            val isInfantTest = (manikinSize == Manikin.ManikinSizeType.INFANT)

            val major = if (isInfantTest) 104.0 else 107.0    // ADULT : major = 107  or  INFANT: major=104
            val minor = if (isInfantTest) 0.5 else 0.05    // ADULT : minor = 0.05  or  INFANT: minor=0.5
            val slack = if (isInfantTest) 5.0 else 50.0 // ADULT : slack = 50    or  INFANT: slack=5


            // Slack widens the range before the curve is applied, so a peak just outside the
            // limits still scores close to 1.
            calcVolAccuracy(major, minor, (volLowLimit - slack), (volHighLimit + slack))
        }
    }

    // Product of a rising and a falling logistic, scaled by maxVal/100. It reads the peak field
    // rather than a parameter and overwrites volAccuracy. Adult example, peak 1 below the low
    // limit and far below the high one: lowEnd is 50 under the limit, exp(-0.05*49)≈0.086, so
    // 107/1.086/100≈0.985. A peak exactly at lowEnd gives 107/2/100≈0.535.
    fun calcVolAccuracy(maxVal: Double, steep: Double, lowEnd: Double, highEnd: Double) {
        volAccuracy = (maxVal / ((1.0 + exp(-steep * (peak - lowEnd))) * (1.0 + exp(steep * (peak - highEnd))))) / 100
    }


    // A peak equal to either limit counts as WITHIN_RANGE.
    fun getBreathState(guide: QuadelixConfig.Guideline.Value, manikinSize: Manikin.ManikinSizeType) : BreathState
    {
        val volLowLimit: Double = guide.getBreathVolumeLow(manikinSize)
        val volHighLimit: Double = guide.getBreathVolumeHigh(manikinSize)

        val breathState = when {
            peak < volLowLimit -> BreathState.BELOW_RANGE
            peak > volHighLimit -> BreathState.ABOVE_RANGE
            else -> BreathState.WITHIN_RANGE
        }

        return breathState
    }

    enum class BreathState {
        WITHIN_RANGE, BELOW_RANGE, ABOVE_RANGE;

        override fun toString(): String {
            return when(this)
            {
                WITHIN_RANGE -> "Within Range"
                BELOW_RANGE -> "Below Range"
                ABOVE_RANGE -> "Above Range"
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Breath> {
        override fun createFromParcel(parcel: Parcel): Breath {
            return Breath(parcel)
        }

        override fun newArray(size: Int): Array<Breath?> {
            return arrayOfNulls(size)
        }
    }
}

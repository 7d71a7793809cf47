/*
 * Holds the running and final state of one CPR training session (timing, manikin, cycles,
 * compressions, breaths, hands-off periods, averages and issues) and carries it between Android
 * components as a Parcelable. The secondary constructor and writeToParcel must read and write the
 * same fields in the same order. The remaining methods derive values from this state. They work
 * out the weighted overall score, and they decide whether breaths belong to the opening one-shot
 * sequence or to the regular cycles.
 */
package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable

data class Summary(
    var start: Long = 0,
    var end: Long = 0,
    var address: String? = null,
    var manikin: Manikin? = null,
    var studentName: String? = null,
    var completedCycles: Int = 0,
    var currentCycle: Cycle = Cycle(0),
    var oneShot: OneShot? = null,
    var compressionRate: Int = 0,
    var compressionDepth: Float = 0f,
    var airPressure: Short = 0,
    var handsOffTime: Float = 0f,
    var currentCompression: Compression? = null,
    var currentBreath: Breath? = null,
    var compressions: List<Compression> = emptyList(),
    var breaths: List<Breath> = emptyList(),
    var handsOff: List<HandsOff> = emptyList(),
    var ccf: Float = 0f,
    var averages: Averages = Averages(),
    var issues: List<Issue> = emptyList(),
    var newFw: Boolean = false,
    var startingCompressionCount: Int = 0, // Indicates where was the first compression when starting
    var recoilRealtimeBad: Boolean = false,
    var overallScore: Float = 0f,
    var oneShotCollectBreath: Boolean = false
) : Parcelable {
    /**
     * Declared in the class body rather than the constructor, so it is not parceled and a restored
     * copy starts at 0.
     */
    var compressionRateRealtime: Int = 0

    /**
     * Each read must match the type and position of the matching write in writeToParcel. Null
     * cycle, averages and lists fall back to the same defaults the primary constructor uses.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readParcelable(Manikin::class.java.classLoader),
        parcel.readString(),
        parcel.readInt(),
        parcel.readParcelable(Cycle::class.java.classLoader) ?: Cycle(0),
        parcel.readParcelable(OneShot::class.java.classLoader),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt().toShort(),
        parcel.readFloat(),
        parcel.readParcelable(Compression::class.java.classLoader),
        parcel.readParcelable(Breath::class.java.classLoader),
        parcel.createTypedArrayList(Compression.CREATOR) ?: emptyList(),
        parcel.createTypedArrayList(Breath.CREATOR) ?: emptyList(),
        parcel.createTypedArrayList(HandsOff.CREATOR) ?: emptyList(),
        parcel.readFloat(),
        parcel.readParcelable(Averages::class.java.classLoader) ?: Averages(),
        parcel.createTypedArrayList(Issue.CREATOR) ?: emptyList(),
        parcel.readBoolean(),
        parcel.readInt(),
        parcel.readBoolean(),
        parcel.readFloat()
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeString(address)
        parcel.writeParcelable(manikin, flags)
        parcel.writeString(studentName)
        parcel.writeInt(completedCycles)
        parcel.writeParcelable(currentCycle, flags)
        parcel.writeParcelable(oneShot, flags)
        parcel.writeInt(compressionRate)
        parcel.writeFloat(compressionDepth)
        // Parcel has no short writer, so the value goes out as an Int and the constructor narrows
        // it back with toShort.
        parcel.writeInt(airPressure.toInt())
        parcel.writeFloat(handsOffTime)
        parcel.writeParcelable(currentCompression, flags)
        parcel.writeParcelable(currentBreath, flags)
        parcel.writeTypedList(compressions)
        parcel.writeTypedList(breaths)
        parcel.writeTypedList(handsOff)
        parcel.writeFloat(ccf)
        parcel.writeParcelable(averages, flags)
        parcel.writeTypedList(issues)
        parcel.writeBoolean(newFw)
        parcel.writeInt(startingCompressionCount)
        parcel.writeBoolean(recoilRealtimeBad)
        parcel.writeFloat(overallScore)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun calcOverallScore(useVolume: Boolean): Int{
        val ccr = averages.compressionRateAccuracy
        val ccd = averages.compressionDepthAccuracy
        val ccre = averages.compressionRecoilAccuracy
        val ca = averages.breathVolumeAccuracy

        // Both weight sets add up to 1.0. With every accuracy at 80 and ccf at 60, the volume
        // branch gives 20+20+16+6+16 = 78 and the other gives 28+28+16+6 = 78.
        val score: Double =
        if(useVolume) ccr * 0.25 + ccd * 0.25 + ccre * 0.2 + ccf * 0.1 + ca * 0.2
        else ccr * 0.35 + ccd * 0.35 + ccre * 0.20 + ccf * 0.10

        // toInt truncates, so 77.9 becomes 77.
        return score.toInt()
    }

    /**
     * While no cycle has started and none are completed, the count comes from the last BREATH
     * action in the one-shot. It is 0 when there is no one-shot or no such action.
     */
    val currentBreathCount: Int get() {
        return when {
            (currentCycle.start == 0L && completedCycles <= 0) ->
                oneShot?.actionOrder?.findLast { it.action == OneShot.Action.BREATH }?.count ?: 0
            else -> currentCycle.breathTotal
        }
    }

    // If in cycle but the cycle has not yet started, the one shot will need to be evaluated
    fun getExpectedBreathCount(pGuideline: QuadelixConfig.Guideline.Value, pTrainingType: SessionConfig.TrainingType): Int {
        return when {
            (currentCycle.start == 0L && completedCycles <= 0) -> {
                // Falls back to the ADULT one-shot when the manikin or its size is unknown. An
                // empty action order means the guideline has no one-shot, so the cycle breath
                // count applies.
                val oneShot = pGuideline.getOneShot(manikin?.manikinSizeType?: Manikin.ManikinSizeType.ADULT, pTrainingType)
                if (oneShot.actionOrder.isEmpty()) {
                    pGuideline.cycleConfig.breaths
                } else {
                    oneShot.getExpectedBreathCount(this.oneShot)
                }
            }
            else -> pGuideline.cycleConfig.breaths
        }
    }

    /**
     * Ignores the leading one-shot breaths, then walks the rest newest-first and returns the first
     * breath with a nonzero end. With 5 breaths and 2 skipped, it checks indices 4, 3 and 2.
     */
    fun getLastFinishedBreath(inCycle: Boolean): Breath? {
        val breathsToSkip = breathsToSkip(inCycle)
        if (breaths.size > breathsToSkip) {
            for (breath in breaths.drop(breathsToSkip).asReversed()) {
                if (breath.end != 0L) {
                    return breath
                }
            }
        }

        return null
    }

    // Returns true if last finished breath is a left breath
    fun wasLastFinishedBreathLeft(inCycle: Boolean): Boolean? {
        val breathsToSkip = breathsToSkip(inCycle)
        if (breaths.size > breathsToSkip) {
            // Uses only parity, counting every breath after the skipped ones whether finished or
            // not. For example, 5 breaths with 2 skipped leaves 3, which is odd, so the result is
            // true.
            return ((breaths.size - breathsToSkip) % 2 == 1)
        }

        return null
    }

    /**
     * Sums the counts of all BREATH actions in the one-shot. For example, BREATH 2, COMPRESSION
     * 30, BREATH 2 gives 4. The result is 0 outside a cycle or without a one-shot.
     */
    fun breathsToSkip(inCycle: Boolean): Int {
        var breathsToSkip = 0
        if (inCycle) {
            oneShot?.let {
                it.actionOrder.filter { oa -> oa.action == OneShot.Action.BREATH }.forEach { oa ->
                    breathsToSkip += oa.count
                }
            }
        }

        return breathsToSkip
    }

    /**
     * Android finds the creator through the static field named CREATOR, which this named companion
     * object provides.
     */
    companion object CREATOR : Parcelable.Creator<Summary> {
        override fun createFromParcel(parcel: Parcel): Summary {
            return Summary(parcel)
        }

        override fun newArray(size: Int): Array<Summary?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds the settings for one training session (its devices, training type, guideline, cycle count
 * and AED flag) and passes them between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order: the device list, three enum ints, then a byte
 * for aedMode. getStartText picks the opening prompt from the first action that each device's
 * guideline sequence begins with.
 */
package com.quadelix.cpr.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.quadelix.cpr.R
import com.quadelix.cpr.data.QuadelixConfig.Cycles
import com.quadelix.cpr.data.QuadelixConfig.Guideline

data class SessionConfig(
        var devices: ArrayList<SessionDevice> = arrayListOf<SessionDevice>(),
        var trainingType: TrainingType = TrainingType.INVALID,
        var guideline: Guideline.Value = Guideline.Value.INVALID,
        var cycles: Cycles.Value = Cycles.Value.INVALID,
        var aedMode: Boolean = false
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them; a missing device list throws
     * IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(SessionDevice.CREATOR) ?: throw IllegalArgumentException(),
            TrainingType.fromInt(parcel.readInt()),
            Guideline.Value.fromInt(parcel.readInt()),
            Cycles.Value.fromInt(parcel.readInt()),
            parcel.readByte().toInt() != 0) {
    }

    enum class TrainingType {
        BREATH_AND_COMPRESSIONS, COMPRESSIONS, INVALID;

        override fun toString(): String {
            return when(this) {
                BREATH_AND_COMPRESSIONS -> "Breath + Compressions"
                COMPRESSIONS -> "Compressions Only"
                else -> ""
            }
        }

        /**
         * Numeric code stored in the parcel: 0 and 1 for the two real types, -1 for INVALID.
         */
        fun toInt() : Int =
                when(this) {
                    BREATH_AND_COMPRESSIONS -> 0
                    COMPRESSIONS -> 1
                    else -> -1
                }

        companion object {
            /**
             * For example, 1 gives COMPRESSIONS, and any unmatched value such as 7 falls back to
             * INVALID.
             */
            fun fromInt(value: Int) = TrainingType.values().firstOrNull { it.toInt() == value} ?: INVALID
        }
    }

    /**
     * Puts each device on its own line, then the four settings on one final space-separated line.
     */
    override fun toString(): String {
        var s: String = ""

        for (dev in devices) {
            s += "$dev\n"
        }

        s += "${trainingType} ${guideline} ${cycles} ${aedMode}"

        return s
    }

    /**
     * Returns the generic prompt unless training is breath plus compressions; in that case it
     * gathers, for each device, the first action of the guideline sequence for that manikin's size
     * type.
     */
    fun getStartText(context: Context) : String {
        var str = context.getString(R.string.session_start_prompt)

        if (trainingType == TrainingType.BREATH_AND_COMPRESSIONS) {
            var actions : ArrayList<OneShot.Action> = ArrayList<OneShot.Action>()

            for (d in devices) {
                // An empty action order counts as starting with a compression.
                var breathSeqCheck = guideline.getOneShot(d.manikin.manikinSizeType, trainingType).actionOrder.firstOrNull()?.action
                if (breathSeqCheck !=null) {
                    actions.add(breathSeqCheck)
                }
                else {
                    actions.add(OneShot.Action.COMPRESSION) //always start with compression
                }
            }

            // For example, one device starting with BREATH and another with COMPRESSION gives the
            // both prompt, all BREATH gives the breaths prompt, and all COMPRESSION keeps the
            // generic one.
            if (!actions.isEmpty()) {
                if (actions.any { it == OneShot.Action.BREATH }) {
                    if (!actions.isEmpty() && actions.any { it == OneShot.Action.COMPRESSION }) {
                        str = context.getString(R.string.session_start_both_prompt)
                    } else {
                        str = context.getString(R.string.session_start_breaths_prompt)
                    }
                }
            }
        }

        return str
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(devices)
        parcel.writeInt(trainingType.toInt())
        parcel.writeInt(guideline.toInt())
        parcel.writeInt(cycles.toInt())
        parcel.writeByte(if (aedMode) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SessionConfig> {
        override fun createFromParcel(parcel: Parcel): SessionConfig {
            return SessionConfig(parcel)
        }

        override fun newArray(size: Int): Array<SessionConfig?> {
            return arrayOfNulls(size)
        }
    }
}

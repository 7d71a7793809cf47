/*
 * Holds one training session as a Parcelable: its start and end times from DateRange, its number,
 * training type, guideline, cycle setting, AED flag and one Summary per device. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must change
 * together. The date helpers format start or end with Locale.US patterns, and two of them pick day
 * or month first from the stored language. summaryDevices turns the per-device summaries into
 * SummaryDevice rows, and completed() compares the lowest per-device cycle count with the
 * configured target.
 */
package com.quadelix.cpr.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.quadelix.cpr.R
import com.quadelix.cpr.data.QuadelixConfig.Cycles
import com.quadelix.cpr.data.QuadelixConfig.Guideline
import com.quadelix.cpr.data.QuadelixConfig.Language
import com.quadelix.cpr.data.SessionConfig.TrainingType
import com.quadelix.cpr.helpers.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class SessionSummary(
    var number: Int             = 0,
    var trainingType: TrainingType = TrainingType.INVALID,
    var guideline: Guideline.Value  = Guideline.Value.INVALID,
    var cycles: Cycles.Value        = Cycles.Value.INVALID,
    var aedMode: Boolean            = false,
    var summaries: List<Summary>    = listOf()
) : DateRange(), Parcelable {

    /**
     * Each read must match the type and position of the matching write in writeToParcel, or every
     * later field is read from the wrong bytes.
     */
    constructor(parcel: Parcel): this() {
        // Read the start and end first
        start       = parcel.readLong()
        end         = parcel.readLong()
        number      = parcel.readInt()
        trainingType= TrainingType.fromInt(parcel.readInt())
        guideline   = Guideline.Value.fromInt(parcel.readInt())
        cycles      = Cycles.Value.fromInt(parcel.readInt())
        // Any nonzero byte reads back as true.
        aedMode     = (parcel.readByte() != 0.toByte())
        // A null list from the parcel becomes an empty list, so summaries is never null.
        summaries   = parcel.createTypedArrayList(Summary.CREATOR) ?: listOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write the start and end first
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeInt(number)
        // Enums travel as their integer form and are rebuilt through fromInt on read.
        parcel.writeInt(trainingType.toInt())
        parcel.writeInt(guideline.toInt())
        parcel.writeInt(cycles.toInt())
        parcel.writeByte(if (aedMode) 1 else 0)
        parcel.writeTypedList(summaries)
    }

    override fun describeContents(): Int { return 0 }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionSummary> = object : Parcelable.Creator<SessionSummary> {
            override fun createFromParcel(parcel: Parcel): SessionSummary { return SessionSummary(parcel) }
            override fun newArray(size: Int): Array<SessionSummary?> { return arrayOfNulls(size) }
        }

        const val THRESHOLD_CCF_ACCURACY: Int                   = 60
        const val THRESHOLD_COMPRESSION_RATE_ACCURACY: Int      = 80
        const val THRESHOLD_COMPRESSION_DEPTH_ACCURACY: Int     = 80
        const val THRESHOLD_COMPRESSION_RECOIL_ACCURACY: Int    = 80
        const val THRESHOLD_BREATH_VOLUME_ACCURACY: Int         = 80
        const val THRESHOLD_BREATH_HANDS_OFF_TIME: Double       = 20.0
    }

    fun getEmailSubjectDateString(preferenceManager: PreferenceManager): String {
        // Falls back to a default QuadelixConfig when none is stored, so formatting still works.
        val quadelix_config = preferenceManager.config ?: QuadelixConfig()

        val date = Date(start)
        // English puts the month first and other languages put the day first. Locale.US keeps the
        // markers as AM/PM, so the replace calls can lowercase them: a start at 14:05 ends in
        // "2:05pm".
        return SimpleDateFormat(
            if (quadelix_config.language == Language.Value.ENGLISH) "M/d/yy - h:mma" else "d/M/yy - h:mma",
            Locale.US
        )
            .format(date)
            .replace("AM", "am").replace("PM", "pm")
    }

    fun getStartDateString(preferenceManager: PreferenceManager): String {
        val quadelix_config = preferenceManager.config ?: QuadelixConfig()

        val date = Date(start)
        // Same rules as the email subject, but with "@" between date and time.
        return SimpleDateFormat(
            if (quadelix_config.language == Language.Value.ENGLISH) "M/d/yy @ h:mma" else "d/M/yy @ h:mma",
            Locale.US
        )
            .format(date)
            .replace("AM", "am").replace("PM", "pm")
    }

    /**
     * Uses a fixed day/month order whatever the language setting is.
     */
    fun getHistoryTitle(context: Context): String {
        return context.getString(
            R.string.history_item_title,
            SimpleDateFormat("dd/MM, h:mma", Locale.US).format(Date(start))
        )
    }

    /**
     * Shows the end time rather than the start, with a space before AM/PM left in upper case.
     */
    fun getHistorySubtitle(context: Context): String {
        return context.getString(
            R.string.history_item_subtitle,
            SimpleDateFormat("h:mm a", Locale.US).format(Date(end)),
            guideline.toLocalizedString(context)
        )
    }

    /**
     * Throws IllegalArgumentException if any summary has no address, and uses a default Manikin
     * when one is missing. useCCF is the same for every device and is true only for
     * BREATH_AND_COMPRESSIONS.
     */
    fun summaryDevices(): List<SummaryDevice> {
        return summaries.map {
            SummaryDevice(
                address = it.address ?: throw IllegalArgumentException(),
                manikin = it.manikin ?: Manikin(),
                ccf = it.ccf,
                useCCF = trainingType == TrainingType.BREATH_AND_COMPRESSIONS,
                anyAccuracyBad = it.averages.anyAccuracyBad()
            )
        }
    }

    /**
     * summaries must not be empty, because minOf throws NoSuchElementException on an empty list.
     */
    val minimumCompletedCycles get() = summaries.minOf { it.completedCycles }
    /**
     * For devices with 5 and 3 completed cycles and a target of 4, the minimum is 3, so the result
     * is false.
     */
    fun completed() = minimumCompletedCycles >= cycles.toCycleCount()
}

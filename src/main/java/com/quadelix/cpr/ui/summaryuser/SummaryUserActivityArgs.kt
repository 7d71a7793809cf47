/*
 * Carries an optional start time and a required SummaryDevice in a Bundle under the keys "start"
 * and "summaryDevice", and reads them back through fromBundle, so both sides must keep the same
 * keys.
 */
package com.quadelix.cpr.ui.summaryuser

import android.os.Bundle
import android.os.Parcelable
import com.quadelix.cpr.ActivityArgs
import com.quadelix.cpr.data.SummaryDevice

data class SummaryUserActivityArgs(
    var start: Long?,
    var summaryDevice: SummaryDevice
): ActivityArgs() {

    override fun toBundle(): Bundle {
        return Bundle().apply {
            // A null start is left out of the bundle, and fromBundle reads a missing start back
            // as null.
            this@SummaryUserActivityArgs.start?.let { this.putLong("start", it) }
            // The cast throws ClassCastException if SummaryDevice is not Parcelable.
            this.putParcelable("summaryDevice", this@SummaryUserActivityArgs.summaryDevice as Parcelable)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putAll(toBundle())
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SummaryUserActivityArgs {
            // Lets the bundle find the app's classes when it unparcels SummaryDevice.
            bundle.classLoader = SummaryUserActivityArgs::class.java.classLoader

            // getLong alone would return 0 for a missing key, so containsKey keeps null distinct
            // from a start of 0.
            val start = if (bundle.containsKey("start")) bundle.getLong("start") else null

            val summaryDevice = bundle.getParcelable<SummaryDevice>("summaryDevice")
                ?: throw IllegalArgumentException("Required argument \"summaryDevice\" is missing")

            return SummaryUserActivityArgs(start, summaryDevice)
        }
    }
}

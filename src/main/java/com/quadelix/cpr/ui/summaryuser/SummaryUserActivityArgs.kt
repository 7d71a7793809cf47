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
            // A null start is written as 0, and fromBundle treats 0 as missing, so a null or zero
            // start fails when read back.
            this.putLong("start", this@SummaryUserActivityArgs.start ?: 0L)
            // SummaryDevice must implement Parcelable, or this cast throws ClassCastException.
            this.putParcelable("summaryDevice", this@SummaryUserActivityArgs.summaryDevice as Parcelable)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putAll(toBundle())
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SummaryUserActivityArgs {
            // Without this class loader, getParcelable may fail to find the SummaryDevice class
            // when unmarshalling.
            bundle.classLoader = SummaryUserActivityArgs::class.java.classLoader

            val start = bundle.getLong("start").takeIf { it != 0L }
                ?: throw IllegalArgumentException("Required argument \"start\" is missing")

            val summaryDevice = bundle.getParcelable<SummaryDevice>("summaryDevice")
                ?: throw IllegalArgumentException("Required argument \"summaryDevice\" is missing")

            return SummaryUserActivityArgs(start, summaryDevice)
        }
    }
}

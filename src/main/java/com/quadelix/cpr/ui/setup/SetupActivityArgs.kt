/*
 * Carries a SessionConfig between activities as one Bundle entry under "sessionConfig". toBundle
 * writes it, and saved state reuses toBundle; fromBundle reads it back.
 */
package com.quadelix.cpr.ui.setup

import android.os.Bundle
import com.quadelix.cpr.ActivityArgs
import com.quadelix.cpr.data.SessionConfig

data class SetupActivityArgs(var sessionConfig: SessionConfig) : ActivityArgs() {
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putAll(toBundle())
    }

    override fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelable("sessionConfig", this.sessionConfig)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupActivityArgs {
            // Set before reading so the Parcelable SessionConfig unmarshals with this app's
            // classes; if the entry is absent, this throws instead of returning null.
            bundle.classLoader = SetupActivityArgs::class.java.classLoader
            val sessionConfig = bundle.getParcelable<SessionConfig>("sessionConfig")
                ?: throw IllegalArgumentException("Required argument \"sessionConfig\" is missing")
            return SetupActivityArgs(sessionConfig)
        }
    }
}

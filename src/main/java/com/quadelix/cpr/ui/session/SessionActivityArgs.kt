/*
 * Carries a SessionConfig between activities as a Parcelable under the key "sessionConfig".
 * toBundle and onSaveInstanceState write it, and fromBundle reads it back, so the writer and the
 * reader must agree on that key.
 */
package com.quadelix.cpr.ui.session

import android.os.Bundle
import com.quadelix.cpr.ActivityArgs
import com.quadelix.cpr.data.SessionConfig

data class SessionActivityArgs(
    var sessionConfig: SessionConfig
) : ActivityArgs() {
    override fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.run {
            putParcelable("sessionConfig", sessionConfig)
        }

        return bundle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putAll(toBundle())
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SessionActivityArgs {
            bundle.classLoader = SessionActivityArgs::class.java.classLoader
            val __sessionConfig : SessionConfig? = bundle.getParcelable("sessionConfig")
            // A missing or null entry fails fast instead of building args without a config.
            if (__sessionConfig == null) {
                throw IllegalArgumentException("Required argument \"sessionConfig\" is missing")
            }
            return SessionActivityArgs(
                __sessionConfig
            )
        }
    }
}

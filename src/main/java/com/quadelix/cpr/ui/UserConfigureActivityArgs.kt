/*
 * Converts the single fromSettings flag to and from a Bundle under the key "fromSettings".
 * fromBundle treats a missing key as false, so a round trip through toBundle and then fromBundle
 * gives back an equal instance.
 */
package com.quadelix.cpr.ui

import android.os.Bundle
import com.quadelix.cpr.ActivityArgs

data class UserConfigureActivityArgs(var fromSettings: Boolean = false) : ActivityArgs() {
    override fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("fromSettings", fromSettings)
        return bundle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putAll(toBundle())
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserConfigureActivityArgs {
            bundle.classLoader = UserConfigureActivityArgs::class.java.classLoader
            val __fromSettings : Boolean
            // The explicit check gives an absent key the same default as the constructor.
            if (bundle.containsKey("fromSettings")) {
                __fromSettings = bundle.getBoolean("fromSettings")
            } else {
                __fromSettings = false
            }
            return UserConfigureActivityArgs(__fromSettings)
        }
    }
}

/*
 * Carries the device ID list for MainActivity and converts it to and from a Bundle under the
 * "devices" key. onSaveInstanceState merges the toBundle output into the outgoing state, and
 * fromBundle reads it back, throwing IllegalArgumentException if the key is missing.
 */
package com.quadelix.cpr.erf.home_screen.activities

import android.os.Bundle
import com.quadelix.cpr.ActivityArgs

data class MainActivityArgs(
    var devices: List<String> = emptyList()
): ActivityArgs() {
    override fun toBundle(): Bundle {
        val bundle = Bundle()
        // Copied into an ArrayList because putStringArrayList takes that type rather than List.
        bundle.putStringArrayList("devices", ArrayList(devices))
        return bundle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putAll(toBundle())
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MainActivityArgs {
            bundle.classLoader = MainActivityArgs::class.java.classLoader
            val __devices = bundle.getStringArrayList("devices")
                ?: throw IllegalArgumentException("Required argument \"devices\" is missing")
            return MainActivityArgs(
                devices = __devices
            )
        }
    }
}

/*
 * Carries the summary screen's arguments to and from an Android Bundle: a required session start
 * value and a flag saying whether the screen was opened from history. fromBundle rejects a missing
 * or zero start and defaults fromHistory to false when its key is absent. onSaveInstanceState
 * writes the same keys as toBundle into the saved state.
 */
package com.quadelix.cpr.ui.summary

import android.os.Bundle
import com.quadelix.cpr.ActivityArgs

data class SummaryActivityArgs(
    var start: Long?,
    var fromHistory: Boolean = false
) : ActivityArgs() {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SummaryActivityArgs {
            // The class loader is set before any value is read, since Bundle uses it when
            // unparceling.
            bundle.classLoader = SummaryActivityArgs::class.java.classLoader
            val __start : Long
            if (bundle.containsKey("start")) {
                __start = bundle.getLong("start")
                // Zero is what toBundle writes for a null start, so it is treated the same as a
                // missing key.
                if (__start == 0L){
                    throw IllegalArgumentException("Required argument \"start\" is missing")
                }
            }else{
                throw IllegalArgumentException("Required argument \"start\" is missing")
            }

            val __fromHistory : Boolean
            if (bundle.containsKey("fromHistory")){
                __fromHistory = bundle.getBoolean("fromHistory")
            }else{
                __fromHistory = false
            }

            return SummaryActivityArgs( __start,  __fromHistory)
        }
    }

    override fun toBundle() : Bundle {
        val __outBundle = Bundle()
        if (start != null) {
            __outBundle.putLong("start", start!!)
        }else{
            // A null start is stored as 0, which fromBundle later rejects as missing.
            __outBundle.putLong("start", 0)
        }
        __outBundle.putBoolean("fromHistory", fromHistory)
        return __outBundle
    }

    override fun onSaveInstanceState(outState : Bundle) {
        val toBundle = toBundle()
        outState.putAll(toBundle)
    }
}

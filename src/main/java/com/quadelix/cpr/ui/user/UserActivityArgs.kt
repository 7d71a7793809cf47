/*
 * Carries the four launch arguments of the user screen between an Activity and a Bundle.
 * fromBundle rebuilds them and toBundle writes the same four keys back. onSaveInstanceState copies
 * that Bundle into saved state, so fromBundle can read the values again after the screen is
 * recreated.
 */
package com.quadelix.cpr.ui.user

import android.os.Bundle
import android.os.Parcelable
import com.quadelix.cpr.ActivityArgs
import com.quadelix.cpr.data.SessionConfig
import com.quadelix.cpr.data.SessionDevice

data class UserActivityArgs(
  var start: Long,
  var sessionConfig: SessionConfig,
  var device: SessionDevice,
  var sessionStarted: Boolean
) : ActivityArgs() {

    companion object {
        /**
         * @return UserActivityArgs read from the bundle; throws if a required argument is missing.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserActivityArgs {
            // Set before reading the parcelables so the Bundle can unmarshal SessionConfig and
            // SessionDevice with this app's class loader.
            bundle.classLoader = UserActivityArgs::class.java.classLoader
            val __start : Long = bundle.getLong("start")
            // getLong yields 0 for an absent key, so a stored start of 0 is rejected the same as a
            // missing one.
            if (__start == 0L) {
                throw IllegalArgumentException("Required argument \"start\" is missing")
            }
            val __sessionConfig : SessionConfig = bundle.getParcelable<Parcelable>("sessionConfig") as SessionConfig?
                ?: throw IllegalArgumentException("Required argument \"sessionConfig\" is missing")
            val __device : SessionDevice = bundle.getParcelable<Parcelable>("device") as SessionDevice?
                ?: throw IllegalArgumentException("Required argument \"device\" is missing")
            // getBoolean defaults to false, so a missing sessionStarted is accepted rather than
            // thrown on.
            val __sessionStarted : Boolean = bundle.getBoolean("sessionStarted")
            return UserActivityArgs(__start, __sessionConfig, __device, __sessionStarted)
        }
    }

    override fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putLong("start", this.start)
        __outBundle.putParcelable("sessionConfig", this.sessionConfig as Parcelable)
        __outBundle.putParcelable("device", this.device as Parcelable)
        __outBundle.putBoolean("sessionStarted", this.sessionStarted)
        return __outBundle
    }
    override fun onSaveInstanceState(outState: Bundle) {
      outState.putAll(toBundle())
    }
  }

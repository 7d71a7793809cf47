/*
 * Carries a discovered Bluetooth device and an optional manikin as Bundle extras. toBundle writes
 * the device under a fixed key and writes the manikin only when it is not null. fromBundle reads
 * both back with the same keys, throws if the device is absent, and yields a null manikin when its
 * key is missing.
 */
package com.quadelix.cpr.ui.configure

import android.os.Bundle
import android.os.Parcelable
import com.quadelix.cpr.ActivityArgs
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import com.quadelix.cpr.data.Manikin

data class ConfigureActivityArgs(
    val device: DiscoveredBluetoothDevice,
    val manikin: Manikin? = null
) : ActivityArgs() {
    override fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelable("com.quadelix.cpr.ble.EXTRA_DEVICE", this.device)
        if (this.manikin != null) {
            result.putParcelable("manikin", this.manikin as Parcelable)
        }
        return result
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Merges the args into the given state without clearing keys already in it.
        outState.putAll(toBundle())
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfigureActivityArgs {
            // Sets the loader that Parcelable values are unmarshalled with, so the custom device
            // and manikin classes can be found.
            bundle.classLoader = ConfigureActivityArgs::class.java.classLoader
            val device: DiscoveredBluetoothDevice = bundle
                .getParcelable<DiscoveredBluetoothDevice>("com.quadelix.cpr.ble.EXTRA_DEVICE")
                ?: throw java.lang.IllegalArgumentException("Required argument \"com.quadelix.cpr.ble.EXTRA_DEVICE\" is missing")
            val manikin: Manikin? = if (bundle.containsKey("manikin")) {
                bundle.getParcelable<Manikin>("manikin")
            } else {
                null
            }
            return ConfigureActivityArgs(device, manikin)
        }
    }
}

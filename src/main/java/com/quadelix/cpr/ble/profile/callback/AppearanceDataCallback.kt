/*
 * Passes each short that ShortDataCallback hands to onShortReceived on to onAppearanceChanged. The
 * default handler is empty, so nothing happens unless a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class AppearanceDataCallback: ShortDataCallback(), AppearanceCallback {
    override fun onShortReceived(device: BluetoothDevice, value: Short) {
        onAppearanceChanged(device, value)
    }

    override fun onAppearanceChanged(device: BluetoothDevice, appearance: Short) {}
}

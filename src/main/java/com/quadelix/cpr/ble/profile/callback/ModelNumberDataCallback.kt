/*
 * Passes each string that StringDataCallback hands to onStringReceived on to onModelNumberChanged,
 * which does nothing unless a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class ModelNumberDataCallback: StringDataCallback(), ModelNumberCallback {
    override fun onStringReceived(device: BluetoothDevice, value: String) {
        onModelNumberChanged(device, value)
    }

    override fun onModelNumberChanged(device: BluetoothDevice, modelNumber: String) {}
}

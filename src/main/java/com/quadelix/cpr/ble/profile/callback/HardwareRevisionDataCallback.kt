/*
 * Forwards each string that StringDataCallback hands to onStringReceived on to
 * onHardwareRevisionChanged, whose empty default does nothing until a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class HardwareRevisionDataCallback: StringDataCallback(), HardwareRevisionCallback {
    override fun onStringReceived(device: BluetoothDevice, value: String) {
        onHardwareRevisionChanged(device, value)
    }

    override fun onHardwareRevisionChanged(device: BluetoothDevice, name: String) {}
}

/*
 * Passes each string that StringDataCallback hands to onStringReceived on to onDeviceNameChanged,
 * which does nothing unless a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class DeviceNameDataCallback: StringDataCallback(), DeviceNameCallback {
    override fun onStringReceived(device: BluetoothDevice, value: String) {
        onDeviceNameChanged(device, value)
    }

    override fun onDeviceNameChanged(device: BluetoothDevice, name: String) {}
}

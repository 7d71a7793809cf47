/*
 * Forwards each string that StringDataCallback hands to onStringReceived on to
 * onDeviceSerialNumberChanged. The empty default does nothing unless a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class DeviceSerialNumberDataCallback: StringDataCallback(), DeviceSerialNumberCallback {
    override fun onStringReceived(device: BluetoothDevice, value: String) {
        onDeviceSerialNumberChanged(device, value)
    }

    override fun onDeviceSerialNumberChanged(device: BluetoothDevice, deviceSerialNumber: String) {}
}

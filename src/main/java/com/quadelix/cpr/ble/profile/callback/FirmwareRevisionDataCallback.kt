/*
 * Forwards each string that StringDataCallback hands to onStringReceived on to
 * onFirmwareRevisionChanged, whose empty default does nothing until a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class FirmwareRevisionDataCallback: StringDataCallback(), FirmwareRevisionCallback {
    override fun onStringReceived(device: BluetoothDevice, value: String) {
        onFirmwareRevisionChanged(device, value)
    }

    override fun onFirmwareRevisionChanged(device: BluetoothDevice, firmwareRevision: String) {}
}

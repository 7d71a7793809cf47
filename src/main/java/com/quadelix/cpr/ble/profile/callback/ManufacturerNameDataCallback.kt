/*
 * Forwards each string that StringDataCallback hands to onStringReceived on to
 * onManufacturerNameChanged, whose empty default does nothing until a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class ManufacturerNameDataCallback: StringDataCallback(), ManufacturerNameCallback {
    override fun onStringReceived(device: BluetoothDevice, value: String) {
        onManufacturerNameChanged(device, value)
    }

    override fun onManufacturerNameChanged(device: BluetoothDevice, name: String) {}
}

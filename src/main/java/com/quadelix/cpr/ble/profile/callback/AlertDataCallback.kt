/*
 * Forwards each integer that IntDataCallback accepts from a four-byte payload to onAlertChanged,
 * whose empty default does nothing unless a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class AlertDataCallback: IntDataCallback(), AlertCallback {
    override fun onIntReceived(device: BluetoothDevice, value: Int) {
        onAlertChanged(device, value)
    }

    override fun onAlertChanged(device: BluetoothDevice, alert: Int) {}
}

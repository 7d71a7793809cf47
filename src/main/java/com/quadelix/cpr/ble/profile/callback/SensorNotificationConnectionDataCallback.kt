/*
 * Routes each byte given to onByteReceived into onSensorNotificationConnectionChanged, whose
 * default does nothing, so subclasses override it to react to changes.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class SensorNotificationConnectionDataCallback : ByteDataCallback(), SensorNotificationConnectionCallback {
    override fun onByteReceived(device: BluetoothDevice, value: Byte) {
        onSensorNotificationConnectionChanged(device, value)
    }

    override fun onSensorNotificationConnectionChanged(device: BluetoothDevice, sensorNotificationConnection: Byte) {
        // Default empty.
    }
}

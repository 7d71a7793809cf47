/*
 * Declares the hook that receives a sensor notification connection byte.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface SensorNotificationConnectionCallback {
    fun onSensorNotificationConnectionChanged(device: BluetoothDevice, sensorNotificationConnection: Byte)
}

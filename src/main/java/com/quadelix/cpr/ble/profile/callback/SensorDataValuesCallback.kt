/*
 * Declares the hook that receives decoded sensor data from a device.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice
import com.quadelix.cpr.ble.profile.data.SensorData

interface SensorDataValuesCallback {
    fun onSensorDataValuesChanged(device: BluetoothDevice, value: SensorData)
}

/*
 * Declares one hook that receives a device and a 16-bit breath calibration value.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface BreathCalibrationCallback {
    fun onBreathCalibrationChanged(device: BluetoothDevice, breathCalibration: Short)
}

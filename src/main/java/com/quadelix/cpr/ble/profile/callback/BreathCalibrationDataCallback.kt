/*
 * Forwards each short that ShortDataCallback hands to onShortReceived on to
 * onBreathCalibrationChanged. Its empty body does nothing unless a subclass overrides it.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class BreathCalibrationDataCallback: ShortDataCallback(), BreathCalibrationCallback {
    override fun onShortReceived(device: BluetoothDevice, value: Short) {
        onBreathCalibrationChanged(device, value)
    }

    override fun onBreathCalibrationChanged(device: BluetoothDevice, breathCalibration: Short) {}
}

/*
 * Declares one hook that receives a device and a one-byte buzzer volume.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface BuzzerVolumeCallback {
    fun onBuzzerVolumeChanged(device: BluetoothDevice, buzzerVolume: Byte)
}

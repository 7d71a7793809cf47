/*
 * Hands each accepted one-byte reading to the Nordic library's battery level hook, widened to Int
 * with its sign kept. The empty override leaves the handling to subclasses.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

open class BatteryLevelDataCallback: ByteDataCallback(),
    no.nordicsemi.android.ble.common.profile.battery.BatteryLevelCallback {
    override fun onByteReceived(device: BluetoothDevice, value: Byte) {
        // The byte came from an unsigned read, but toInt keeps its sign, so a raw 200 arrives here
        // as -56.
        onBatteryLevelChanged(device, value.toInt())
    }

    override fun onBatteryLevelChanged(device: BluetoothDevice, batteryLevel: Int) {}
}

/*
 * Declares the single hook through which decoded peripheral preferred connection parameters are
 * delivered, together with the device that sent them.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice
import com.quadelix.cpr.ble.profile.data.PeripheralPreferredConnectionParameters

interface PeripheralPreferredConnectionParametersCallback {
    fun onPeripheralPreferredConnectionParametersChanged(
        device: BluetoothDevice, value: PeripheralPreferredConnectionParameters
    )
}

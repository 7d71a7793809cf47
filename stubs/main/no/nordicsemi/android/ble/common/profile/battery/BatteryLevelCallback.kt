// Stands in for BatteryLevelCallback of Nordic's ble-common library, which Maven Central does not
// serve: the one member the app implements.
package no.nordicsemi.android.ble.common.profile.battery

import android.bluetooth.BluetoothDevice

interface BatteryLevelCallback {
    /** Called with the battery level read from the device, in percent. */
    fun onBatteryLevelChanged(device: BluetoothDevice, batteryLevel: Int)
}

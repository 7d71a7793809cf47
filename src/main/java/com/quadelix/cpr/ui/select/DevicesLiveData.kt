package com.quadelix.cpr.ui.select

import androidx.lifecycle.LiveData
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * Holds every device found during a scan and publishes the whole list after each change.
 */
class DevicesLiveData : LiveData<List<DiscoveredBluetoothDevice>>() {
    private val devices = ArrayList<DiscoveredBluetoothDevice>()

    /**
     * Clears the device list when Bluetooth adapter was disabled.
     * Use clear() method if you want to clear the device list e.g. on Refresh button.
     */
    fun bluetoothDisabled() {
        // Scan results and Bluetooth state changes may arrive on other threads, so every change to
        // the list is locked and published with postValue.
        synchronized(this) {
            devices.clear()
            // Observers receive null rather than an empty list.
            postValue(null)
        }
    }

    /**
     * Adds or updates existing device with the new values from the given [result].
     *
     * @param result scan result received from a scanner.
     */
    fun deviceDiscovered(result: ScanResult) {
        synchronized(this) {
            // -1 means no stored device matches this result, so a new one is added.
            val index = indexOf(result)
            val device: DiscoveredBluetoothDevice
            if (index == -1) {
                device = DiscoveredBluetoothDevice(result)
                devices.add(device)
            } else {
                device = devices[index]
            }
            // The second argument is true only for a device added by this call.
            device.update(result, index == -1)
            // No need to refresh device on the list, as the object in the list has been updated.
            postValue(ArrayList(devices))

        }
    }

    /**
     * Clears the device list.
     */
    fun clear() {
        synchronized(this) {
            devices.clear()
            postValue(null)
        }
    }

    /**
     * Returns index of existing [DiscoveredBluetoothDevice] that matches given [ScanResult].
     */
    private fun indexOf(result: ScanResult): Int {
        var i = 0
        for (device in devices) {
            if (device.matches(result))
                return i
            i++
        }
        return -1
    }
}

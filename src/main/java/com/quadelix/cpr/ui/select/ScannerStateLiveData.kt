package com.quadelix.cpr.ui.select

import androidx.lifecycle.LiveData

/**
 * Holds the scanner's state: whether a scan runs, whether any manikin has been found, and whether
 * Bluetooth and location are on. Every change publishes this object again.
 */
class ScannerStateLiveData(bluetoothEnabled: Boolean, locationEnabled: Boolean) :
    LiveData<ScannerStateLiveData>() {
    var isScanning = false
        private set
    var isBluetoothEnabled = bluetoothEnabled
        private set
    private var locationEnabled = locationEnabled
    private var hasRecords = false

    init {
        postValue(this)
    }

    fun refresh() {
        postValue(this)
    }

    fun scanningStarted() {
        isScanning = true
        postValue(this)
    }

    fun scanningStopped() {
        isScanning = false
        postValue(this)
    }

    fun bluetoothEnabled() {
        isBluetoothEnabled = true
        postValue(this)
    }

    /**
     * With Bluetooth off no scan runs and the devices found so far are forgotten.
     */
    fun bluetoothDisabled() {
        isBluetoothEnabled = false
        isScanning = false
        hasRecords = false
        postValue(this)
    }

    fun setLocationEnabled(enabled: Boolean) {
        locationEnabled = enabled
        postValue(this)
    }

    fun recordFound() {
        hasRecords = true
        postValue(this)
    }

    fun hasRecords(): Boolean = hasRecords

    /**
     * Publishes only when there were records, so that clearing with Bluetooth off doesn't run the
     * scan's observer again and again.
     */
    fun clearRecords() {
        if (!hasRecords) return
        hasRecords = false
        postValue(this)
    }
}

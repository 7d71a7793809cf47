package com.quadelix.cpr.erf.home_screen.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the permission, Bluetooth and location state that MainActivity reads from the system and
 * from BluetoothService, so it outlives a re-created activity.
 */
class MainActivityViewModel : ViewModel() {

    // Set once the service is bound and the first state has been read.
    var isSetupFinished = false

    var isLocationPermissionGranted = false

    var isBluetoothOn = false

    var isLocationOn = false

    private val _areBluetoothPermissionGranted = MutableLiveData<Boolean>()
    val areBluetoothPermissionGranted: LiveData<Boolean> = _areBluetoothPermissionGranted

    // Every assignment is also set on areBluetoothPermissionGranted for its observers; set it on
    // the main thread.
    var areBluetoothPermissionsGranted = false
        set(value) {
            field = value
            _areBluetoothPermissionGranted.value = value
        }
}

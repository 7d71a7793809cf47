package com.quadelix.cpr.ble.service

import android.content.Context
import android.content.Intent
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Starts a BLE profile service for a device. The extras are the ones BleProfileService reads in
 * onStartCommand.
 */
class ServiceManager @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Each call delivers a new start request; the service connects the device, or only updates
     * its automatic-initialization flag when it already has a manager for it.
     */
    fun startService(
        service: Class<out BleProfileService>,
        device: DiscoveredBluetoothDevice,
        automaticInitialization: Boolean = false
    ) {
        val intent = Intent(context, service)
        intent.putExtra(EXTRA_DEVICE_DATA, device)
        intent.putExtra(EXTRA_DEVICE_AUTO_INIT, automaticInitialization)
        context.startService(intent)
    }

    companion object {
        const val EXTRA_DEVICE_DATA = "device-data"
        const val EXTRA_DEVICE_AUTO_INIT = "device-auto-init"
    }
}

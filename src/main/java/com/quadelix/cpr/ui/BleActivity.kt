/*
 * Gives subclasses a Bluetooth device to work with and ties the lifetime of that device's
 * connection to the activity. The device is read from the launching intent or from saved state in
 * onCreate, and onSaveInstanceState writes it back. While the activity is resumed, it binds to
 * DeviceService and keeps the service reference in deviceService. On a real finish, onDestroy
 * passes a DisconnectEvent to the shared BleViewModel.
 */
package com.quadelix.cpr.ui

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.viewModels
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import com.quadelix.cpr.ble.profile.DeviceService
import com.quadelix.cpr.ble.profile.view.DisconnectEvent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open abstract class BleActivity : Hilt_BleActivity() {
    /**
     * Set only while the binding is connected; it is null before onServiceConnected and after the
     * service disconnects.
     */
    protected var deviceService: DeviceService? = null
    private var bound = false
    val viewModel: BleViewModel by viewModels()
    protected var device: DiscoveredBluetoothDevice? = null

    /**
     * Defaults to false; subclasses can override it.
     */
    open val automaticInitialization: Boolean = false

    private val connection = object: ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast assumes DeviceService's onBind returns its LocalBinder; any other binder
            // type would throw ClassCastException here.
            val binder = service as DeviceService.LocalBinder
            deviceService = binder.getService()
            bound = true
        }

        // Android calls this when the service's process is lost, not on unbindService, so both
        // fields are reset here as well as by the pause path.
        override fun onServiceDisconnected(className: ComponentName) {
            deviceService = null
            bound = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<Hilt_BleActivity>.onCreate(savedInstanceState)
        // After recreation the saved device takes priority, and the intent extra is used only when
        // the bundle holds none.
        if (savedInstanceState != null) device = savedInstanceState.getParcelable(EXTRA_DEVICE) ?:
                intent.getParcelableExtra(EXTRA_DEVICE)
        else device = intent.getParcelableExtra(EXTRA_DEVICE)
    }

    override fun onResume() {
        super<Hilt_BleActivity>.onResume()
        bindToService()
    }

    override fun onPause() {
        super<Hilt_BleActivity>.onPause()
        unbindFromService()
    }

    override fun onDestroy() {
        super<Hilt_BleActivity>.onDestroy()
        // Runs on every destruction except a configuration change, so the viewModel is told to
        // disconnect this device when the activity really goes away.
        if (device != null && !isChangingConfigurations) {
            viewModel.onEvent(device!!.address,DisconnectEvent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super<Hilt_BleActivity>.onSaveInstanceState(outState)
        // Saves the device so that onCreate can restore it after recreation.
        outState.putParcelable(EXTRA_DEVICE, device)
    }

    private fun bindToService() {
        try {
            // With flags 0 the bind does not create the service, so the connection only arrives
            // once DeviceService has been started elsewhere, for example by BleViewModel.connect.
            bindService(Intent(this, DeviceService::class.java), connection, 0)
        } catch (e: RuntimeException) {
            logger.error(tag, "bindToService", e)
        }
    }

    private fun unbindFromService() {
        try {
            // unbindService throws if this connection is not currently registered; that case ends
            // in the catch below instead of crashing onPause.
            unbindService(connection)
        } catch (e: RuntimeException) {
            logger.error(tag, "unbindFromService", e)
        }
    }

    companion object {
        const val EXTRA_DEVICE = "com.quadelix.cpr.ble.EXTRA_DEVICE"
        val clazz = BleActivity::class.java
    }
}

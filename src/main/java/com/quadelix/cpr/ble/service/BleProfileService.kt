package com.quadelix.cpr.ble.service

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.Toast

import androidx.annotation.StringRes

import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import com.quadelix.cpr.logging.Log
import com.quadelix.cpr.logging.Logger

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.observer.ConnectionObserver

@AndroidEntryPoint
abstract class BleProfileService : Hilt_BleProfileService() {
    /** Scope for the service's coroutines. It is closed in [stopIfDisconnected] once no managers remain. */
    protected val scope = CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var handler: Handler? = null
    @Inject
    lateinit var logger: Log
    private var automaticInitialization = false
    private var activityIsChangingConfiguration = false
    private var noDevicesConnected = true
    private val _manager = mutableMapOf<String, BleManager>()
    val managerSize: Int
        get() = _manager.size
    private val _status = mutableMapOf<String, MutableStateFlow<BleServiceStatus>>()
    public fun getStatus(address: String): StateFlow<BleServiceStatus> {
        // Creates MutableStateFlow if it doesn't exist and returns otherwise
        val defaultFlow = MutableStateFlow(BleServiceStatus.CONNECTING)
        // putIfAbsent returns the flow already stored, or null when it stored ours, so every
        // caller for one address gets the same flow. A screen that asks before the connection
        // finishes starts at CONNECTING and still sees every later update.
        val alreadyExistingFlow = _status.putIfAbsent(address, defaultFlow)
        return alreadyExistingFlow ?: defaultFlow
    }

    /** Called when a start request arrives for a device that already has a manager */
    abstract fun updateManager(address: String, automaticInitialization: Boolean)

    /** Called when the device connects and the device is the first to connect */
    abstract fun firstDeviceConnected(address: String)

    /** Called when there are devices connected and a device disconnects that isn't the last */
    abstract fun deviceDisconnected(address: String)

    /** Called when the service is connected to at least one device and another connects */
    abstract fun additionalDeviceConnected(address: String)

    /** Called when the last connected device disconnects */
    abstract fun lastDeviceDisconnected(address: String)

    override fun onCreate() {
        super.onCreate()
        // Posting to the main looper lets showToast be called from any thread.
        handler = Handler(Looper.getMainLooper())
    }

    protected open fun shouldAutoConnect(): Boolean = false

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        super.onStartCommand(intent, flags, startId)
        // A null intent or a missing extra gives false. The field holds the value from the latest
        // start request only.
        automaticInitialization = intent?.getBooleanExtra(
            "device-auto-init",
            false
        ) ?: false

        // A start without an intent or without "device-data" changes nothing.
        intent?.let {
            val discoveredDeviceData: DiscoveredBluetoothDevice? =
                it.getParcelableExtra("device-data")
            discoveredDeviceData?.device?.let { device ->
                // Retrieves the manager if there is one, or makes a new one
                var manager = _manager[device.address]
                if (manager != null) {
                    updateManager(device.address, automaticInitialization)
                } else {
                    manager = getManager(device.address, automaticInitialization)
                    manager.setConnectionObserver(object : ConnectionObserverAdapter(logger) {
                        override fun onDeviceReady(device: BluetoothDevice) {
                            super.onDeviceConnected(device)
                            val status = BleServiceStatus.OK
                            // When no flow existed, the new one already holds OK; otherwise the
                            // existing flow is updated so current collectors see the change.
                            val currentFlow = _status.putIfAbsent(device.address, MutableStateFlow(status))
                            currentFlow?.let {
                                currentFlow.value = status
                            }

                            // This flag picks between firstDeviceConnected and
                            // additionalDeviceConnected. It is set back to true only when a
                            // disconnect leaves no manager connected.
                            if (noDevicesConnected) {
                                // New connection to the first device
                                firstDeviceConnected(device.address)
                                noDevicesConnected = false
                            } else {
                                additionalDeviceConnected(device.address)
                            }
                        }

                        override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
                            Logger.verbose(ConnectionObserverAdapter.TAG, "onDeviceFailedToConnect() reason = $reason")
                            super.onDeviceFailedToConnect(device, reason)
                            val status = BleServiceStatus.DISCONNECTED
                            val currentFlow = _status.putIfAbsent(device.address, MutableStateFlow(status))
                            currentFlow?.let {
                                currentFlow.value = status
                            }
                            // A failed connect removes this device's manager; when it was the last
                            // one, the scope is closed and the service stops.
                            stopIfDisconnected(device.address, status.mapToSimpleManagerStatus())
                        }

                        override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
                            super.onDeviceDisconnected(device, reason)
                            // LINK_LOSS stays distinct in the status flow, but
                            // mapToSimpleManagerStatus turns it into DISCONNECTED.
                            val status = when(reason) {
                                ConnectionObserver.REASON_LINK_LOSS -> BleServiceStatus.LINK_LOSS
                                else -> BleServiceStatus.DISCONNECTED
                            }
                            val currentFlow = _status.putIfAbsent(device.address, MutableStateFlow(status))
                            currentFlow?.let {
                                currentFlow.value = status
                            }

                            // Checked after this device has dropped, so false means no other
                            // manager is still connected and this was the last device.
                            if (!this@BleProfileService.isConnected) {
                                // All devices disconnected
                                noDevicesConnected = true
                                lastDeviceDisconnected(device.address)
                            } else {
                                deviceDisconnected(device.address)
                            }
                        }
                    })
                    _manager[device.address] = manager
                }
                // A connect request is queued for new and existing managers alike. retry(3, 100)
                // allows up to 3 retries, 100 ms apart.
                manager.connect(device)
                    .useAutoConnect(shouldAutoConnect())
                    .retry(3, 100)
                    .enqueue()
            }
        }
        // After the process is killed, the service is not restarted and no intent is redelivered.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        // Removing the app's task stops the service; onDestroy then disconnects every device.
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnects from all devices and closes their managers
        for ((_, mngr) in _manager) {
            mngr.disconnect().done {
                mngr.close()
            }.enqueue()
        }
        handler = null
        scope.close()
    }

    private fun stopService() {
        stopSelf()
    }

    /**
     * Determines whether the service should stop once no managers remain
     */
    protected fun stopWhenDisconnected(): Boolean {
        return true
    }

    /**
     * Call function when device disconnects in order to shutdown service
     * if there are no managers left
     */
    protected fun stopIfDisconnected(address: String, status: BleManagerStatus) {
        // Only DISCONNECTED removes the manager; CONNECTING, OK and NOT_SUPPORTED leave the map
        // unchanged.
        if (status == BleManagerStatus.DISCONNECTED) {
            _manager.remove(address)
            if (_manager.isEmpty() && stopWhenDisconnected()) {
                // Cleanup service
                scope.close()
                stopSelf()
            }
        }
    }

    /**
     * Show a toast on the main thread
     *
     * @param message String - message to display in toast
     */
    protected fun showToast(message: String) {
        // The handler is null before onCreate and after onDestroy, so a toast requested then is
        // dropped.
        handler?.post {
            Toast.makeText(this@BleProfileService, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Show a toast on main thread.
     *
     * @param messageResId Int - string resource id representing the string to display
     */
    protected fun showToast(@StringRes messageResId: Int) {
        handler?.post {
            Toast.makeText(this@BleProfileService, messageResId, Toast.LENGTH_SHORT).show()
        }
    }

    abstract fun getManager(address: String, automaticInitialization: Boolean = false): BleManager

    /**
     * Checks if any of the manager(s) in the application is connected
     *
     * @return Boolean - true => at least one manager is connected
     */
    protected val isConnected: Boolean
        get() {
            // Only whether the count is above zero is used; one connected manager is enough.
            var connectedDevices = 0
            // Iterates through Map.Entry objects in the manager map
            for ((_, mngr) in _manager) {
                if (mngr.isConnected) {
                    ++connectedDevices
                }
            }
            return connectedDevices > 0
        }

    enum class BleServiceStatus {
        CONNECTING, OK, DISCONNECTED, NOT_SUPPORTED, LINK_LOSS;
        fun mapToSimpleManagerStatus(): BleManagerStatus {
            return when(this) {
                BleServiceStatus.CONNECTING -> BleManagerStatus.CONNECTING
                BleServiceStatus.OK -> BleManagerStatus.OK
                BleServiceStatus.DISCONNECTED -> BleManagerStatus.DISCONNECTED
                BleServiceStatus.NOT_SUPPORTED -> BleManagerStatus.NOT_SUPPORTED
                BleServiceStatus.LINK_LOSS -> BleManagerStatus.DISCONNECTED
            }
        }
    }

    /**
     * Basic status definitions
     */
    enum class BleManagerStatus {
        CONNECTING,
        OK,
        DISCONNECTED,
        NOT_SUPPORTED
    }
}

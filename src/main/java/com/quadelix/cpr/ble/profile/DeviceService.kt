/*
 * Runs as a bound Android service that keeps one DeviceManager per BLE address and relays commands
 * from the injected DeviceRepository to the matching manager. getManager creates or reuses a
 * manager in _managers. When it creates one, it also subscribes to that address's status flow,
 * writing each simplified status back to the repository and passing it to stopIfDisconnected.
 * onCreate collects repository.command as (address, command) pairs: commands carrying a value go
 * to the matching setter, and the rest are routed by their DeviceServiceCommandType. Connection
 * callbacks record the manager's type in the repository and start, update or stop the foreground
 * service.
 */
package com.quadelix.cpr.ble.profile

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.quadelix.cpr.ble.profile.data.DeviceRepository
import com.quadelix.cpr.ble.profile.data.DeviceServiceCommandType
import com.quadelix.cpr.ble.profile.data.ResetBreathCount
import com.quadelix.cpr.ble.profile.data.ResetCompressionCount
import com.quadelix.cpr.ble.profile.data.SetAlert
import com.quadelix.cpr.ble.profile.data.SetBreathCalibration
import com.quadelix.cpr.ble.profile.data.SetBuzzerVolume
import com.quadelix.cpr.ble.profile.data.SetColor
import com.quadelix.cpr.ble.profile.data.SetColorNumber
import com.quadelix.cpr.ble.profile.data.SetCompressionsPerMinute
import com.quadelix.cpr.ble.profile.data.SetDFU
import com.quadelix.cpr.ble.profile.data.SetDeviceName
import com.quadelix.cpr.ble.profile.data.SetDeviceSerialNumber
import com.quadelix.cpr.ble.profile.data.SetLEDFeedbackControl
import com.quadelix.cpr.ble.profile.data.SetNumber
import com.quadelix.cpr.ble.profile.data.SetWriteableDeviceName
import com.quadelix.cpr.ble.service.BleProfileService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import no.nordicsemi.android.ble.BleManager

@AndroidEntryPoint
class DeviceService : Hilt_DeviceService() {
    @Inject
    lateinit var repository: DeviceRepository

    private val binder: LocalBinder = LocalBinder()
    private var bound = false

    /**
     * Keyed by device address. Putting an existing key again keeps that key's original position in
     * LinkedHashMap iteration order.
     */
    private val _managers: LinkedHashMap<String, DeviceManager> = LinkedHashMap()

    /**
     * On a hit the cached manager is reused and only its automaticInitialization flag is
     * overwritten. On a miss a status collector is launched first and then a new DeviceManager is
     * built. So the status subscription starts only on the call that creates the manager for that
     * address.
     */
    override fun getManager(address: String, automaticInitialization: Boolean): BleManager {
        val manager = _managers[address]?.apply {
            this.automaticInitialization = automaticInitialization
            _managers[address] = this
        } ?: run {
            // The collector runs in the service's scope and keeps running after this method
            // returns. Each emitted status is mapped, stored for the address, and then checked for
            // disconnection, in that order.
            getStatus(address).onEach {
                val status = it.mapToSimpleManagerStatus()
                repository.setNewStatus(address, status)
                stopIfDisconnected(address, status)
            }.launchIn(scope)
            // Shares the service's scope and repository with the manager, so work the manager
            // launches runs in the same scope as this service's collectors.
            DeviceManager(this, scope, repository, automaticInitialization)
        }
        _managers[address] = manager
        return manager
    }

    /**
     * Unlike getManager, this never creates a manager; for an unknown address it does nothing.
     */
    override fun updateManager(address: String, automaticInitialization: Boolean) {
        _managers[address]?.automaticInitialization = automaticInitialization
    }

    /**
     * Every bind returns the same LocalBinder instance.
     */
    override fun onBind(intent: Intent?): IBinder {
        bound = true
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        bound = false
        return super.onUnbind(intent)
    }

    /**
     * If no manager exists for the address, no type is stored, but the foreground service is still
     * started.
     */
    override fun firstDeviceConnected(address: String) {
        _managers[address]?.also {
            repository.setType(address, it.type)
        }
        startForegroundService()
    }

    /**
     * Same type recording as firstDeviceConnected; only the foreground handling differs, updating
     * the running foreground service instead of starting it.
     */
    override fun additionalDeviceConnected(address: String) {
        _managers[address]?.also {
            repository.setType(address, it.type)
        }
        updateForegroundService()
    }

    /**
     * The address is not used; the foreground service stops whichever device was last.
     */
    override fun lastDeviceDisconnected(address: String) {
        stopForegroundService()
    }

    override fun deviceDisconnected(address: String) {
        updateForegroundService()
    }

    override fun onCreate() {
        // Hilt injects repository during super.onCreate(), so it must run before
        // repository.command is read below.
        super.onCreate()

        // Started once per service creation in the service's scope. Each item is a pair of address
        // and command.
        repository.command
            .onEach {
                val address = it.first
                val command = it.second
                // The is-checks run before the type fallback, so a command carrying a value never
                // reaches the enum branch. For example, a SetBuzzerVolume for an address is sent
                // to that address's manager as setBuzzerVolume(command.value). Any command whose
                // address has no manager is dropped without error.
                when (command) {
                    is SetDeviceName -> {
                        _managers[address]?.setDeviceName(command.value)
                    }
                    is SetAlert -> {
                        _managers[address]?.setAlert(command.value)
                    }
                    is SetWriteableDeviceName -> {
                        _managers[address]?.setWriteableDeviceName(command.value)
                    }
                    is SetBreathCalibration -> {
                        _managers[address]?.setBreathCalibration(command.value)
                    }
                    is SetColorNumber -> {
                        _managers[address]?.setColorNumber(command.value)
                    }
                    is SetColor -> {
                        _managers[address]?.setColorId(command.value)
                    }
                    is SetNumber -> {
                        _managers[address]?.setNumberId(command.value)
                    }
                    is SetDeviceSerialNumber -> {
                        _managers[address]?.setDeviceSerialNumber(command.value)
                    }
                    is SetBuzzerVolume -> {
                        _managers[address]?.setBuzzerVolume(command.value)
                    }
                    is SetLEDFeedbackControl -> {
                        _managers[address]?.setLEDFeedbackControl(command.value)
                    }
                    is SetDFU -> {
                        _managers[address]?.setDFU(command.value)
                    }
                    is SetCompressionsPerMinute -> {
                        _managers[address]?.setCompressionsPerMinute(command.value)
                    }
                    is ResetBreathCount -> {
                        _managers[address]?.resetBreathCount()
                    }
                    is ResetCompressionCount -> {
                        _managers[address]?.resetCompressionCount()
                    }

                    else -> {
                        // Handles commands without a payload by their type: INITIALIZE and the
                        // GET_ reads call the manager's matching method, and DISCONNECT tears down
                        // the link. Any other type falls into the empty else branch and is
                        // ignored.
                        when (command.type) {
                            DeviceServiceCommandType.INITIALIZE -> {
                                _managers[address]?.initialize()
                            }

                            DeviceServiceCommandType.GET_DEVICE_NAME -> {
                                _managers[address]?.getDeviceName()
                            }

                            DeviceServiceCommandType.GET_BATTERY_LEVEL -> {
                                _managers[address]?.getBatteryLevel()
                            }

                            DeviceServiceCommandType.GET_WRITEABLE_DEVICE_NAME -> {
                                _managers[address]?.getWriteableDeviceName()
                            }

                            DeviceServiceCommandType.GET_BREATH_CALIBRATION -> {
                                _managers[address]?.getBreathCalibration()
                            }

                            DeviceServiceCommandType.GET_COLOR_NUMBER -> {
                                _managers[address]?.getColorNumber()
                            }
                            DeviceServiceCommandType.GET_COLOR -> {
                                _managers[address]?.getColorId()
                            }

                            DeviceServiceCommandType.GET_NUMBER -> {
                                _managers[address]?.getNumberId()
                            }

                            DeviceServiceCommandType.GET_DEVICE_FIRMWARE_VERSION -> {
                                _managers[address]?.getDeviceFirmwareVersion()
                            }

                            DeviceServiceCommandType.GET_DEVICE_SERIAL_NUMBER -> {
                                _managers[address]?.getDeviceSerialNumber()
                            }

                            DeviceServiceCommandType.GET_BUZZER_VOLUME -> {
                                _managers[address]?.getBuzzerVolume()
                            }

                            DeviceServiceCommandType.GET_COMPRESSIONS_PER_MINUTE -> {
                                _managers[address]?.getCompressionsPerMinute()
                            }

                            DeviceServiceCommandType.GET_CURRENT_LED_STATE -> {
                                _managers[address]?.getCurrentLEDState()
                            }

                            DeviceServiceCommandType.GET_SENSOR_NOTIFICATION_CONNECTION -> {
                                _managers[address]?.getSensorNotificationConnection()
                            }

                            DeviceServiceCommandType.GET_TOTAL_COMPRESSIONS -> {
                                _managers[address]?.getTotalCompressions()
                            }

                            DeviceServiceCommandType.GET_TOTAL_BREATHS -> {
                                _managers[address]?.getTotalBreaths()
                            }

                            DeviceServiceCommandType.GET_RECOIL -> {
                                _managers[address]?.getRecoil()
                            }

                            DeviceServiceCommandType.DISCONNECT -> {
                                // The disconnect request is queued on the manager, and close()
                                // runs only in the done callback, after the disconnect request has
                                // completed. The manager's entry stays in _managers afterwards.
                                _managers[address]?.also { manager ->
                                    manager.disconnect().done {
                                        manager.close()
                                    }
                                        .enqueue()
                                }
                            }

                            else -> {
                            }
                        }
                    }
                }
            }
            .launchIn(scope)
    }

    /**
     * Gives clients bound in the same process direct access to this service instance through
     * getService().
     */
    inner class LocalBinder : Binder() {
        // Get the Service instance
        fun getService(): DeviceService {
            return this@DeviceService
        }
    }

    companion object {
        val clazz = DeviceService::class.java
        /**
         * Taken from the class's simple name.
         */
        val TAG = DeviceService::class.java.simpleName
    }
}

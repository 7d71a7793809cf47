/*
 * Connects the UI to the device repository, keyed by Bluetooth address. getState merges an
 * address's data and connection status into a single DeviceViewState flow for the screen. onEvent
 * turns each user event into a service command for that address, or into a connect or disconnect.
 * A connect starts DeviceService through ServiceManager rather than calling the repository
 * directly. A disconnect sends a DISCONNECT command and then drops the repository's entries for
 * the address. The repository is shared across addresses and is cleared as a whole when the view
 * model goes away.
 */
package com.quadelix.cpr.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import com.quadelix.cpr.ble.profile.DeviceManager
import com.quadelix.cpr.ble.profile.DeviceService
import com.quadelix.cpr.ble.profile.data.DeviceRepository
import com.quadelix.cpr.ble.profile.data.DeviceServiceCommand
import com.quadelix.cpr.ble.profile.data.DeviceServiceCommandType
import com.quadelix.cpr.ble.profile.data.ResetBreathCalibration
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
import com.quadelix.cpr.ble.profile.view.ConnectEvent
import com.quadelix.cpr.ble.profile.view.DeviceViewEvent
import com.quadelix.cpr.ble.profile.view.DeviceViewState
import com.quadelix.cpr.ble.profile.view.DisconnectEvent
import com.quadelix.cpr.ble.profile.view.DisconnectedState
import com.quadelix.cpr.ble.profile.view.DisplayDataState
import com.quadelix.cpr.ble.profile.view.LoadingState
import com.quadelix.cpr.ble.profile.view.OnCommandSelected
import com.quadelix.cpr.ble.profile.view.OnResetBreathCalibration
import com.quadelix.cpr.ble.profile.view.OnResetBreathCount
import com.quadelix.cpr.ble.profile.view.OnResetCompressionCount
import com.quadelix.cpr.ble.profile.view.OnSetAlertCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetBreathCalibrationCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetBuzzerVolumeCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetColorCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetColorNumberCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetCompressionsPerMinute
import com.quadelix.cpr.ble.profile.view.OnSetDFUCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetDeviceNameCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetDeviceSerialNumberCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetLEDFeedbackControlCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetNumberCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetWriteableDeviceNameCommandSelected
import com.quadelix.cpr.ble.service.BleProfileService.BleManagerStatus
import com.quadelix.cpr.ble.service.ServiceManager
import com.quadelix.cpr.data.SessionDataManager
import com.quadelix.cpr.helpers.exhaustive
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class BleViewModel @Inject constructor(
    application: Application,
    private val repository: DeviceRepository,
    private val serviceManager: ServiceManager,
    ) : AndroidViewModel(application) {

    /**
     * Hilt fills this by field injection after the constructor returns, so it cannot be read
     * during construction.
     */
    @Inject
    lateinit var sessionDataManager: SessionDataManager

    /**
     * Every call builds a new StateFlow. combine emits only after both the data flow and the
     * status flow have emitted, and from then on on every change of either one. Lazily starts
     * collecting on the first subscriber and keeps going until viewModelScope is cancelled. Until
     * the first combined value, subscribers see LoadingState. For example, status OK with data d
     * gives DisplayDataState(d), and NOT_SUPPORTED gives DisconnectedState(4) whatever the data
     * is.
     */
    fun getState(address: String): StateFlow<DeviceViewState> {
        return repository.getData(address).combine(repository.getStatus(address)) { data, status ->
            when (status) {
                BleManagerStatus.CONNECTING -> LoadingState
                BleManagerStatus.OK -> DisplayDataState(data)
                BleManagerStatus.DISCONNECTED -> DisconnectedState(-1)
                BleManagerStatus.NOT_SUPPORTED -> DisconnectedState(4)
            }
        }.stateIn(viewModelScope, SharingStarted.Lazily, LoadingState)
    }

    /**
     * Every command event maps one-to-one to a command object sent for the given address, with the
     * event's payload passed through unchanged.
     */
    fun onEvent (address: String, event: DeviceViewEvent) {
        when (event) {
            // DisconnectEvent is an object, so it is matched by equality instead of with is.
            DisconnectEvent -> disconnect(address)
            is ConnectEvent -> connect(event.device, event.automaticInitialization)
            is OnCommandSelected -> repository.sendNewServiceCommand(address, DeviceServiceCommand(event.type))
            is OnSetDeviceNameCommandSelected -> repository.sendNewServiceCommand(address, SetDeviceName(event.value))
            is OnSetAlertCommandSelected -> repository.sendNewServiceCommand(address, SetAlert(event.value))
            is OnSetWriteableDeviceNameCommandSelected -> repository.sendNewServiceCommand(address, SetWriteableDeviceName(event.value))
            is OnSetBreathCalibrationCommandSelected -> repository.sendNewServiceCommand(address, SetBreathCalibration(event.value))
            is OnSetColorNumberCommandSelected -> repository.sendNewServiceCommand(address, SetColorNumber(event.shortVersion))
            is OnSetColorCommandSelected -> repository.sendNewServiceCommand(address, SetColor(event.color))
            is OnSetNumberCommandSelected -> repository.sendNewServiceCommand(address, SetNumber(event.number))
            is OnSetDeviceSerialNumberCommandSelected -> repository.sendNewServiceCommand(address, SetDeviceSerialNumber(event.value))
            is OnSetBuzzerVolumeCommandSelected -> repository.sendNewServiceCommand(address, SetBuzzerVolume(event.value))
            is OnSetLEDFeedbackControlCommandSelected -> repository.sendNewServiceCommand(address, SetLEDFeedbackControl(event.value))
            is OnSetDFUCommandSelected -> repository.sendNewServiceCommand(address, SetDFU(event.value))
            is OnSetCompressionsPerMinute -> repository.sendNewServiceCommand(address, SetCompressionsPerMinute(event.value))
            is OnResetBreathCalibration -> repository.sendNewServiceCommand(address, ResetBreathCalibration(event.value))
            is OnResetBreathCount -> repository.sendNewServiceCommand(address, ResetBreathCount(event.value))
            is OnResetCompressionCount -> repository.sendNewServiceCommand(address, ResetCompressionCount(event.value))
        }.exhaustive
    }

    /**
     * The default of false is never used by onEvent, which always passes the event's own flag.
     */
    private fun connect(device: DiscoveredBluetoothDevice, automaticInitialization: Boolean = false) {
        serviceManager.startService(DeviceService::class.java, device, automaticInitialization)
    }

    private fun disconnect(address: String) {
        // The DISCONNECT command is sent while the repository still holds this address, and clear
        // runs only after it.
        repository.sendNewServiceCommand(address, DeviceServiceCommand(DeviceServiceCommandType.DISCONNECT))
        repository.clear(address)
    }

    fun isConnected (): Boolean {
        // Reflects the repository's overall flag and not any particular address.
        return repository.isConnected
    }

    fun getType(address: String): DeviceManager.Type {
        // When the repository has no type for this address, LEGACY is returned in its place.
        return repository.getType(address) ?: DeviceManager.Type.LEGACY
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the repository for all addresses, not only the ones this view model dealt with.
        repository.clear()
    }
}

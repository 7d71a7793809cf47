/*
 * Holds per-address BLE device state for the rest of the app: a StateFlow of DeviceData, a
 * StateFlow of connection status and a device type for each address, plus one shared command
 * stream. BLE callbacks feed values in through the emit functions. Each one copies the current
 * DeviceData with one field changed and pushes it to that address's flow; several also forward the
 * value to sessionDataManager first. Consumers obtain the flows through getData and getStatus,
 * which register an address on first request. Commands go out through sendNewServiceCommand to
 * whoever collects command, gated by connection status, and clear resets state while keeping the
 * flows collectors already hold.
 */
package com.quadelix.cpr.ble.profile.data

import com.quadelix.cpr.ble.profile.DeviceManager
import com.quadelix.cpr.ble.service.BleProfileService
import com.quadelix.cpr.data.SessionDataManager
import com.quadelix.cpr.logging.Logger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Keeps track of device data, status and type per device address, shared as flows.
 */
@Singleton
class DeviceRepository @Inject constructor() {

    /**
     * Field-injected, so it must be set before any emit function that forwards to it (breath
     * calibration, sensor data, compression counts, recoil) runs; otherwise Kotlin throws an
     * uninitialized-property exception.
     */
    @Inject
    lateinit var sessionDataManager: SessionDataManager

    /**
     * One flow per address for the repository's lifetime. Entries are reset by clear but never
     * removed, so a flow a collector holds stays the one that gets updates.
     */
    private val _data = mutableMapOf<String, MutableStateFlow<DeviceData>>()
    /**
     * No replay and one buffer slot: a command reaches only collectors active when it is sent. If
     * a slow collector still has one command pending, a further one is discarded rather than
     * suspending the sender.
     */
    private val _command =
        MutableSharedFlow<Pair<String, DeviceServiceCommand>>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    val command = _command.asSharedFlow()
    /**
     * Like _data, each entry is created on first use at CONNECTING, and afterwards only its value
     * changes.
     */
    private val _status = mutableMapOf<String, MutableStateFlow<BleProfileService.BleManagerStatus>>()
    private val _type = mutableMapOf<String, DeviceManager.Type>()

    /**
     * True if at least one registered address is OK; false when no address is registered.
     */
    val isConnected: Boolean
        get() = _status.any { it.value.value == BleProfileService.BleManagerStatus.OK }

    /**
     * An address that has only been queried through getStatus, or passed to setNewStatus, is
     * registered as CONNECTING, so this turns true as soon as such a call happens.
     */
    val isConnectedOrConnecting: Boolean
        get() = _status.any { it.value.value == BleProfileService.BleManagerStatus.OK
                || it.value.value == BleProfileService.BleManagerStatus.CONNECTING }

    /**
     * An unknown address gives false, since the null status never equals OK.
     */
    fun deviceIsConnected(address: String): Boolean =
        _status[address]?.value?.let { it == BleProfileService.BleManagerStatus.OK } == true

    /**
     * putIfAbsent returns the flow already stored, or null when the new one was just stored. So
     * every caller gets the same flow for an address, and the first call registers a default
     * DeviceData for it.
     */
    fun getData(address: String): StateFlow<DeviceData> =
        MutableStateFlow(DeviceData(address)).let { f ->
            _data.putIfAbsent(address, f) ?: f
        }

    /**
     * Same pattern as getData; a new address starts at CONNECTING.
     */
    fun getStatus(address: String): StateFlow<BleProfileService.BleManagerStatus> =
        MutableStateFlow(BleProfileService.BleManagerStatus.CONNECTING).let { f ->
            _status.putIfAbsent(address, f) ?: f
        }

    fun emitResetBreathCalibration(address: String) {
    }

    // The emit functions below only update a device whose data flow already existed;
    // for an unknown address a default entry is registered instead.
    fun emitNewDeviceName(address: String, value: String) {
        // tryEmit on a StateFlow always succeeds and just sets the value; a copy equal to the
        // current DeviceData is not redelivered to collectors.
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(deviceName = value)) }
    }

    fun emitNewAppearance(address: String, value: Short) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(appearance = value)) }
    }

    fun emitNewPeripheralPreferredConnectionParameters(address: String, value: PeripheralPreferredConnectionParameters) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(peripheralPreferredConnectionParameters = value)) }
    }

    fun emitNewCentralAddressResolution(address: String, value: Byte) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(centralAddressResolution = value)) }
    }

    fun emitNewSystemID(address: String, value: SystemID) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(systemID = value)) }
    }

    fun emitNewModelNumber(address: String, value: String) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(modelNumber = value)) }
    }

    fun emitNewSerialNumber(address: String, value: String) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(serialNumber = value)) }
    }

    fun emitNewFirmwareRevision(address: String, value: String) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(firmwareRevision = value)) }
    }

    fun emitNewHardwareRevision(address: String, value: String) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(hardwareRevision = value)) }
    }

    fun emitNewSoftwareRevision(address: String, value: String) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(softwareRevision = value)) }
    }

    fun emitNewManufacturerName(address: String, value: String) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(manufacturerName = value)) }
    }

    fun emitNewBatteryLevel(address: String, value: Int) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(batteryLevel = value)) }
    }

    fun emitNewWriteableDeviceName(address: String, value: String) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(writeableDeviceName = value)) }
    }

    fun emitNewBreathCalibration(address: String, value: Short) {
        // The session manager gets the value even for an unknown address, whose data flow is only
        // registered below, without the value.
        sessionDataManager.setBreathCalibration(address, value)
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(breathCalibration = value)) }
    }

    fun emitNewColorNumber(address: String, value: Short) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(colorNumber = value)) }
    }

    fun emitNewColor(address: String, value: Byte) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(colorId = value)) }
    }

    fun emitNewNumber(address: String, value: Byte) {
        // Besides numberId, this sets newFW, which every later copy keeps until clear replaces the
        // whole DeviceData.
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(numberId = value, newFW = true)) }
    }

    fun emitNewDeviceSerialNumber(address: String, value: String) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(deviceSerialNumber = value)) }
    }

    fun emitNewBuzzerVolume(address: String, value: Byte) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(buzzerVolume = value)) }
    }

    fun emitNewSensorNotificationConnection(address: String, value: Byte) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(sensorNotificationConnection = value)) }
    }

    fun emitNewSensorData(address: String, value: SensorData) {
        // Newer-firmware readings go to handleSensorUpdate. Older ones go to addNewSensorData,
        // which may call back with a color that is sent to the device as an LED feedback command.
        if (value.isNewFw) {
            sessionDataManager.handleSensorUpdate(address, value)
        } else {
            // The callback goes through sendNewServiceCommand, so the LED command is dropped
            // unless a command collector exists and this address is OK.
            sessionDataManager.addNewSensorData(address, value) { color ->
                sendNewServiceCommand(address, SetLEDFeedbackControl(color.toByte()))
            }
        }
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(sensorData = value)) }
    }

    fun emitNewCompressionsPerMinute(address: String, value: UInt) {
        Logger.verbose("Extensions", "emitNewCompressionsPerMinute() where value = $value")
        sessionDataManager.handleCPMUpdate(address, value)
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(compressionsPerMinute = value)) }
    }

    fun emitNewTotalCompressions(address: String, value: UInt) {
        sessionDataManager.handleTotalCompUpdate(address, value)
        Logger.verbose("Extensions", "emitNewTotalCompressions() value = $value")
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(totalCompressions = value)) }
    }

    fun emitNewStartingCompressions(address: String, value: UInt) {
        // The starting count is written into totalCompressions, so collectors of the data flow see
        // it as the total until the next total update.
        sessionDataManager.handleStartingCompUpdate(address, value)
        Logger.verbose("Extensions", "emitNewStartingCompressions() value = $value")
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(totalCompressions = value)) }
    }

    fun emitNewTotalBreaths(address: String, value: UInt) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(totalBreaths = value)) }
    }

    fun emitNewRecoil(address: String, value: Byte) {
        // Only the byte 1 counts as recoil; 0 and every other value pass false.
        sessionDataManager.handleRecoilUpdate(address, value == 1.toByte())
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(recoil = value)) }
    }

    fun emitNewCurrentLEDState(address: String, value: Byte) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(currentLEDState = value)) }
    }

    fun setRequestStatus(address: String, requestStatus: RequestStatus) {
        _data.putIfAbsent(address, MutableStateFlow(DeviceData(address)))
            ?.let { it.tryEmit(it.value.copy(requestStatus = requestStatus)) }
    }

    fun sendNewServiceCommand(address: String, command: DeviceServiceCommand) {
        Logger.verbose("Extensions", "sendNewServiceCommand() HAS BEEN CALLED | _command.subscriptionCount.value = ${_command.subscriptionCount.value}")
        // With no collector the command would be lost, so the address is marked DISCONNECTED
        // instead.
        if (_command.subscriptionCount.value > 0) {
            Logger.verbose("Extensions", "sendNewServiceCommand() if 1")
            // While a collector exists, commands for an address that is not OK are dropped
            // silently, except DISCONNECT. For example, an LED command to an address still
            // CONNECTING is discarded, while a DISCONNECT to it goes through.
            if (deviceIsConnected(address) || command.type == DeviceServiceCommandType.DISCONNECT) {
                _command.tryEmit(address to command)
            }
        } else {
            Logger.verbose("Extensions", "sendNewServiceCommand() (else) setNewStatus Disconnected")
            setNewStatus(address, BleProfileService.BleManagerStatus.DISCONNECTED)
        }
    }

    fun setNewStatus(address: String, status: BleProfileService.BleManagerStatus) {
        // For an unknown address putIfAbsent returns null, so the new entry stays at CONNECTING
        // and the requested status is not applied. Calling setNewStatus(x, DISCONNECTED) on a new
        // x leaves it CONNECTING; only a second call sets it.
        _status.putIfAbsent(address, MutableStateFlow(BleProfileService.BleManagerStatus.CONNECTING))?.value =
            status
    }

    /**
     * Types are kept apart from status and data and are not touched by either clear.
     */
    fun setType(address: String, type: DeviceManager.Type) {
        _type[address] = type
    }

    /**
     * Null until setType has been called for the address.
     */
    fun getType(address: String): DeviceManager.Type? = _type[address]

    fun clear(address: String) {
        // This either sets CONNECTING or, for a new address, registers it already at CONNECTING;
        // both paths end in the same state.
        setNewStatus(address, BleProfileService.BleManagerStatus.CONNECTING)
        // A fresh DeviceData replaces every field, newFW included; a flow is created first if
        // the address had none.
        _data.getOrPut(address) { MutableStateFlow(DeviceData(address)) }
            .tryEmit(DeviceData(address))
    }

    /**
     * Resets every registered address in place, status to CONNECTING and data to a fresh
     * DeviceData. The map entries and types are kept, so existing collectors see the reset.
     */
    fun clear() {
        // map is used only for its side effect; the resulting list is discarded.
        _status.map { it.value.value = BleProfileService.BleManagerStatus.CONNECTING }
        _data.map { it.value.tryEmit(DeviceData(it.key)) }
    }
}

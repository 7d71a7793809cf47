package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import com.quadelix.cpr.ble.profile.callback.RecoilDataCallback
import com.quadelix.cpr.ble.profile.callback.TotalBreathsDataCallback
import com.quadelix.cpr.ble.profile.callback.TotalCompressionsDataCallback
import com.quadelix.cpr.ble.profile.data.DFU
import com.quadelix.cpr.ble.profile.data.DeviceRepository
import com.quadelix.cpr.ble.profile.data.RequestStatus
import com.quadelix.cpr.logging.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.ktx.suspend
import no.nordicsemi.android.ble.livedata.ObservableBleManager

class DeviceManager(
    context: Context,
    val repository: DeviceRepository
) : ObservableBleManager(context) {

    /**
     * Reads run on the IO dispatcher, so repository updates arrive off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Any throwable other than InvalidDataException from a launched read ends up here, such as a
     * failed request or a missing device, and the request is marked FAILED.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        val device = bluetoothDevice
        // With no bound device, the status is keyed by an empty address.
        repository.setRequestStatus(device?.address ?: "", RequestStatus.FAILED)
        Log.w("DeviceManager", "$device: Error occurred: ", throwable)
    }

    private var totalCompressionsCharacteristic: BluetoothGattCharacteristic? = null
    private var totalBreathsCharacteristic: BluetoothGattCharacteristic? = null
    private var recoilCharacteristic: BluetoothGattCharacteristic? = null
    private var currentLEDStateCharacteristic: BluetoothGattCharacteristic? = null
    private var ledFeedbackControlCharacteristic: BluetoothGattCharacteristic? = null
    private var compressionsPerMinuteCharacteristic: BluetoothGattCharacteristic? = null

    fun setCompressionsPerMinute(value: Byte) {

        compressionsPerMinuteCharacteristic?.let { c ->
            android.util.Log.v(
                "DeviceManager",
                "OTA Update -> setCompressionsPerMinute where value = $value and c (char) = $c"
            )
            setByte(c, value)
        }
    }

    /**
     * When the characteristic is null, nothing is launched and no status is set, so callers
     * waiting on a status get no update.
     */
    fun getTotalCompressions() {
        totalCompressionsCharacteristic?.let { c ->
            scope.launch(exceptionHandler) {
                // The address is read once, so the PENDING, SUCCESS and FAILED statuses of one
                // request all go to the same key.
                val address = bluetoothDevice?.address ?: ""
                repository.setRequestStatus(address, RequestStatus.PENDING)
                try {
                    // The data callback needs a device, so it is captured from the request's
                    // before hook, which runs before the suspended read resumes.
                    var device: BluetoothDevice? = null
                    val data: Data = readCharacteristic(c)
                        .before { d -> device = d }
                        .suspend()
                    val callback = TotalCompressionsDataCallback()
                    callback.onDataReceived(device!!, data)
                    if (callback.isValid) {
                        repository.emitNewTotalCompressions(address, callback.value)
                    } else {
                        // Throwing here reuses the catch below, so unparseable data marks the
                        // request FAILED and emits no value.
                        throw InvalidDataException(callback)
                    }
                    // SUCCESS is set only after the new value has been emitted.
                    repository.setRequestStatus(address, RequestStatus.SUCCESS)
                } catch (e: InvalidDataException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                }
            }
        }
    }

    fun shouldIgnoreCompressions(ignore: Boolean) {
        // Ignoring writes 0, and turning it off writes 110 regardless of any value previously
        // passed to setCompressionsPerMinute.
        compressionsPerMinuteCharacteristic?.let { c ->
            if (ignore)
                setByte(c, 0)
            else
                setByte(c, 110)
        }
    }

    fun getTotalBreaths() {
        totalBreathsCharacteristic?.let { c ->
            scope.launch(exceptionHandler) {
                val address = bluetoothDevice?.address ?: ""
                repository.setRequestStatus(address, RequestStatus.PENDING)
                try {
                    var device: BluetoothDevice? = null
                    val data: Data = readCharacteristic(c)
                        .before { d -> device = d }
                        .suspend()
                    val callback = TotalBreathsDataCallback()
                    callback.onDataReceived(device!!, data)
                    if (callback.isValid) {
                        repository.emitNewTotalBreaths(address, callback.value)
                    } else {
                        throw InvalidDataException(callback)
                    }
                    repository.setRequestStatus(address, RequestStatus.SUCCESS)
                } catch (e: InvalidDataException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                }
            }
        }
    }

    fun getRecoil() {
        recoilCharacteristic?.let { c ->
            scope.launch(exceptionHandler) {
                val address = bluetoothDevice?.address ?: ""
                repository.setRequestStatus(address, RequestStatus.PENDING)

                try {
                    var device: BluetoothDevice? = null
                    val data: Data = readCharacteristic(c)
                        .before { d -> device = d }
                        .suspend()
                    val callback = RecoilDataCallback()
                    callback.onDataReceived(device!!, data)
                    if (callback.isValid) {
                        repository.emitNewRecoil(address, callback.value)
                    } else {
                        throw InvalidDataException(callback)
                    }

                    repository.setRequestStatus(address, RequestStatus.SUCCESS)
                } catch (e: InvalidDataException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                }
            }
        }
    }

    fun resetCompressionCount() {
        val c = totalCompressionsCharacteristic
        setByte(c, 0)
    }

    fun resetBreathCount() {
        val c = totalBreathsCharacteristic
        setByte(c, 0)
    }

    fun getCurrentLEDState() {
        currentLEDStateCharacteristic?.let { c ->
            getByte(c)
        }
    }

    fun setLEDFeedbackControl(value: Byte) {
        setByte(ledFeedbackControlCharacteristic, value)
    }

    fun setDFU(value: DFU) {

    }

}

package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import com.quadelix.cpr.ble.profile.callback.IntDataCallback
import com.quadelix.cpr.ble.profile.callback.ShortDataCallback
import com.quadelix.cpr.ble.profile.data.DeviceRepository
import com.quadelix.cpr.ble.profile.data.RequestStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.ktx.suspend
import no.nordicsemi.android.ble.livedata.ObservableBleManager
import timber.log.Timber

/**
 * Reads characteristics on the IO dispatcher and records each request's status per device address
 * in repository.
 */
class DeviceManager(context: Context) : ObservableBleManager(context) {
    private val scope = CoroutineScope(Dispatchers.IO)
    internal val repository = DeviceRepository()
    /**
     * Exceptions not caught inside a read end here and are only logged, so that request's status
     * stays PENDING.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, error ->
        Timber.e(error)
    }

    private inline fun <reified T : ShortDataCallback> getShort(characteristic: BluetoothGattCharacteristic?,
                                                                noinline complete: (String, Short) -> Unit) {
        // A null characteristic launches nothing and leaves the status unchanged.
        if (characteristic != null) {
            scope.launch(exceptionHandler) {
                // Taken inside the coroutine, so the status and the result are keyed to the device
                // connected when the read starts.
                val address: String = bluetoothDevice?.address ?: ""
                repository.setRequestStatus(address, RequestStatus.PENDING)
                try {
                    // The device the request was sent to is needed to parse the response
                    var device: BluetoothDevice? = null
                    val data = readCharacteristic(characteristic)
                        .before { d -> device = d }
                        .suspend()

                    // Reified T lets the callback be created by reflection, so T needs a public
                    // no-argument constructor.
                    val callback = T::class.java
                        .newInstance()
                        .apply {
                            // device is set by the before hook, which runs before suspend()
                            // returns.
                            onDataReceived(device!!, data)
                        }

                    if (callback.isValid) {
                        val value = callback.value
                        // The value is delivered before SUCCESS is recorded.
                        complete(address, value)
                        repository.setRequestStatus(address, RequestStatus.SUCCESS)
                    } else {
                        // Routes invalid data to the catch below, which records FAILED.
                        throw InvalidDataException(callback)
                    }
                } catch (e: InvalidDataException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                }
            }
        }
    }

    /**
     * Same flow as getShort, for Int values.
     */
    private inline fun <reified T : IntDataCallback> getInt(characteristic: BluetoothGattCharacteristic?,
                                                            noinline complete: (String, Int) -> Unit) {
        if (characteristic != null) {
            scope.launch(exceptionHandler) {
                val address: String = bluetoothDevice?.address ?: ""
                repository.setRequestStatus(address, RequestStatus.PENDING)
                try {
                    // The device the request was sent to is needed to parse the response
                    var device: BluetoothDevice? = null
                    val data = readCharacteristic(characteristic)
                        .before { d -> device = d }
                        .suspend()

                    val callback = T::class.java
                        .newInstance()
                        .apply {
                            onDataReceived(device!!, data)
                        }

                    if (callback.isValid) {
                        val value = callback.value
                        complete(address, value)
                        repository.setRequestStatus(address, RequestStatus.SUCCESS)
                    } else {
                        throw InvalidDataException(callback)
                    }
                } catch (e: InvalidDataException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                }
            }
        }
    }
}

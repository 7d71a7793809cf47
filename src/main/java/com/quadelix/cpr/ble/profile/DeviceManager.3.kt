package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import com.quadelix.cpr.ble.profile.callback.ByteDataCallback
import com.quadelix.cpr.ble.profile.callback.StringDataCallback
import com.quadelix.cpr.ble.profile.data.DeviceRepository
import com.quadelix.cpr.ble.profile.data.RequestStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.ktx.suspend
import no.nordicsemi.android.ble.livedata.ObservableBleManager

// BLE manager of the device. Among others, it holds the private helpers that read a
// string or a byte from a GATT characteristic in a coroutine and pass the value to a
// callback, recording the request status along the way.
class DeviceManager(
    context: Context
) : ObservableBleManager(context) {
    /**
     * Coroutine scope used for executing device initialization and property management.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private val repository = DeviceRepository.getInstance()

    /**
     * Coroutine's exception handler, used to make sure that no exception would be thrown
     * when using the BLE repository from UI thread (i.e. for functions that are
     * marked as non-suspend functions, such as all setters, use case functions, and all
     * LiveData helper functions.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, thrown ->
        thrown.printStackTrace()
    }

    /**
     * Reads a string characteristic and return the value in the callback.
     *
     * @param characteristic characteristic reference for this string reading.
     * @param complete callback function that will return the reading data.
     */
    private inline fun <reified T: StringDataCallback> getString(
        characteristic : BluetoothGattCharacteristic?,
        crossinline complete: (String, String) -> Unit
    ) {
        // A null characteristic launches nothing: no status is recorded and complete is never
        // called.
        characteristic?.let {
            // The work runs on Dispatchers.IO, so complete is called off the main thread.
            scope.launch(exceptionHandler) {
                // With no connected device, the status is recorded under the empty address.
                val address = bluetoothDevice?.address ?: ""
                repository.setRequestStatus(address, RequestStatus.PENDING)
                try {
                    var device: BluetoothDevice? = null
                    val data = readCharacteristic(characteristic)
                        .before {
                            // Captures the device so the response can be built below. device!!
                            // depends on this having run before suspend() returns.
                            device = it
                        }
                        .suspend()
                    // The response type is instantiated from the reified type parameter.
                    val value = (T::class.java.newInstance() as ProfileReadResponse)
                        .apply { onDataReceived(device!!, data) }
                    // On invalid data, complete is skipped and the throw goes straight to the
                    // catch, which records FAILED.
                    if (!value.isValid) {
                        throw InvalidDataException(value)
                    } else {
                        complete(address, (value as StringDataCallback).value)
                    }
                    // SUCCESS is set only after complete returns. If complete throws, the status
                    // stays PENDING.
                    repository.setRequestStatus(address, RequestStatus.SUCCESS)
                } catch (e: InvalidDataException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                }
            }
        }
    }

    /**
     * Reads a byte characteristic and return the value in the callback.
     *
     * @param characteristic characteristic reference for this byte reading.
     * @param complete callback function that will return the reading data.
     */
    private inline fun <reified T: ByteDataCallback> getByte(
        characteristic : BluetoothGattCharacteristic?,
        crossinline complete: (String, Byte) -> Unit
    ) {
        // Same flow as getString, but it delivers a single Byte. A null characteristic likewise
        // does nothing.
        characteristic?.let {
            scope.launch(exceptionHandler) {
                val address = bluetoothDevice?.address ?: ""
                repository.setRequestStatus(address, RequestStatus.PENDING)
                try {
                    var device: BluetoothDevice? = null
                    val data = readCharacteristic(characteristic)
                        .before {
                            device = it
                        }
                        .suspend()
                    // The response type is instantiated from the reified type parameter.
                    val value = (T::class.java.newInstance() as ProfileReadResponse)
                        .apply { onDataReceived(device!!, data) }
                    if (!value.isValid) {
                        throw InvalidDataException(value)
                    } else {
                        complete(address, (value as ByteDataCallback).value)
                    }
                    repository.setRequestStatus(address, RequestStatus.SUCCESS)
                } catch (e: InvalidDataException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                }
            }
        }
    }
}

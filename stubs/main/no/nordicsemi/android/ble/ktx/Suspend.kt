// Stands in for the suspend extensions of Nordic's ble-ktx library, which Maven Central does not
// serve: only the members this app calls, built on the requests of no.nordicsemi.android:ble 2.5.1.
package no.nordicsemi.android.ble.ktx

import android.bluetooth.BluetoothDevice
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import no.nordicsemi.android.ble.ReadRequest
import no.nordicsemi.android.ble.Request
import no.nordicsemi.android.ble.WriteRequest
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.exception.BluetoothDisabledException
import no.nordicsemi.android.ble.exception.DeviceDisconnectedException
import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.exception.InvalidRequestException
import no.nordicsemi.android.ble.exception.RequestFailedException

/**
 * Enqueues the read and suspends until it completes; returns the data read.
 */
suspend fun ReadRequest.suspend(): Data {
    var result: Data? = null
    this.with { _: BluetoothDevice, data: Data -> result = data }
    awaitRequest(this)
    return result ?: Data()
}

/**
 * Enqueues the write and suspends until it completes; returns the data sent.
 */
suspend fun WriteRequest.suspend(): Data {
    var result: Data? = null
    this.with { _: BluetoothDevice, data: Data -> result = data }
    awaitRequest(this)
    return result ?: Data()
}

/**
 * Reads the value into a new T; throws InvalidDataException when T reports it invalid.
 */
suspend inline fun <reified T : ProfileReadResponse> ReadRequest.suspendForValidResponse(): T {
    val response = T::class.java.newInstance()
    this.with(response)
    awaitRequest(this)
    if (!response.isValid) throw InvalidDataException(response)
    return response
}

/**
 * Enqueues the request and resumes on done, or with the exception that matches the failure.
 */
@PublishedApi
internal suspend fun awaitRequest(request: Request) = suspendCancellableCoroutine { continuation ->
    request
        .done { if (continuation.isActive) continuation.resume(Unit) }
        .fail { _, status ->
            if (continuation.isActive) continuation.resumeWithException(
                when (status) {
                    FailCallback.REASON_DEVICE_DISCONNECTED -> DeviceDisconnectedException()
                    FailCallback.REASON_BLUETOOTH_DISABLED -> BluetoothDisabledException()
                    else -> RequestFailedException(request, status)
                }
            )
        }
        .invalid { if (continuation.isActive) continuation.resumeWithException(InvalidRequestException(request)) }
        .enqueue()
}

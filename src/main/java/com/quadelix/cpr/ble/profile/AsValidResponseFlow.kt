/*
 * Turns a Nordic BLE value-changed callback into a Flow of parsed profile responses, attaching a
 * handler while collected and swapping it for a no-op on cancel.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import no.nordicsemi.android.ble.ValueChangedCallback
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

// Parses every notification into a new T and emits only the ones T reports as valid.
inline fun <reified T : ProfileReadResponse> ValueChangedCallback.asValidResponseFlow(): Flow<T> = callbackFlow {
    val callback = this@asValidResponseFlow
    callback.with(object : DataReceivedCallback {
        override fun onDataReceived(device: BluetoothDevice, data: Data) {
            // Reflection needs a public no-arg constructor on T and gives each notification a
            // fresh response object.
            T::class.java.newInstance().let {
                it.onDataReceived(device, data)
                if (it.isValid) {
                    // trySend never blocks the BLE callback; when the buffer is full the response
                    // is dropped.
                    trySend(it)
                }
            }
        }
    })

    // Replacing the handler with an empty one detaches this flow's sender once collection ends.
    awaitClose {
        callback.with(object : DataReceivedCallback {
            override fun onDataReceived(device: BluetoothDevice, data: Data) {}
        })
    }
}

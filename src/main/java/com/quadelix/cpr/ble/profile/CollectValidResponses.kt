package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import no.nordicsemi.android.ble.ValueChangedCallback
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

// Parses every received value into a new T and sends only the valid ones; the callback is cleared on close.
internal suspend inline fun <reified T : ProfileReadResponse> ProducerScope<T>.collectValidResponses(
        callback: ValueChangedCallback
) {
    // T needs a public no-arg constructor; each value is parsed into a fresh instance, so no state
    // carries between values.
    callback.with { device: BluetoothDevice, data: Data ->
        T::class.java.newInstance()?.also { response ->
            response.onDataReceived(device, data)
        }?.takeIf {
            it.isValid
        }?.also { response ->
            trySend(response)
        }
    }
    // Suspends until the channel closes, keeping the handler live meanwhile.
    awaitClose {
        callback.with { _, _-> }
    }
}

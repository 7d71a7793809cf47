/*
 * Bridges characteristic notifications into a coroutine channel, parsing each packet with a new
 * CompressionsPerMinuteDataCallback and sending the valid results; it must run inside a producer
 * such as callbackFlow.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice

import com.quadelix.cpr.ble.profile.callback.CompressionsPerMinuteDataCallback

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import no.nordicsemi.android.ble.ValueChangedCallback
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.data.Data

suspend fun ValueChangedCallback.awaitCompressionsPerMinute(
  ownerCoroutineScope: ProducerScope<CompressionsPerMinuteDataCallback>,
) {
  with(
    object : DataReceivedCallback {
      override fun onDataReceived(device: BluetoothDevice, data: Data) {
        // A fresh parser for each packet means no state carries between packets; invalid ones are
        // dropped.
        val response = CompressionsPerMinuteDataCallback()
        response.onDataReceived(device, data)

        if (response.isValid) {
          ownerCoroutineScope.trySend(response)
        }
      }
    })

  // Suspends until the channel closes; the no-op callback then stops packets reaching it.
  ownerCoroutineScope.awaitClose {
    with(
      object : DataReceivedCallback {
        override fun onDataReceived(device: BluetoothDevice, data: Data) {
          // Do nothing here
        }
      },
    )
  }
}

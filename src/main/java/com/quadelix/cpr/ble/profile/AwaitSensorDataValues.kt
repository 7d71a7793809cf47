/*
 * Registers a notification handler that parses every packet into a SensorDataValuesDataCallback
 * and offers the valid ones to the producer channel, then holds the coroutine open until the
 * collector stops.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice

import com.quadelix.cpr.ble.profile.callback.SensorDataValuesDataCallback

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import no.nordicsemi.android.ble.ValueChangedCallback
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.data.Data

suspend fun ValueChangedCallback.awaitSensorDataValues(
  ownerCoroutineScope: ProducerScope<SensorDataValuesDataCallback>,
) {
  // The handler must be registered before awaitClose, which suspends for the life of the flow.
  with(
    object : DataReceivedCallback {
      override fun onDataReceived(device: BluetoothDevice, data: Data) {
        val response = SensorDataValuesDataCallback()
        response.onDataReceived(device, data)

        if (response.isValid) {
          ownerCoroutineScope.trySend(response)
        }
      }
    })

  // On close, a handler that ignores data replaces the sending one.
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

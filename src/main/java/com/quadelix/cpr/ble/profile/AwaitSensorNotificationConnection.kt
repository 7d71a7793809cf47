/*
 * Follows the same pattern for SensorNotificationConnectionDataCallback: notifications are parsed
 * one packet at a time, and valid results flow to the caller through the ProducerScope channel
 * until it closes.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice

import com.quadelix.cpr.ble.profile.callback.SensorNotificationConnectionDataCallback

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import no.nordicsemi.android.ble.ValueChangedCallback
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.data.Data

suspend fun ValueChangedCallback.awaitSensorNotificationConnection(
  ownerCoroutineScope: ProducerScope<SensorNotificationConnectionDataCallback>,
) {
  with(
    object : DataReceivedCallback {
      override fun onDataReceived(device: BluetoothDevice, data: Data) {
        val response = SensorNotificationConnectionDataCallback()
        response.onDataReceived(device, data)

        if (response.isValid) {
          // trySend never suspends, so it fits this plain callback; on a full or closed channel it
          // fails instead of throwing.
          ownerCoroutineScope.trySend(response)
        }
      }
    })

  // Replacing the handler on close keeps later notifications from reaching the closed channel.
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

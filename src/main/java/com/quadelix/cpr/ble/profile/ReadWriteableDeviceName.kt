/*
 * Reads one characteristic once, parses the value with WriteableDeviceNameDataCallback and
 * publishes it, tracking the request in the repository as PENDING, then SUCCESS or FAILED.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import com.quadelix.cpr.ble.profile.callback.WriteableDeviceNameDataCallback
import com.quadelix.cpr.ble.profile.data.RequestStatus

import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.ktx.suspend

suspend fun DeviceManager.readWriteableDeviceName(
  deviceManager: DeviceManager,
  characteristic: BluetoothGattCharacteristic,
) {
  val deviceAddress = deviceManager.bluetoothDevice?.address ?: ""

  deviceManager.repository.setRequestStatus(deviceAddress, RequestStatus.PENDING)

  try {
    // Remember the device the request was started for, to hand it to the parser.
    var device: BluetoothDevice? = null
    val response = deviceManager.readCharacteristic(characteristic)
      .before { d -> device = d }
      .suspend()

    val callback = WriteableDeviceNameDataCallback()

    // The before hook runs as the request starts, so device is already set once suspend returns.
    callback.onDataReceived(device!!, response)

    if (callback.isValid) {
      repository.emitNewWriteableDeviceName(deviceAddress, callback.value)

      deviceManager.repository.setRequestStatus(deviceAddress, RequestStatus.SUCCESS)
      return
    }

    // Invalid data is thrown and caught just below, so it falls through to FAILED; other
    // exceptions propagate with the status still PENDING.
    throw InvalidDataException(callback)
  } catch (e: InvalidDataException) {
  }
  deviceManager.repository.setRequestStatus(deviceAddress, RequestStatus.FAILED)
}

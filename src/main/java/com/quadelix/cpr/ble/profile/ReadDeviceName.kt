/*
 * Reads the device-name characteristic and parses its bytes with a data callback created by
 * reflection. It publishes the name under the bound device's address. That address's request
 * status goes from PENDING to SUCCESS, or to FAILED when the parsed response is invalid.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import com.quadelix.cpr.ble.profile.callback.DeviceNameDataCallback
import com.quadelix.cpr.ble.profile.data.RequestStatus
import kotlin.jvm.internal.Ref
import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.ktx.suspend

suspend fun DeviceManager.readDeviceName(
  characteristic: BluetoothGattCharacteristic,
  deviceManager: DeviceManager
) {
  val address = bluetoothDevice?.address ?: ""
  // This is set before the read is queued, so observers see PENDING for the whole time the read is
  // in flight.
  repository.setRequestStatus(address, RequestStatus.PENDING)

  try {
    // Filled in by the before-callback once the request starts.
    val device = Ref.ObjectRef<BluetoothDevice>()
    readCharacteristic(characteristic)
      .before(GetDeviceNameDeviceCapture(device))
      .suspend()
      .let { data ->
        DeviceNameDataCallback::class.java.newInstance().apply {
          // This relies on the before-callback having stored the device by the time the read
          // resumes. newInstance also needs the parser class to have a no-argument constructor.
          onDataReceived(device.element!!, data)
        }
      }
      .let { response ->
        response.takeIf { it.isValid } ?: throw InvalidDataException(response)
      }
      .let { deviceName ->
        deviceManager.repository.emitNewDeviceName(
          address,
          deviceName.value
        )

        repository.setRequestStatus(address, RequestStatus.SUCCESS)
      }
  } catch (e: InvalidDataException) {
    repository.setRequestStatus(address, RequestStatus.FAILED)
  }
}

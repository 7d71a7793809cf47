/*
 * Reads the serial-number characteristic and parses the bytes with a data callback created by
 * reflection. The value is emitted to the passed-in manager's repository. Status stays on the
 * receiver's repository: PENDING first, then SUCCESS, or FAILED on an invalid response.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import com.quadelix.cpr.ble.profile.callback.DeviceSerialNumberDataCallback
import com.quadelix.cpr.ble.profile.data.RequestStatus
import kotlin.jvm.internal.Ref
import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.ktx.suspend

suspend fun DeviceManager.readDeviceSerialNumber(
  characteristic: BluetoothGattCharacteristic,
  deviceManager: DeviceManager
) {
  val address = bluetoothDevice?.address ?: ""
  repository.setRequestStatus(address, RequestStatus.PENDING)

  try {
    // Filled in by the before-callback once the request starts.
    val device = Ref.ObjectRef<BluetoothDevice>()
    // The capture object writes the device into the shared reference when the request starts. That
    // is how the parser below gets a device to work with.
    readCharacteristic(characteristic)
      .before(GetDeviceSerialNumberDeviceCapture(device))
      .suspend()
      .let { data ->
        DeviceSerialNumberDataCallback::class.java.newInstance().apply {
          onDataReceived(device.element!!, data)
        }
      }
      .let { response ->
        response.takeIf { it.isValid } ?: throw InvalidDataException(response)
      }
      .let { deviceSerialNumber ->
        deviceManager.repository.emitNewDeviceSerialNumber(
          address,
          deviceSerialNumber.value
        )

        // SUCCESS is recorded only after the serial number has been emitted. So a listener that
        // reacts to SUCCESS can already read the new value.
        repository.setRequestStatus(address, RequestStatus.SUCCESS)
      }
  } catch (e: InvalidDataException) {
    repository.setRequestStatus(address, RequestStatus.FAILED)
  }
}

/*
 * Captures the device a Nordic BLE request starts on into a shared reference, for later use by the
 * caller.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice
import kotlin.jvm.internal.Ref
import no.nordicsemi.android.ble.callback.BeforeCallback

class GetDeviceSerialNumberDeviceCapture(
  private val device: Ref.ObjectRef<BluetoothDevice>
) : BeforeCallback {

  override fun onRequestStarted(device: BluetoothDevice) {
    this.device.element = device
  }
}

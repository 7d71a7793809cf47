/*
 * Reads the buzzer volume characteristic, waits for the reply and parses it with
 * BuzzerVolumeDataCallback. A valid value is emitted through the repository, and the device
 * address moves from PENDING to SUCCESS. An invalid parse ends in FAILED, while any other
 * exception propagates with the status left at PENDING.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import com.quadelix.cpr.ble.profile.callback.BuzzerVolumeDataCallback
import com.quadelix.cpr.ble.profile.data.RequestStatus

import kotlin.jvm.internal.Ref

import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.ktx.suspend

suspend fun DeviceManager.readBuzzerVolume(
    characteristic: BluetoothGattCharacteristic,
    manager: DeviceManager
) {
    // When no device is bound, the address falls back to an empty string, and that same key is
    // used for every status update and the emit.
    val deviceAddress = bluetoothDevice?.address ?: ""
    repository.setRequestStatus(deviceAddress, RequestStatus.PENDING)

    try {
        val device = Ref.ObjectRef<BluetoothDevice>()

        val data = readCharacteristic(characteristic)
            .before(SuspendForValidResponseDeviceCallback(device))
            .suspend()

        BuzzerVolumeDataCallback().apply {
            this.onDataReceived(device.element!!, data)
            if (!this.isValid) {
                throw InvalidDataException(this)
            } else {
                manager.repository.emitNewBuzzerVolume(deviceAddress, this.value)
            }
        }

        // Reached only after the emit call has returned, so SUCCESS is never recorded without a
        // value having been emitted first.
        repository.setRequestStatus(deviceAddress, RequestStatus.SUCCESS)
    } catch (e: InvalidDataException) {
        repository.setRequestStatus(deviceAddress, RequestStatus.FAILED)
    }

}

/*
 * Reads one characteristic and checks the bytes with a SensorNotificationConnectionDataCallback.
 * If they are valid, it emits the value through the owner's emitNewSensorNotificationConnection.
 * The manager's repository marks the request PENDING before the read, then SUCCESS or FAILED.
 * Status and value go to the repositories of two separately passed managers.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import com.quadelix.cpr.ble.profile.callback.ByteDataCallback
import com.quadelix.cpr.ble.profile.callback.SensorNotificationConnectionDataCallback
import com.quadelix.cpr.ble.profile.data.RequestStatus

import kotlin.jvm.internal.Ref

import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.ktx.suspend

class SensorNotificationConnectionByteRead(
    private val manager: DeviceManager,
    private val characteristic: BluetoothGattCharacteristic,
    private val owner: DeviceManager
) {
    suspend operator fun invoke() {
        val address = manager.bluetoothDevice?.address.orEmpty()

        manager.repository.setRequestStatus(address, RequestStatus.PENDING)

        // Only InvalidDataException maps to FAILED, so other exceptions propagate and leave the
        // status at PENDING.
        try {
            val device = Ref.ObjectRef<BluetoothDevice>()
            // SensorNotificationConnectionBeforeCallback fills device.element when the request
            // starts, before suspend() returns, which the !! below relies on.
            manager.readCharacteristic(characteristic).before(
                SensorNotificationConnectionBeforeCallback(device)
            ).suspend().let {
                val response = SensorNotificationConnectionDataCallback().apply {
                    onDataReceived(device.element!!, it)
                }
                // Invalid data is thrown so that it lands in the catch below, skipping the emit
                // and the SUCCESS status.
                if (!response.isValid) {
                    throw InvalidDataException(response)
                }
                val data = (response as ByteDataCallback).value
                owner.repository.emitNewSensorNotificationConnection(address, data)
            }

            manager.repository.setRequestStatus(address, RequestStatus.SUCCESS)
        } catch (e: InvalidDataException) {
            manager.repository.setRequestStatus(address, RequestStatus.FAILED)
        }
    }
}

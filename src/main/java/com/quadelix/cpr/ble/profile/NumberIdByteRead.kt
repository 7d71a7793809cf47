/*
 * Reads one characteristic, checks the bytes with a NumberDataCallback and emits the value to the
 * owner's repository. The request status moves from PENDING to SUCCESS or FAILED in the manager's
 * repository. The status updates and the emitted value can go to two different repositories,
 * because manager and owner are separate arguments.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import com.quadelix.cpr.ble.profile.callback.ByteDataCallback
import com.quadelix.cpr.ble.profile.callback.NumberDataCallback
import com.quadelix.cpr.ble.profile.data.RequestStatus

import kotlin.jvm.internal.Ref

import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.ktx.suspend

class NumberIdByteRead(
    private val manager: DeviceManager,
    private val characteristic: BluetoothGattCharacteristic,
    private val owner: DeviceManager
) {
    suspend operator fun invoke() {
        val address = manager.bluetoothDevice?.address.orEmpty()

        manager.repository.setRequestStatus(address, RequestStatus.PENDING)

        // Only InvalidDataException is caught, so any other failure from the read propagates and
        // leaves the status at PENDING.
        try {
            val device = Ref.ObjectRef<BluetoothDevice>()
            // The before lambda runs when the request starts, so device.element is set before
            // suspend() returns and the !! below can rely on it.
            manager.readCharacteristic(characteristic).before { d ->
                device.element = d
            }.suspend().let {
                val response = NumberDataCallback().apply { onDataReceived(device.element!!, it) }
                if (!response.isValid) {
                    throw InvalidDataException(response)
                }
                val data = (response as ByteDataCallback).value
                owner.repository.emitNewNumber(address, data)
            }

            manager.repository.setRequestStatus(address, RequestStatus.SUCCESS)
        } catch (e: InvalidDataException) {
            manager.repository.setRequestStatus(address, RequestStatus.FAILED)
        }
    }
}

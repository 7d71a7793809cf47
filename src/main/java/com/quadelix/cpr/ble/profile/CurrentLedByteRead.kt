/*
 * Reads the current LED state characteristic once, decodes it with CurrentLEDStateDataCallback and
 * publishes the byte value to the repository of the second DeviceManager. The first manager issues
 * the read and records the request status. That status goes PENDING first, then SUCCESS after
 * publishing, or FAILED for invalid data, a dropped connection or a failed request, none of which
 * is rethrown. The device that the parser needs comes from a before-callback writing into a shared
 * holder.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import com.quadelix.cpr.ble.profile.callback.ByteDataCallback
import com.quadelix.cpr.ble.profile.callback.CurrentLEDStateDataCallback
import com.quadelix.cpr.ble.profile.data.RequestStatus

import kotlin.jvm.internal.Ref

import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.exception.DeviceDisconnectedException
import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.exception.RequestFailedException
import no.nordicsemi.android.ble.ktx.suspend

class CurrentLedByteRead(
    private val manager: DeviceManager,
    private val characteristic: BluetoothGattCharacteristic,
    private val deviceManager: DeviceManager
) {
    suspend fun read() {
        val device = this@CurrentLedByteRead.manager.bluetoothDevice
        // Status updates use this address as their key; a null device yields an empty address
        // instead of failing.
        val address = device?.address ?: ""

        // Indicates that a new read operation has started.
        manager.repository.setRequestStatus(address, RequestStatus.PENDING)
        try {
            // The before-callback captures the device the request runs on
            val requestDevice = Ref.ObjectRef<BluetoothDevice>()
            // The read suspends until done; the before-callback runs first, so the holder is
            // filled before the parser reads it.
            val response = manager
                .readCharacteristic(characteristic)
                .before(CurrentLedBeforeCallback(requestDevice))
                .suspend()

            // Try to parse retrieved data
            val parsed = CurrentLEDStateDataCallback()
                .apply { this.onDataReceived(requestDevice.element!!, response) } as ProfileReadResponse
            // A rejected parse is turned into an exception so that the shared catch records
            // FAILED.
            if (!parsed.isValid) {
                throw InvalidDataException(parsed)
            }
            // The value is read through a cast to ByteDataCallback; exceptions outside the three
            // caught types, including a failed cast, escape with the status left PENDING.
            val value = (parsed as ByteDataCallback).value

            // Emit the new current LED state
            deviceManager.repository.emitNewCurrentLEDState(address, value)

            // Indicates that the operation completed.
            manager.repository.setRequestStatus(address, RequestStatus.SUCCESS)
        } catch (e: InvalidDataException) {
            // Indicates that the operation failed.
            manager.repository.setRequestStatus(address, RequestStatus.FAILED)
        } catch (e: DeviceDisconnectedException) {
            // A disconnect during the read is recorded as FAILED and not rethrown.
            manager.repository.setRequestStatus(address, RequestStatus.FAILED)
        } catch (e: RequestFailedException) {
            manager.repository.setRequestStatus(address, RequestStatus.FAILED)

        }
    }
}

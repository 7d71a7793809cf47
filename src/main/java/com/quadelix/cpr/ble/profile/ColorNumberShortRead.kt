/*
 * Reads one characteristic, parses its bytes with ColorNumberDataCallback and emits the resulting
 * color number through the repository. The request status is set to PENDING before the read. It
 * becomes SUCCESS after the emit, or FAILED on invalid data, disconnection or request failure, and
 * those three failures are not rethrown. A before-callback fills a shared holder with the device,
 * and the parser receives that device once the suspended read returns.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import com.quadelix.cpr.ble.profile.callback.ColorNumberDataCallback
import com.quadelix.cpr.ble.profile.callback.ShortDataCallback
import com.quadelix.cpr.ble.profile.data.RequestStatus

import kotlin.jvm.internal.Ref

import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.exception.DeviceDisconnectedException
import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.exception.RequestFailedException
import no.nordicsemi.android.ble.ktx.suspend

class ColorNumberShortRead(
    private val manager: DeviceManager,
    private val characteristic: BluetoothGattCharacteristic,
    private val deviceManager: DeviceManager
) {
    suspend fun read() {
        val device = this@ColorNumberShortRead.manager.bluetoothDevice
        // Status is keyed by this address; when no device is bound, the address is empty and no
        // exception is thrown here.
        val address = device?.address ?: ""

        // Indicates that a new read operation has started.
        manager.repository.setRequestStatus(address, RequestStatus.PENDING)
        try {
            // The before-callback captures the device the request runs on
            val requestDevice = Ref.ObjectRef<BluetoothDevice>()
            // Suspends until the read finishes; the before-callback has already run by then, so
            // the holder's element is set when the parser needs it.
            val response = manager
                .readCharacteristic(characteristic)
                .before(ColorNumberBeforeCallback(requestDevice))
                .suspend()

            // Try to parse retrieved data
            val parsed = ColorNumberDataCallback()
                .apply { this.onDataReceived(requestDevice.element!!, response) } as ProfileReadResponse
            // Throwing here routes invalid data to the catch below, so it ends in FAILED like a
            // disconnect does.
            if (!parsed.isValid) {
                throw InvalidDataException(parsed)
            }
            // Any exception not caught below, such as a failed cast here, propagates to the caller
            // and leaves the status at PENDING.
            val value = (parsed as ShortDataCallback).value

            // Emit the new color number
            deviceManager.repository.emitNewColorNumber(address, value)

            // Indicates that the operation completed.
            manager.repository.setRequestStatus(address, RequestStatus.SUCCESS)
        } catch (e: InvalidDataException) {
            // Indicates that the operation failed.
            manager.repository.setRequestStatus(address, RequestStatus.FAILED)
        } catch (e: DeviceDisconnectedException) {
            manager.repository.setRequestStatus(address, RequestStatus.FAILED)
        } catch (e: RequestFailedException) {
            manager.repository.setRequestStatus(address, RequestStatus.FAILED)

        }
    }
}

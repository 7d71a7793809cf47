/*
 * Decodes a read response into four unsigned 16-bit connection parameters and hands the result to
 * an overridable hook. Each delivery first resets address and value, then accepts only a payload
 * of exactly SIZE_BYTES. Anything else, including a null payload, ends in onInvalidDataReceived
 * with value left INVALID. Subclasses override onPeripheralPreferredConnectionParametersChanged,
 * while other code can read address and value afterwards.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice
import com.quadelix.cpr.ble.profile.data.PeripheralPreferredConnectionParameters
import java.nio.ByteBuffer
import java.nio.ByteOrder
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

@OptIn(ExperimentalUnsignedTypes::class, ExperimentalStdlibApi::class)
open class PeripheralPreferredConnectionParametersDataCallback : ProfileReadResponse(),
    PeripheralPreferredConnectionParametersCallback {

    /**
     * Address of the device that sent the latest packet, set even when decoding fails.
     */
    var address: String = ""
    var value: PeripheralPreferredConnectionParameters = PeripheralPreferredConnectionParameters.INVALID

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        super.onDataReceived(device, data)

        address = device.address
        value = PeripheralPreferredConnectionParameters.INVALID

        data.value?.also {
            if (data.size() == PeripheralPreferredConnectionParameters.SIZE_BYTES) {
                val buffer = ByteBuffer.wrap(it)
                buffer.order(ByteOrder.LITTLE_ENDIAN)

                // The fields are read in a fixed order because each read advances the buffer.
                // Little-endian bytes 0x18 0x00 give 24, and 0xFF 0xFF, read as short -1, becomes
                // 65535 through toUShort.
                val minimum_connection_interval = buffer.short.toUShort()
                val maximum_connection_interval = buffer.short.toUShort()
                val slave_latency = buffer.short.toUShort()
                val supervision_timeout = buffer.short.toUShort()

                value = PeripheralPreferredConnectionParameters(
                    minInt = minimum_connection_interval,
                    maxInt = maximum_connection_interval,
                    slaveLat = slave_latency,
                    timeout = supervision_timeout
                )

                onPeripheralPreferredConnectionParametersChanged(device, value)
                return
            }
        }

        onInvalidDataReceived(device, data)
    }


    // Default empty implementation for derived classes to override if needed.
    override fun onPeripheralPreferredConnectionParametersChanged(
        device: BluetoothDevice,
        value: PeripheralPreferredConnectionParameters
    ) {
        // Empty.
    }
}

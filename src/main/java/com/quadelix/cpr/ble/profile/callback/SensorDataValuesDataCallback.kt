/*
 * Decodes sensor read responses of one of two fixed lengths into a SensorData and passes it to
 * onSensorDataValuesChanged. The length picks the layout: OLD_SIZE_BYTES yields sequence, depth
 * and air pressure, while NEW_SIZE_BYTES yields the sequence plus four range and pressure pairs
 * flagged isNewFw. Each delivery resets address and value first, so after a rejected packet value
 * stays INVALID while address still names the sender.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice
import com.quadelix.cpr.ble.profile.data.SensorData
import java.nio.ByteBuffer
import java.nio.ByteOrder
import no.nordicsemi.android.ble.callback.profile.ProfileReadResponse
import no.nordicsemi.android.ble.data.Data

@OptIn(ExperimentalUnsignedTypes::class, ExperimentalStdlibApi::class)
open class SensorDataValuesDataCallback : ProfileReadResponse(), SensorDataValuesCallback {

    var address: String = ""
    var value: SensorData = SensorData.INVALID

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        super.onDataReceived(device, data)

        address = device.address
        value = SensorData.INVALID

        // 9-byte layout: one sequence byte, then depth and air pressure as little-endian 32-bit ints
        // (1+4+4).
        if (data.size() == SensorData.OLD_SIZE_BYTES) {
            data.value?.also {
                val buffer = ByteBuffer.wrap(it)
                buffer.order(ByteOrder.LITTLE_ENDIAN)

                try {
                    val sequence = buffer.get().toUByte()
                    // Little-endian order means bytes 0x10 0x27 0x00 0x00 decode to depth 10000.
                    // The reads must stay in this order because each one advances the buffer.
                    val depth = buffer.int
                    val airPressure = buffer.int

                    value = SensorData(
                        sequence = sequence,
                        depth = depth,
                        airPressure = airPressure
                    )

                    onSensorDataValuesChanged(device, value)
                    return
                } catch (e: Exception) {

                }
            }
        } else if (data.size() == SensorData.NEW_SIZE_BYTES) {
            data.value?.also {
                val buffer = ByteBuffer.wrap(it)
                buffer.order(ByteOrder.LITTLE_ENDIAN)

                // Every field in this layout is read one byte at a time, so the buffer's
                // little-endian setting has no effect here.
                val sequence = buffer.get().toUByte()

                // Each range byte precedes its pressure pair, so the ranges sit at offsets 1, 4, 7
                // and 10, each following the sequence byte at offset 0.
                val range1 = buffer.get().toUByte()
                // Each pressure is big-endian, high byte first: bytes 0x01 0x2C give 1 * 256 + 44
                // = 300. The sum never exceeds 65535, so toUShort keeps it intact.
                val pressure1 = (buffer.get().toUByte() * 256u + buffer.get().toUByte()).toUShort()
                val range2 = buffer.get().toUByte()
                val pressure2 = (buffer.get().toUByte() * 256u + buffer.get().toUByte()).toUShort()
                val range3 = buffer.get().toUByte()
                val pressure3 = (buffer.get().toUByte() * 256u + buffer.get().toUByte()).toUShort()
                val range4 = buffer.get().toUByte()
                val pressure4 =
                    (buffer.get().toUByte() * 256u + buffer.get().toUByte()).toUShort()
                try {
                    // Null depth and airPressure with isNewFw true set this layout apart from the
                    // 9-byte one.
                    value = SensorData(
                        sequence = sequence,
                        depth = null,
                        airPressure = null,
                        range1 = range1,
                        pressure1 = pressure1,
                        range2 = range2,
                        pressure2 = pressure2,
                        range3 = range3,
                        pressure3 = pressure3,
                        range4 = range4,
                        pressure4 = pressure4,
                        isNewFw = true
                    )

                    onSensorDataValuesChanged(device, value)
                    return
                } catch (e: Exception) {

                }

            }
        }
        // Reached when the length is unsupported, the payload is null or decoding throws.
        onInvalidDataReceived(device, data)
    }


    // Default empty implementation for derived classes to override if needed.
    override fun onSensorDataValuesChanged(device: BluetoothDevice, value: SensorData) {
        // Empty.
    }
}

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
        // Reset first, so a rejected payload leaves INVALID rather than the previous reading.
        value = SensorData.INVALID

        // 9-byte layout: one status byte, then pressure and volume as little-endian 32-bit ints
        // (1+4+4).
        if (data.size() == 9) {
            data.value?.also {
                val buffer = ByteBuffer.wrap(it)
                buffer.order(ByteOrder.LITTLE_ENDIAN)

                try {
                    val status = buffer.get().toUByte()
                    val pressure = buffer.int
                    val volume = buffer.int

                    value = SensorData(
                        sequence = status,
                        depth = pressure,
                        airPressure = volume
                    )

                    onSensorDataValuesChanged(device, value)
                    return
                } catch (e: Exception) {

                }
            }
        } else if (data.size() == 13) {
            // 13-byte layout: 1+1+2+1+2+1+2+1+2 bytes. Every field is read with single get()
            // calls, so the little-endian order set below has no effect and the two-byte fields
            // are big-endian.
            data.value?.also {
                val buffer = ByteBuffer.wrap(it)
                buffer.order(ByteOrder.LITTLE_ENDIAN)

                val status = buffer.get().toUByte()

                val peepPressure = buffer.get().toUByte()
                // High byte first: bytes 01 2C give 1*256+44 = 300.
                val flow = (buffer.get().toUByte() * 256u + buffer.get().toUByte()).toUShort()
                val transferred_air = buffer.get().toUByte()
                val max_drive_pressure = (buffer.get().toUByte() * 256u + buffer.get().toUByte()).toUShort()
                val sealError = buffer.get().toUByte()
                val maxCircuitPressure = (buffer.get().toUByte() * 256u + buffer.get().toUByte()).toUShort()
                val deliveredPressure = buffer.get().toUByte()
                val nextBreathIsSigh =
                    (buffer.get().toUByte() * 256u + buffer.get().toUByte()).toUShort()
                try {
                    // Null depth and airPressure with isNewFw true set this layout apart from the
                    // 9-byte one.
                    value = SensorData(
                        sequence = status,
                        depth = null,
                        airPressure = null,
                        range1 = peepPressure,
                        pressure1 = flow,
                        range2 = transferred_air,
                        pressure2 = max_drive_pressure,
                        range3 = sealError,
                        pressure3 = maxCircuitPressure,
                        range4 = deliveredPressure,
                        pressure4 = nextBreathIsSigh,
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

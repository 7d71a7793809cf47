package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import com.quadelix.cpr.ble.profile.callback.CompressionsPerMinuteDataCallback
import com.quadelix.cpr.ble.profile.data.DeviceRepository
import com.quadelix.cpr.ble.profile.data.RequestStatus
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.ktx.suspendForValidResponse
import no.nordicsemi.android.ble.livedata.ObservableBleManager

class DeviceManager(
    context: Context,
    private val scope: CoroutineScope,
    private val repository: DeviceRepository
) : ObservableBleManager(context) {

    /**
     * Catches exceptions that escape coroutines launched with it and only logs them, so no request
     * status is changed from here.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logger.error(TAG, "coroutine failed: ${throwable.message}")
    }

    /**
     * Every characteristic below starts null; each getter and setter does nothing while its
     * characteristic is null.
     */
    private var alertCharacteristic: BluetoothGattCharacteristic? = null

    private var compressionsPerMinuteCharacteristic: BluetoothGattCharacteristic? =
        null

    private var deviceNameCharacteristic: BluetoothGattCharacteristic? = null

    private var writeableDeviceNameCharacteristic: BluetoothGattCharacteristic? =
        null

    private var batteryLevelCharacteristic: BluetoothGattCharacteristic? = null
    private var colorNumberCharacteristic: BluetoothGattCharacteristic? = null

    private var deviceSerialNumberCharacteristic: BluetoothGattCharacteristic? =
        null

    private var firmwareRevisionCharacteristic: BluetoothGattCharacteristic? =
        null

    private var breathCalibrationCharacteristic: BluetoothGattCharacteristic? =
        null

    private var sensorNotificationConnectionCharacteristic: BluetoothGattCharacteristic? =
        null

    private var buzzerVolumeCharacteristic: BluetoothGattCharacteristic? = null

    private fun set(
        characteristic: BluetoothGattCharacteristic?, value: ByteArray,
        writeType: Int = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    ) {

        // falls back to an empty address when no device is connected
        val deviceAddress = bluetoothDevice?.address ?: ""

        // A null characteristic skips the write and leaves the request status untouched. Otherwise
        // PENDING is set before the write is queued, and the address captured above keys every
        // later status update.
        characteristic?.let { characteristic ->
            repository.setRequestStatus(deviceAddress, RequestStatus.PENDING)
            writeCharacteristic(characteristic, value, writeType)
                .invalid {
                    logger.error(TAG, "invalid write to ${characteristic.uuid}")
                    logger.verbose(TAG, "set .invalid requestStatus = Failed")
                    repository.setRequestStatus(deviceAddress, RequestStatus.FAILED)
                }
                .fail { _, status ->
                    logger.error(TAG, "failed write to ${characteristic.uuid}, status: $status")
                    logger.verbose(TAG, "set .fail requestStatus = Failed")
                    repository.setRequestStatus(deviceAddress, RequestStatus.FAILED)

                }
                .done {
                    logger.debug(TAG, "write complete to ${characteristic.uuid}")
                    repository.setRequestStatus(deviceAddress, RequestStatus.SUCCESS)
                }
                .enqueue()
        }
    }

    private fun setByte(
        characteristic: BluetoothGattCharacteristic?, value: Byte,
        writeType: Int = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    ) {
        val arrayByte = ByteBuffer.allocate(1)
        // Byte order has no effect on a single byte; it is set to match the wider writers.
        arrayByte.order(ByteOrder.LITTLE_ENDIAN)
        arrayByte.put(value)

        set(characteristic, arrayByte.array(), writeType)
    }

    private fun setUByte(
        characteristic: BluetoothGattCharacteristic?, value: UByte,
        writeType: Int = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    ) {
        val arrayByte = ByteBuffer.allocate(1)
        arrayByte.order(ByteOrder.LITTLE_ENDIAN)
        // Keeps the bit pattern, so 200u is sent as the byte 0xC8.
        arrayByte.put(value.toByte())

        set(characteristic, arrayByte.array(), writeType)
    }

    private fun setShort(
        characteristic: BluetoothGattCharacteristic?, value: Short,
        writeType: Int = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    ) {
        val arrayShort = ByteBuffer.allocate(2)
        // Least significant byte first, so 0x0102 is sent as [0x02, 0x01].
        arrayShort.order(ByteOrder.LITTLE_ENDIAN)
        arrayShort.putShort(value)

        set(characteristic, arrayShort.array(), writeType)
    }

    private fun setInt(
        characteristic: BluetoothGattCharacteristic?, value: Int,
        writeType: Int = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    ) {
        val arrayInt = ByteBuffer.allocate(4)
        // Least significant byte first, so 1 is sent as [0x01, 0x00, 0x00, 0x00].
        arrayInt.order(ByteOrder.LITTLE_ENDIAN)
        arrayInt.putInt(value)

        set(characteristic, arrayInt.array(), writeType)
    }


    fun getDeviceName() {
        deviceNameCharacteristic?.let {
            getString(it)
        }
    }

    fun setDeviceName(value: String) {
        set(deviceNameCharacteristic, value.toByteArray(Charsets.UTF_8))
    }

    fun setAlert(value: Byte) {
        setByte(alertCharacteristic, value)
    }

    fun getBatteryLevel() {
        batteryLevelCharacteristic?.let {
            getByte(it)
        }
    }

    fun getWriteableDeviceName() {
        writeableDeviceNameCharacteristic?.let {
            getString(it)
        }
    }

    fun setWriteableDeviceName(value: String) {
        set(writeableDeviceNameCharacteristic, value.toByteArray(Charsets.UTF_8))
    }

    fun getBreathCalibration() {
        breathCalibrationCharacteristic?.let {
            getShort(it)
        }
    }

    fun setBreathCalibration(value: Short) {
        setShort(breathCalibrationCharacteristic, value)
    }

    fun getColorNumber() {
        colorNumberCharacteristic?.let {
            getShort(it)
        }
    }

    fun setColorNumber(value: Short) {
        setShort(colorNumberCharacteristic, value)
    }

    fun getColorId() {
        // Reads the same characteristic as getColorNumber, but as one byte instead of a short.
        colorNumberCharacteristic?.let {
            getByte(it)
        }
    }

    fun setColorId(value: Byte) {
        setByte(colorNumberCharacteristic, value)
    }

    fun getNumberId() {
        deviceSerialNumberCharacteristic?.let {
            getByte(it)
        }
    }

    /**
     * Writes the same characteristic that setDeviceSerialNumber writes as a UTF-8 string.
     */
    fun setNumberId(value: Byte) {
        setByte(deviceSerialNumberCharacteristic, value)
    }

    fun getDeviceFirmwareVersion() {
        firmwareRevisionCharacteristic?.let {
            getString(it)
        }
    }

    fun getDeviceSerialNumber() {
        deviceSerialNumberCharacteristic?.let {
            getString(it)
        }
    }

    fun setDeviceSerialNumber(value: String) {
        set(deviceSerialNumberCharacteristic, value.toByteArray(Charsets.UTF_8))
    }

    fun setBuzzerVolume(value: Byte) {
        val buzzerVolumeCharacteristic = buzzerVolumeCharacteristic ?: return
        setByte(buzzerVolumeCharacteristic, value)
    }

    fun getBuzzerVolume() {
        val buzzerVolumeCharacteristic = buzzerVolumeCharacteristic ?: return
        getByte(buzzerVolumeCharacteristic)
    }

    fun getSensorNotificationConnection() {
        sensorNotificationConnectionCharacteristic?.let {
            getByte(it)
        }
    }

    fun getCompressionsPerMinute() {
        // The characteristic is copied into a local before launching, so the coroutine keeps the
        // instance captured here.
        val compressionsPerMinuteCharacteristic = compressionsPerMinuteCharacteristic ?: return
        scope.launch(exceptionHandler) {
            val deviceAddress = bluetoothDevice?.address ?: ""
            repository.setRequestStatus(deviceAddress, RequestStatus.PENDING)
            // Only InvalidDataException marks the request FAILED. Any other exception goes to
            // exceptionHandler, and the status stays PENDING.
            try {
                // suspendForValidResponse throws InvalidDataException when the callback reports
                // the received data as invalid.
                val response =
                    readCharacteristic(compressionsPerMinuteCharacteristic)
                        .suspendForValidResponse<CompressionsPerMinuteDataCallback>()
                repository.emitNewCompressionsPerMinute(
                    deviceAddress,
                    response.value
                )
                // SUCCESS is set only after the value has been emitted to the repository.
                repository.setRequestStatus(deviceAddress, RequestStatus.SUCCESS)
            }
            catch (e: InvalidDataException) {
                repository.setRequestStatus(deviceAddress, RequestStatus.FAILED)
            }
        }
    }

    companion object {
        private val TAG: String = DeviceManager::class.java.simpleName
    }
}

package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import com.quadelix.cpr.helpers.toHex
import com.quadelix.cpr.logging.Log
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import java.util.UUID
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.livedata.ObservableBleManager
import no.nordicsemi.android.ble.response.WriteResponse

class DeviceManager(context: Context) : ObservableBleManager(context) {
    companion object {

        val clazz = DeviceManager::class.java

        val TAG: String = clazz.simpleName

        /**
         * 16-bit assigned numbers expanded on the Bluetooth base UUID. For example, 0x1800 becomes
         * 00001800-0000-1000-8000-00805f9b34fb, and only the first eight hex digits differ between
         * entries.
         */
        private val GENERIC_ACCESS_SERVICE_UUID: UUID = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb")
        private val GAP_DEVICE_NAME_CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb")
        private val GAP_APPEARANCE_CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a01-0000-1000-8000-00805f9b34fb")

        private val IMMEDIATE_ALERT_SERVICE_UUID: UUID = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb")
        private val IA_ALERT_UUID: UUID = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb")

        private val DEVICE_INFORMATION_SERVICE_UUID: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        private val DIS_SYSTEM_ID_CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a23-0000-1000-8000-00805f9b34fb")
        private val DIS_MODEL_NUMBER_CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")
        private val DIS_SERIAL_NUMBER_CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb")
        private val DIS_FIRMWARE_REVISION_CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")
        private val DIS_HARDWARE_REVISION_CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb")
        private val DIS_SOFTWARE_REVISION_CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")
        private val DIS_MANUFACTURER_NAME_CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb")

        private val BATTERY_SERVICE_UUID: UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")
        private val BS_BATTERY_LEVEL_CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")

        private val DEV_SERVICE_UUID: UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb")
        private val DEV_WRITEABLE_DEVICE_NAME_UUID: UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb")
        private val DEV_BREATH_CALIBRATION_UUID: UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb")
        private val DEV_COLOR_NUMBER_UUID: UUID = UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb")
        private val DEV_DEVICE_SERIAL_NUMBER_UUID: UUID = UUID.fromString("0000ff04-0000-1000-8000-00805f9b34fb")
        private val DEV_BUZZER_VOLUME_UUID: UUID = UUID.fromString("0000ff05-0000-1000-8000-00805f9b34fb")

        private val SEN_SERVICE_UUID: UUID = UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb")
        private val SEN_SENSOR_NOTIFICATION_CONNECTION_UUID: UUID = UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb")
        private val SEN_SENSOR_DATA_VALUE_UUID: UUID = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb")
        private val SEN_COMPRESSIONS_PER_MINUTE_UUID: UUID = UUID.fromString("0000ff13-0000-1000-8000-00805f9b34fb")
        private val SEN_TOTAL_COMPRESSIONS_UUID: UUID = UUID.fromString("0000ff14-0000-1000-8000-00805f9b34fb")
        private val SEN_TOTAL_BREATHS_UUID: UUID = UUID.fromString("0000ff15-0000-1000-8000-00805f9b34fb")
        private val SEN_RECOIL_UUID: UUID = UUID.fromString("0000ff16-0000-1000-8000-00805f9b34fb")
        private val SEN_CURRENT_LED_STATE_UUID: UUID = UUID.fromString("0000ff17-0000-1000-8000-00805f9b34fb")
        private val SEN_LED_FEEDBACK_CONTROL_UUID: UUID = UUID.fromString("0000ff18-0000-1000-8000-00805f9b34fb")

        private val DFU_SERVICE_UUID: UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb")
        /**
         * A full 128-bit UUID outside the base form, so unlike the others it has no 16-bit short
         * value.
         */
        private val DFU_CHARACTERISTIC_UUID: UUID = UUID.fromString("8ec90003-f315-4f60-9fb8-838830daea50")
    }

    /**
     * Hilt entry point that exposes the Log binding from the activity-retained component. This
     * class is built directly from a Context, so it cannot receive the logger through constructor
     * injection.
     */
    @EntryPoint
    @InstallIn(ActivityRetainedComponent::class)
    interface DeviceManagerEntryPoint {
        fun logger(): Log
    }

    enum class Type {
        LEGACY,
        QUADELIX
    }

    /**
     * Must be assigned before any write completes, because WriteResponseCallback logs through it.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var logger: Log
    private var supported = false
    private var optional = false

    private var deviceNameCharacteristic: BluetoothGattCharacteristic? = null
    private var appearanceCharacteristic: BluetoothGattCharacteristic? = null
    private var peripheralPreferredConnectionParametersCharacteristic: BluetoothGattCharacteristic? = null
    private var centralAddressResolutionCharacteristic: BluetoothGattCharacteristic? = null

    private var alertCharacteristic: BluetoothGattCharacteristic? = null

    private var systemIdCharacteristic: BluetoothGattCharacteristic? = null
    private var modelNumberCharacteristic: BluetoothGattCharacteristic? = null
    private var serialNumberCharacteristic: BluetoothGattCharacteristic? = null
    private var firmwareRevisionCharacteristic: BluetoothGattCharacteristic? = null
    private var hardwareRevisionCharacteristic: BluetoothGattCharacteristic? = null
    private var softwareRevisionCharacteristic: BluetoothGattCharacteristic? = null
    private var manufacturerNameCharacteristic: BluetoothGattCharacteristic? = null

    private var batteryLevelCharacteristic: BluetoothGattCharacteristic? = null

    private var writeableDeviceNameCharacteristic: BluetoothGattCharacteristic? = null
    private var breathCalibrationCharacteristic: BluetoothGattCharacteristic? = null
    private var colorNumberCharacteristic: BluetoothGattCharacteristic? = null
    private var deviceSerialNumberCharacteristic: BluetoothGattCharacteristic? = null
    private var buzzerVolumeCharacteristic: BluetoothGattCharacteristic? = null

    private var sensorNotificationConnectionCharacteristic: BluetoothGattCharacteristic? = null
    private var sensorDataValueCharacteristic: BluetoothGattCharacteristic? = null
    private var compressionsPerMinuteCharacteristic: BluetoothGattCharacteristic? = null
    private var totalCompressionsCharacteristic: BluetoothGattCharacteristic? = null
    private var totalBreathsCharacteristic: BluetoothGattCharacteristic? = null
    private var recoilCharacteristic: BluetoothGattCharacteristic? = null
    private var currentLEDStateCharacteristic: BluetoothGattCharacteristic? = null
    private var ledFeedbackControlCharacteristic: BluetoothGattCharacteristic? = null

    private var dfuCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Null until isOptionalServiceSupported succeeds. Only QUADELIX is ever assigned in this class.
     */
    private var _type: Type? = null

    private inner class DeviceBleManagerGattCallback : BleManager.BleManagerGattCallback() {
        override fun initialize() {
            // The manager's own initialize runs only when automaticInitialization is set.
            // Otherwise nothing is queued here during connection setup.
            if (automaticInitialization) {
                this@DeviceManager.initialize()
            }
        }
        /**
         * An absent service is skipped, so a device exposing none of these services passes. Only a
         * service that is present but lacks a characteristic, or a needed write property, makes
         * this return false. The first such service ends the scan, and the characteristic fields
         * of later services are then not assigned.
         */
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            // The field outlives a single connection, so it is reset to true on every call before
            // the checks narrow it.
            supported = true
            // Write capability of the last found characteristic; left unchanged when a characteristic is missing
            var writeRequest = false
            var service: BluetoothGattService? = gatt.getService(GENERIC_ACCESS_SERVICE_UUID)
            if (service != null) {
                deviceNameCharacteristic = service.getCharacteristic(GAP_DEVICE_NAME_CHARACTERISTIC_UUID)
                appearanceCharacteristic = service.getCharacteristic(GAP_APPEARANCE_CHARACTERISTIC_UUID)
                supported = supported && deviceNameCharacteristic != null
                supported = supported && appearanceCharacteristic != null
                if (!supported) {
                    return false
                }
            }
            service = gatt.getService(IMMEDIATE_ALERT_SERVICE_UUID)
            if (service != null) {
                alertCharacteristic = service.getCharacteristic(IA_ALERT_UUID)
                // Infix and binds tighter than >, so the mask is applied before the comparison.
                // For example, properties 0x0A (read plus write) and 0x08 gives 0x08, which is >
                // 0. Only write with response counts here, so a characteristic offering only
                // PROPERTY_WRITE_NO_RESPONSE fails.
                writeRequest = alertCharacteristic != null && alertCharacteristic!!.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0

                supported = supported && alertCharacteristic != null
                supported = supported && writeRequest

                if (!supported) {
                    return false
                }
            }
            service = gatt.getService(DEVICE_INFORMATION_SERVICE_UUID)
            if (service != null) {
                systemIdCharacteristic = service.getCharacteristic(DIS_SYSTEM_ID_CHARACTERISTIC_UUID)
                modelNumberCharacteristic = service.getCharacteristic(DIS_MODEL_NUMBER_CHARACTERISTIC_UUID)
                serialNumberCharacteristic = service.getCharacteristic(DIS_SERIAL_NUMBER_CHARACTERISTIC_UUID)
                firmwareRevisionCharacteristic = service.getCharacteristic(DIS_FIRMWARE_REVISION_CHARACTERISTIC_UUID)
                hardwareRevisionCharacteristic = service.getCharacteristic(DIS_HARDWARE_REVISION_CHARACTERISTIC_UUID)
                softwareRevisionCharacteristic = service.getCharacteristic(DIS_SOFTWARE_REVISION_CHARACTERISTIC_UUID)
                manufacturerNameCharacteristic = service.getCharacteristic(DIS_MANUFACTURER_NAME_CHARACTERISTIC_UUID)

                supported = supported && systemIdCharacteristic != null
                supported = supported && modelNumberCharacteristic != null
                supported = supported && serialNumberCharacteristic != null
                supported = supported && firmwareRevisionCharacteristic != null
                supported = supported && hardwareRevisionCharacteristic != null
                supported = supported && softwareRevisionCharacteristic != null
                supported = supported && manufacturerNameCharacteristic != null

                if (!supported) {
                    return false
                }
            }
            service = gatt.getService(BATTERY_SERVICE_UUID)
            if (service != null) {
                batteryLevelCharacteristic = service.getCharacteristic(BS_BATTERY_LEVEL_CHARACTERISTIC_UUID)

                supported = supported && batteryLevelCharacteristic != null

                if (!supported) {
                    return false
                }
            }
            service = gatt.getService(DEV_SERVICE_UUID)
            if (service != null) {
                writeableDeviceNameCharacteristic = service.getCharacteristic(DEV_WRITEABLE_DEVICE_NAME_UUID)
                // If this characteristic is missing, writeRequest keeps the value from the alert
                // check, so the write test below can pass on a null characteristic. The null
                // checks after the serial number lookup still reject that service.
                writeableDeviceNameCharacteristic?.let { writeRequest = it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0 }

                supported = supported && writeRequest

                if (!supported) {
                    return false
                }

                breathCalibrationCharacteristic = service.getCharacteristic(DEV_BREATH_CALIBRATION_UUID)
                breathCalibrationCharacteristic?.let { writeRequest = it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0 }

                supported = supported && writeRequest

                if (!supported) {
                    return false
                }

                colorNumberCharacteristic = service.getCharacteristic(DEV_COLOR_NUMBER_UUID)
                colorNumberCharacteristic?.let { writeRequest = it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0 }

                supported = supported && writeRequest

                if (!supported) {
                    return false
                }

                deviceSerialNumberCharacteristic = service.getCharacteristic(DEV_DEVICE_SERIAL_NUMBER_UUID)
                deviceSerialNumberCharacteristic?.let { writeRequest = it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0 }

                supported = supported && writeableDeviceNameCharacteristic != null
                supported = supported && breathCalibrationCharacteristic != null
                supported = supported && colorNumberCharacteristic != null
                supported = supported && deviceSerialNumberCharacteristic != null
                // This checks only the serial number characteristic's write bit. The three before
                // it were each tested right after their lookup.
                supported = supported && writeRequest

                if (!supported) {
                    return false
                }
            }
            service = gatt.getService(SEN_SERVICE_UUID)
            if (service != null) {
                sensorNotificationConnectionCharacteristic = service.getCharacteristic(SEN_SENSOR_NOTIFICATION_CONNECTION_UUID)
                sensorDataValueCharacteristic = service.getCharacteristic(SEN_SENSOR_DATA_VALUE_UUID)

                supported = supported && sensorNotificationConnectionCharacteristic != null
                supported = supported && sensorDataValueCharacteristic != null

                // Only the notification connection and data value characteristics are required
                // here. The other SEN characteristics are checked in isOptionalServiceSupported.
                if (!supported) {
                    return false
                }
            }
            service = gatt.getService(DFU_SERVICE_UUID)
            if (service != null) {
                dfuCharacteristic = service.getCharacteristic(DFU_CHARACTERISTIC_UUID)

                supported = supported && dfuCharacteristic != null
                // Besides being present, the characteristic must allow write with response.
                // Otherwise the whole device is rejected.
                supported = supported && (dfuCharacteristic != null && dfuCharacteristic!!.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0)

                if (!supported) {
                    return false
                }
            }

            return supported
        }
        /**
         * Once optional turns false it stays false, so a failing DEV service also fails the result
         * when SEN passes. unsupported is set exactly when optional turns false, so the return
         * value always equals the final optional. An absent service counts as passing, so a device
         * with neither service also ends up QUADELIX.
         */
        override fun isOptionalServiceSupported(gatt: BluetoothGatt): Boolean {
            // Reset for the same reason as supported. Each present service can only narrow it
            // further.
            optional = true
            var unsupported = false
            var service: BluetoothGattService? = gatt.getService(DEV_SERVICE_UUID)
            if (service != null) {
                buzzerVolumeCharacteristic = service.getCharacteristic(DEV_BUZZER_VOLUME_UUID)

                optional = optional && buzzerVolumeCharacteristic != null
                optional = optional && (buzzerVolumeCharacteristic != null && buzzerVolumeCharacteristic!!.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0)
                if (!optional) {
                    unsupported = true
                }
            }
            service = gatt.getService(SEN_SERVICE_UUID)
            if (service != null) {
                compressionsPerMinuteCharacteristic = service.getCharacteristic(SEN_COMPRESSIONS_PER_MINUTE_UUID)
                totalCompressionsCharacteristic = service.getCharacteristic(SEN_TOTAL_COMPRESSIONS_UUID)
                totalBreathsCharacteristic = service.getCharacteristic(SEN_TOTAL_BREATHS_UUID)
                recoilCharacteristic = service.getCharacteristic(SEN_RECOIL_UUID)
                currentLEDStateCharacteristic = service.getCharacteristic(SEN_CURRENT_LED_STATE_UUID)
                ledFeedbackControlCharacteristic = service.getCharacteristic(SEN_LED_FEEDBACK_CONTROL_UUID)

                optional = optional && compressionsPerMinuteCharacteristic != null
                optional = optional && totalCompressionsCharacteristic != null
                optional = optional && totalBreathsCharacteristic != null
                optional = optional && recoilCharacteristic != null
                optional = optional && ledFeedbackControlCharacteristic != null
                optional = optional && (ledFeedbackControlCharacteristic != null && ledFeedbackControlCharacteristic!!.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0)
                if (!optional) {
                    unsupported = true
                }
            }

            // QUADELIX is set only when every present optional service passed. On a failure, _type
            // is not assigned here.
            if (optional) {
                _type = Type.QUADELIX
            }

            return !unsupported
        }

        /**
         * The library calls this when the device disconnects or its services change. Clearing
         * every handle keeps characteristics from an earlier GATT session out of later requests.
         */
        override fun onServicesInvalidated() {
            deviceNameCharacteristic = null
            appearanceCharacteristic = null
            peripheralPreferredConnectionParametersCharacteristic = null
            centralAddressResolutionCharacteristic = null
            alertCharacteristic = null
            systemIdCharacteristic = null
            modelNumberCharacteristic = null
            serialNumberCharacteristic = null
            firmwareRevisionCharacteristic = null
            hardwareRevisionCharacteristic = null
            softwareRevisionCharacteristic = null
            manufacturerNameCharacteristic = null
            batteryLevelCharacteristic = null
            writeableDeviceNameCharacteristic = null
            breathCalibrationCharacteristic = null
            colorNumberCharacteristic = null
            deviceSerialNumberCharacteristic = null
            buzzerVolumeCharacteristic = null
            sensorNotificationConnectionCharacteristic = null
            sensorDataValueCharacteristic = null
            compressionsPerMinuteCharacteristic = null
            totalCompressionsCharacteristic = null
            totalBreathsCharacteristic = null
            recoilCharacteristic = null
            currentLEDStateCharacteristic = null
            ledFeedbackControlCharacteristic = null
            dfuCharacteristic = null
        }
    }

    /**
     * Logs every completed write with the target address. super.onDataSent runs first so the base
     * WriteResponse handling still applies. data.value can be null, which gets its own message
     * instead of hex.
     */
    private inner class WriteResponseCallback : WriteResponse() {
        override fun onDataSent(device: BluetoothDevice, data: Data) {
            super.onDataSent(device, data)
            val dataStr = data.value?.toHex()
            if (dataStr != null) {
                logger.debug(TAG, "data written to ${device.address}: $dataStr")
            } else {
                logger.debug(TAG, "data written to ${device.address}, null")
            }
        }
    }
}

/*
 * Manages the Bluetooth LE connection to one CPR sensor device through the Nordic BLE manager.
 * During service discovery it looks up the GATT characteristics it knows, checks that every
 * present required service has what it needs, and sets the device type to LEGACY or QUADELIX. It
 * keeps those handles in nullable fields, which onServicesInvalidated clears again. initialize()
 * registers notification flows, reads each value once and enables notifications, and sends every
 * parsed value to DeviceRepository under the device address. The public get and set methods then
 * issue single reads or writes in the injected scope and report each one to the repository as
 * PENDING, then SUCCESS or FAILED.
 */
package com.quadelix.cpr.ble.profile

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import com.quadelix.cpr.ble.profile.callback.AppearanceDataCallback
import com.quadelix.cpr.ble.profile.callback.BatteryLevelDataCallback
import com.quadelix.cpr.ble.profile.callback.BreathCalibrationDataCallback
import com.quadelix.cpr.ble.profile.callback.BuzzerVolumeDataCallback
import com.quadelix.cpr.ble.profile.callback.ByteDataCallback
import com.quadelix.cpr.ble.profile.callback.ColorDataCallback
import com.quadelix.cpr.ble.profile.callback.ColorNumberDataCallback
import com.quadelix.cpr.ble.profile.callback.CompressionsPerMinuteDataCallback
import com.quadelix.cpr.ble.profile.callback.CurrentLEDStateDataCallback
import com.quadelix.cpr.ble.profile.callback.DeviceNameDataCallback
import com.quadelix.cpr.ble.profile.callback.DeviceSerialNumberDataCallback
import com.quadelix.cpr.ble.profile.callback.FirmwareRevisionDataCallback
import com.quadelix.cpr.ble.profile.callback.HardwareRevisionDataCallback
import com.quadelix.cpr.ble.profile.callback.IntDataCallback
import com.quadelix.cpr.ble.profile.callback.ManufacturerNameDataCallback
import com.quadelix.cpr.ble.profile.callback.ModelNumberDataCallback
import com.quadelix.cpr.ble.profile.callback.NumberDataCallback
import com.quadelix.cpr.ble.profile.callback.RecoilDataCallback
import com.quadelix.cpr.ble.profile.callback.SensorDataValuesDataCallback
import com.quadelix.cpr.ble.profile.callback.SensorNotificationConnectionDataCallback
import com.quadelix.cpr.ble.profile.callback.SerialNumberDataCallback
import com.quadelix.cpr.ble.profile.callback.ShortDataCallback
import com.quadelix.cpr.ble.profile.callback.SoftwareRevisionDataCallback
import com.quadelix.cpr.ble.profile.callback.StringDataCallback
import com.quadelix.cpr.ble.profile.callback.SystemIDDataCallback
import com.quadelix.cpr.ble.profile.callback.TotalBreathsDataCallback
import com.quadelix.cpr.ble.profile.callback.TotalCompressionsDataCallback
import com.quadelix.cpr.ble.profile.callback.WriteableDeviceNameDataCallback
import com.quadelix.cpr.ble.profile.data.DFU
import com.quadelix.cpr.ble.profile.data.DeviceRepository
import com.quadelix.cpr.ble.profile.data.RequestStatus
import com.quadelix.cpr.helpers.toHex
import com.quadelix.cpr.logging.Log
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.exception.DeviceDisconnectedException
import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.exception.RequestFailedException
import no.nordicsemi.android.ble.ktx.suspend
import no.nordicsemi.android.ble.ktx.suspendForValidResponse
import no.nordicsemi.android.ble.livedata.ObservableBleManager
import no.nordicsemi.android.ble.response.WriteResponse

/**
 * MissingPermission is suppressed for the whole class, so lint does not check any Bluetooth
 * permission before these GATT calls. Every coroutine below is launched in scope and lives only as
 * long as that scope. repository receives each value read or notified, and each request status,
 * keyed by device address. automaticInitialization decides whether the library's initialization
 * hook runs initialize() by itself.
 */
@SuppressLint("MissingPermission")
class DeviceManager(
    context: Context,
    private val scope: CoroutineScope,
    internal val repository: DeviceRepository,
    var automaticInitialization: Boolean = false
) : ObservableBleManager(context) {
    /**
     * Device kind decided during discovery by isOptionalServiceSupported from the extra DEV and
     * SEN characteristics.
     */
    enum class Type {
        LEGACY,
        QUADELIX
    }

    /**
     * Starts as LEGACY and is written only by isOptionalServiceSupported, so it describes the
     * current device only after discovery has run. onServicesInvalidated does not reset it, so it
     * keeps the last device's value until the next discovery.
     */
    var type: Type = Type.LEGACY
        private set

    /**
     * Assigned in the init block just below, so it is set before any method of a constructed
     * instance can run.
     */
    lateinit var logger: Log

    /**
     * Looks the Log binding up in the application's Hilt singleton component. The !! throws
     * NullPointerException when the context has no application context, and construction then
     * fails.
     */
    init {
        logger = EntryPointAccessors.fromApplication(
            context.applicationContext!!,
            DeviceManagerEntryPoint::class.java
        ).logger()
    }

    // Device Information Service
    private var systemIdCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Like every characteristic field here, these are filled in isRequiredServiceSupported or
     * isOptionalServiceSupported and set back to null in onServicesInvalidated. A null field means
     * the service or characteristic was not found, and the get and set methods then skip their
     * request.
     */
    private var modelNumberCharacteristic: BluetoothGattCharacteristic? = null
    private var serialNumberCharacteristic: BluetoothGattCharacteristic? = null
    private var firmwareRevisionCharacteristic: BluetoothGattCharacteristic? = null
    private var hardwareRevisionCharacteristic: BluetoothGattCharacteristic? = null
    private var softwareRevisionCharacteristic: BluetoothGattCharacteristic? = null
    private var manufacturerNameCharacteristic: BluetoothGattCharacteristic? = null

    override fun getGattCallback(): BleManagerGattCallback {
        // A fresh callback object is returned on each call, but every instance writes into this
        // manager's shared fields and flags, because the class is inner.
        return DeviceBleManagerGattCallback()
    }

    /**
     * Hilt entry point that exposes the Log binding from the application-level (singleton)
     * component. This class is built directly from a Context, so it cannot receive the logger
     * through constructor injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DeviceManagerEntryPoint {
        fun logger(): Log
    }

    companion object {
        val clazz = DeviceManager::class.java
        /**
         * Log tag used by every logger call in this class.
         */
        val TAG: String = clazz.simpleName

        // Generic Access Service
        private val GENERIC_ACCESS_SERVICE_UUID = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb")
        /**
         * The standard Bluetooth UUIDs here expand a 16-bit assigned number into the Bluetooth
         * base UUID 0000xxxx-0000-1000-8000-00805f9b34fb.
         */
        private val GAP_DEVICE_NAME_CHARACTERISTIC_UUID = UUID.fromString("00002A00-0000-1000-8000-00805f9b34fb")
        private val GAP_APPEARANCE_CHARACTERISTIC_UUID = UUID.fromString("00002A01-0000-1000-8000-00805f9b34fb")
        private val GAP_PERIPHERAL_PREFERRED_CONNECTION_PARAMETERS_CHARACTERISTIC_UUID = UUID.fromString("00002A04-0000-1000-8000-00805f9b34fb")
        private val GAP_CENTRAL_ADDRESS_RESOLUTION_CHARACTERISTIC_UUID = UUID.fromString("00002AA6-0000-1000-8000-00805f9b34fb")

        // Immediate Alert Service
        private val IMMEDIATE_ALERT_SERVICE_UUID = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb")
        private val IA_ALERT_UUID = UUID.fromString("00001525-0000-1000-8000-00805f9b34fb")

        // Device Information Service
        private val DEVICE_INFORMATION_SERVICE_UUID = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb")
        /**
         * The seven Device Information characteristics are all required when that service is
         * present, and none of them is checked for write access.
         */
        private val DIS_SYSTEM_ID_CHARACTERISTIC_UUID = UUID.fromString("00002A23-0000-1000-8000-00805f9b34fb")
        private val DIS_MODEL_NUMBER_CHARACTERISTIC_UUID = UUID.fromString("00002A24-0000-1000-8000-00805f9b34fb")
        private val DIS_SERIAL_NUMBER_CHARACTERISTIC_UUID = UUID.fromString("00002A25-0000-1000-8000-00805f9b34fb")
        private val DIS_FIRMWARE_REVISION_CHARACTERISTIC_UUID = UUID.fromString("00002A26-0000-1000-8000-00805f9b34fb")
        private val DIS_HARDWARE_REVISION_CHARACTERISTIC_UUID = UUID.fromString("00002A27-0000-1000-8000-00805f9b34fb")
        private val DIS_SOFTWARE_REVISION_CHARACTERISTIC_UUID = UUID.fromString("00002A28-0000-1000-8000-00805f9b34fb")
        private val DIS_MANUFACTURER_NAME_CHARACTERISTIC_UUID = UUID.fromString("00002A29-0000-1000-8000-00805f9b34fb")

        // Battery Service
        private val BATTERY_SERVICE_UUID = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb")
        private val BS_BATTERY_LEVEL_CHARACTERISTIC_UUID = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb")

        // Device Information & Settings Service
        private val DEV_SERVICE_UUID = UUID.fromString("f0001110-6865-6172-7469-73656e7365ae")
        private val DEV_WRITEABLE_DEVICE_NAME_UUID = UUID.fromString("f0001111-6865-6172-7469-73656e7365ae")
        private val DEV_BREATH_CALIBRATION_UUID = UUID.fromString("f0001112-6865-6172-7469-73656e7365ae")
        private val DEV_COLOR_NUMBER_UUID = UUID.fromString("f0001113-6865-6172-7469-73656e7365ae")
        private val DEV_DEVICE_SERIAL_NUMBER_UUID = UUID.fromString("f0001114-6865-6172-7469-73656e7365ae")
        private val DEV_BUZZER_VOLUME_UUID = UUID.fromString("f0001115-6865-6172-7469-73656e7365ae")

        // Sensor Service
        private val SEN_SERVICE_UUID = UUID.fromString("f000feea-6865-6172-7469-73656e7365ae")
        private val SEN_SENSOR_NOTIFICATION_CONNECTION_UUID = UUID.fromString("f000feec-6865-6172-7469-73656e7365ae")
        private val SEN_SENSOR_DATA_VALUE_UUID = UUID.fromString("f000feeb-6865-6172-7469-73656e7365ae")
        /**
         * UUID.fromString ignores case, so these upper-case forms compare equal to the same UUIDs
         * written in lower case.
         */
        private val SEN_COMPRESSIONS_PER_MINUTE_UUID = UUID.fromString("F000FEEE-6865-6172-7469-73656E7365AE")
        private val SEN_TOTAL_COMPRESSIONS_UUID = UUID.fromString("F000FEE8-6865-6172-7469-73656E7365AE")
        private val SEN_TOTAL_BREATHS_UUID = UUID.fromString("F000FEE9-6865-6172-7469-73656E7365AE")
        private val SEN_RECOIL_UUID = UUID.fromString("F000FEEA-6865-6172-7469-73656E7365AE")
        private val SEN_CURRENT_LED_STATE_UUID = UUID.fromString("ffffffff-ffff-ffff-ffff-ffffffffffff")
        private val SEN_LED_FEEDBACK_CONTROL_UUID = UUID.fromString("f000feed-6865-6172-7469-73656e7365ae")

        // Device Firmware Update
        private val DFU_SERVICE_UUID = UUID.fromString("f0000001-6865-6172-7469-73656e7365ae")
        /**
         * gatt.getService(...).getCharacteristic searches only inside one service, so this UUID is
         * matched only under DFU_SERVICE_UUID.
         */
        private val DFU_CHARACTERISTIC_UUID = UUID.fromString("00000001-0000-1000-8000-00805f9b34fb")
    }

    // Device characteristics
    // Generic Access
    private var deviceNameCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Filled from the Generic Access service, which isRequiredServiceSupported checks first.
     */
    private var appearanceCharacteristic: BluetoothGattCharacteristic? = null
    private var peripheralPreferredConnectionParametersCharacteristic: BluetoothGattCharacteristic? = null
    private var centralAddressResolutionCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Inner class, so discovery results go straight into the outer manager's characteristic
     * fields, supported, optional and type.
     */
    private inner class DeviceBleManagerGattCallback: BleManagerGattCallback() {
        /**
         * The library calls this after discovery has passed. With automaticInitialization false,
         * the app has to call initialize() itself. Until it does, no notification is enabled and
         * no value is read.
         */
        override fun initialize() {
            if (automaticInitialization) {
                this@DeviceManager.initialize()
            }
        }
        /**
         * Each service is checked only if the device offers it. An absent service is skipped, so a
         * device with none of these services returns true. A present service that lacks a listed
         * characteristic, or fails a write check, returns false at once, and the services after it
         * are not looked up during this call. The result also stays in supported for
         * shouldClearCacheWhenDisconnected.
         */
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            // Starts as true, and each check below can only AND a condition onto it.
            supported = true
            // Write capability of the last found characteristic; left unchanged when a characteristic is missing
            var writeRequest = false
            var service: BluetoothGattService? = gatt.getService(GENERIC_ACCESS_SERVICE_UUID)
            if (service != null) {
                deviceNameCharacteristic = service.getCharacteristic(GAP_DEVICE_NAME_CHARACTERISTIC_UUID)
                appearanceCharacteristic = service.getCharacteristic(GAP_APPEARANCE_CHARACTERISTIC_UUID)
                supported = supported && deviceNameCharacteristic != null
                supported = supported && appearanceCharacteristic != null
                // Both Generic Access characteristics must exist. Neither is checked for write
                // access.
                if (!supported) {
                    return false
                }
            }
            service = gatt.getService(IMMEDIATE_ALERT_SERVICE_UUID)
            if (service != null) {
                alertCharacteristic = service.getCharacteristic(IA_ALERT_UUID)
                // PROPERTY_WRITE is a bit flag, so a nonzero AND means write with response is
                // allowed. A characteristic that offers only write without response fails this
                // test.
                writeRequest = alertCharacteristic != null && alertCharacteristic!!.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0

                supported = supported && alertCharacteristic != null
                supported = supported && writeRequest

                // Fails when the alert characteristic is missing or cannot take write requests.
                // Otherwise writeRequest stays true, and that carries into the DEV checks below.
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
                // Only presence is checked. The battery level is later read once in initialize and
                // on demand in getBatteryLevel.
                batteryLevelCharacteristic = service.getCharacteristic(BS_BATTERY_LEVEL_CHARACTERISTIC_UUID)

                supported = supported && batteryLevelCharacteristic != null

                if (!supported) {
                    return false
                }
            }
            service = gatt.getService(DEV_SERVICE_UUID)
            if (service != null) {
                writeableDeviceNameCharacteristic = service.getCharacteristic(DEV_WRITEABLE_DEVICE_NAME_UUID)
                // When the writeable name is missing, writeRequest keeps the alert's flag. For
                // example, a device with a writable alert and no writeable name passes the check
                // on the next line and fails only at the null checks further down.
                writeableDeviceNameCharacteristic?.let { writeRequest = it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0 }

                supported = supported && writeRequest

                if (!supported) {
                    return false
                }

                breathCalibrationCharacteristic = service.getCharacteristic(DEV_BREATH_CALIBRATION_UUID)
                // Same pattern: a missing breath calibration characteristic leaves writeRequest as
                // the writeable name's result.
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

                // The serial number's write flag is not tested on its own. It reaches the combined
                // check below together with the null checks.
                deviceSerialNumberCharacteristic = service.getCharacteristic(DEV_DEVICE_SERIAL_NUMBER_UUID)
                deviceSerialNumberCharacteristic?.let { writeRequest = it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0 }

                // The null checks for all four DEV characteristics come only here, after the write
                // checks. A missing one is therefore caught at this point even when each write
                // check above passed on an older flag.
                supported = supported && writeableDeviceNameCharacteristic != null
                supported = supported && breathCalibrationCharacteristic != null
                supported = supported && colorNumberCharacteristic != null
                supported = supported && deviceSerialNumberCharacteristic != null
                // Holds the serial number's write flag, or, if that characteristic is missing, the
                // last flag set before it.
                supported = supported && writeRequest

                if (!supported) {
                    return false
                }
            }
            service = gatt.getService(SEN_SERVICE_UUID)
            if (service != null) {
                // Only presence is checked here. Property flags are not read, so whether these two
                // can notify becomes clear only when initialize enables them.
                sensorNotificationConnectionCharacteristic = service.getCharacteristic(SEN_SENSOR_NOTIFICATION_CONNECTION_UUID)
                sensorDataValueCharacteristic = service.getCharacteristic(SEN_SENSOR_DATA_VALUE_UUID)

                supported = supported && sensorNotificationConnectionCharacteristic != null
                supported = supported && sensorDataValueCharacteristic != null

                if (!supported) {
                    return false
                }
            }
            service = gatt.getService(DFU_SERVICE_UUID)
            if (service != null) {
                dfuCharacteristic = service.getCharacteristic(DFU_CHARACTERISTIC_UUID)

                supported = supported && dfuCharacteristic != null
                // Also implies the presence check on the line above: the DFU characteristic must
                // exist and allow write requests.
                supported = supported && (dfuCharacteristic != null && dfuCharacteristic!!.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0)

                if (!supported) {
                    return false
                }
            }

            // Every failing path returned early, so reaching here means supported is still true.
            return supported
        }
        /**
         * Once optional turns false it stays false, so a failing DEV service also fails the result
         * when SEN passes. unsupported is set exactly when optional turns false, so the return
         * value always equals the final optional. An absent service counts as passing, so a device
         * with neither service also ends up QUADELIX.
         */
        override fun isOptionalServiceSupported(gatt: BluetoothGatt): Boolean {
            // Reset on each discovery so a previous device's result cannot carry over into this
            // one.
            optional = true
            var unsupported = false
            var service: BluetoothGattService? = gatt.getService(DEV_SERVICE_UUID)
            if (service != null) {
                // The buzzer volume counts as optional and must allow write requests. If it fails,
                // type ends as LEGACY, and setBuzzerVolume and getBuzzerVolume skip their request
                // when the field is null.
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
                // Looked up but not part of any check below, so this field can be null even when
                // type becomes QUADELIX.
                currentLEDStateCharacteristic = service.getCharacteristic(SEN_CURRENT_LED_STATE_UUID)
                ledFeedbackControlCharacteristic = service.getCharacteristic(SEN_LED_FEEDBACK_CONTROL_UUID)

                optional = optional && compressionsPerMinuteCharacteristic != null
                optional = optional && totalCompressionsCharacteristic != null
                optional = optional && totalBreathsCharacteristic != null
                optional = optional && recoilCharacteristic != null
                optional = optional && ledFeedbackControlCharacteristic != null
                // The LED feedback control is the only SEN optional characteristic whose write
                // property is tested. The four counters need only to exist.
                optional = optional && (ledFeedbackControlCharacteristic != null && ledFeedbackControlCharacteristic!!.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0)
                if (!optional) {
                    unsupported = true
                }
            }

            // QUADELIX is set only when every present optional service passed. On a failure, type
            // is set back to LEGACY.
            if (optional) {
                type = Type.QUADELIX
            } else {
                type = Type.LEGACY
            }

            return !unsupported
        }

        /**
         * Runs when the discovered services are no longer valid. Clearing every handle makes later
         * get and set calls skip their requests until the next discovery fills the fields again.
         * type, supported and optional keep their last values.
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

    // Immediate Alert
    private var alertCharacteristic: BluetoothGattCharacteristic? = null

    // Battery Service
    private var batteryLevelCharacteristic: BluetoothGattCharacteristic? = null

    // Device Information & Settings Service
    private var writeableDeviceNameCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Filled only while the DEV service passes the required checks, except
     * buzzerVolumeCharacteristic, which the optional check fills.
     */
    private var breathCalibrationCharacteristic: BluetoothGattCharacteristic? = null
    private var colorNumberCharacteristic: BluetoothGattCharacteristic? = null
    private var deviceSerialNumberCharacteristic: BluetoothGattCharacteristic? = null
    private var buzzerVolumeCharacteristic: BluetoothGattCharacteristic? = null

    // Sensor Service
    private var sensorNotificationConnectionCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * The first two fields come from the required SEN check and the rest from the optional check.
     */
    private var sensorDataValueCharacteristic: BluetoothGattCharacteristic? = null
    private var ledFeedbackControlCharacteristic: BluetoothGattCharacteristic? = null
    private var compressionsPerMinuteCharacteristic: BluetoothGattCharacteristic? = null
    private var totalCompressionsCharacteristic: BluetoothGattCharacteristic? = null
    private var totalBreathsCharacteristic: BluetoothGattCharacteristic? = null
    private var recoilCharacteristic: BluetoothGattCharacteristic? = null
    private var currentLEDStateCharacteristic: BluetoothGattCharacteristic? = null

    // Device firmware update
    private var dfuCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Result of the last required-service check. shouldClearCacheWhenDisconnected reads it after
     * the callback has written it.
     */
    private var supported = false
    /**
     * Running result of the optional-service check. Shown code reads it only inside
     * isOptionalServiceSupported.
     */
    private var optional = false

    /**
     * Given to every scope.launch in this class. An exception that no local catch handles ends up
     * here instead of in the scope's default handler. Flows started with launchIn do not use it,
     * which is why their onEach blocks catch for themselves.
     */
    private val exceptionHandler: CoroutineExceptionHandler

    init {
        // The top-level DeviceManagerExceptionHandler is keyed by the CoroutineExceptionHandler
        // companion, which makes it the one found when a coroutine context is searched for an
        // exception handler.
        exceptionHandler = com.quadelix.cpr.ble.profile.DeviceManagerExceptionHandler(this)
    }

    //region BleManager implementation

    override fun shouldClearCacheWhenDisconnected(): Boolean {
        // When the last required check failed, the library is asked to clear its GATT cache on
        // disconnect. The next connection then rediscovers services instead of reusing a table
        // that did not pass.
        return !supported
    }

    //endregion

    //region Initialization
    fun initialize() {

        // Does nothing when no device is attached. Otherwise the address is taken once here and
        // used as the repository key for every value below. Each read, and each enable, runs in
        // its own coroutine, so one failing request does not stop the others.
        getBluetoothDevice()?.let { bluetoothDevice ->

            /*********************************************************************************************
             *
             * NOTIFICATION REGISTRATION
             *
             *********************************************************************************************/

            setNotificationCallback(sensorNotificationConnectionCharacteristic)
                .asValidResponseFlow<SensorNotificationConnectionDataCallback>()
                .onEach {
                    // A failing repository call is logged and dropped inside onEach. Without this,
                    // the exception would end the flow, and later notifications would go
                    // uncollected.
                    try {
                        repository.emitNewSensorNotificationConnection(bluetoothDevice.address, it.value)
                    } catch (e: Exception) {
                        logger.verbose(
                            TAG,
                            "initialize() setNotificationCallback [sensorNotificationConnectionCharacteristic] exception = " + e.toString()
                        )
                    }
                }
                .launchIn(scope)

            // Sensor data notifications go to emitNewSensorData as they arrive. Collection starts
            // only after enableNotifications runs further down.
            setNotificationCallback(sensorDataValueCharacteristic).asValidResponseFlow<SensorDataValuesDataCallback>()
                .onEach {
                    try {
                        repository.emitNewSensorData(bluetoothDevice.address, it.value)
                    } catch (e: Exception) {
                        logger.verbose(
                            TAG,
                            "initialize() setNotificationCallback [sensorDataValueCharacteristic] exception = " + e.toString()
                        )
                    }
                }
                .launchIn(scope)

            /*********************************************************************************************
             *
             * READ VALUES
             *
             *********************************************************************************************/

            scope.launch(exceptionHandler) {
                // suspendForValidResponse throws InvalidDataException when the parsed value is
                // invalid. Nothing catches it here, so it goes to exceptionHandler and no device
                // name is emitted.
                val response = readCharacteristic(deviceNameCharacteristic)
                    .suspendForValidResponse<DeviceNameDataCallback>()
                repository.emitNewDeviceName(bluetoothDevice.address, response.value)
                logger.verbose(
                    TAG,
                    "initialize() readChar [deviceNameCharacteristic] response = " + response.value.toString()
                )
            }

            scope.launch(exceptionHandler) {
                val response = readCharacteristic(appearanceCharacteristic)
                    .suspendForValidResponse<AppearanceDataCallback>()
                repository.emitNewAppearance(bluetoothDevice.address, response.value)
                logger.verbose(
                    TAG,
                    "initialize() readChar [appearanceCharacteristic] response = " + response.value.toInt()
                        .toString()
                )
            }

            scope.launch(exceptionHandler) {
                val response = readCharacteristic(systemIdCharacteristic)
                    .suspendForValidResponse<SystemIDDataCallback>()
                repository.emitNewSystemID(bluetoothDevice.address, response.value)
                logger.verbose(
                    TAG,
                    "initialize() readChar [systemIdCharacteristic] response = " + response.value.toString()
                )
            }

            scope.launch(exceptionHandler) {
                val response = readCharacteristic(modelNumberCharacteristic)
                    .suspendForValidResponse<ModelNumberDataCallback>()
                repository.emitNewModelNumber(bluetoothDevice.address, response.value)
                logger.verbose(
                    TAG,
                    "initialize() readChar [modelNumberCharacteristic] response = " + response.value.toString()
                )
            }

            scope.launch(exceptionHandler) {
                val response = readCharacteristic(serialNumberCharacteristic)
                    .suspendForValidResponse<SerialNumberDataCallback>()
                repository.emitNewSerialNumber(bluetoothDevice.address, response.value)
                logger.verbose(
                    TAG,
                    "initialize() readChar [serialNumberCharacteristic] response = " + response.value.toString()
                )
            }

            scope.launch(exceptionHandler) {
                val response = readCharacteristic(firmwareRevisionCharacteristic)
                    .suspendForValidResponse<FirmwareRevisionDataCallback>()
                repository.emitNewFirmwareRevision(bluetoothDevice.address, response.value)
                logger.verbose(
                    TAG,
                    "initialize() readChar [firmwareRevisionCharacteristic] response = " + response.value.toString()
                )
            }

            scope.launch(exceptionHandler) {
                val response = readCharacteristic(hardwareRevisionCharacteristic)
                    .suspendForValidResponse<HardwareRevisionDataCallback>()
                repository.emitNewHardwareRevision(bluetoothDevice.address, response.value)
                logger.verbose(
                    TAG,
                    "initialize() readChar [hardwareRevisionCharacteristic] response = " + response.value.toString()
                )
            }

            scope.launch(exceptionHandler) {
                val response = readCharacteristic(softwareRevisionCharacteristic)
                    .suspendForValidResponse<SoftwareRevisionDataCallback>()
                repository.emitNewSoftwareRevision(bluetoothDevice.address, response.value)
                logger.verbose(
                    TAG,
                    "initialize() readChar [softwareRevisionCharacteristic] response = " + response.value.toString()
                )
            }

            scope.launch(exceptionHandler) {
                val response = readCharacteristic(manufacturerNameCharacteristic)
                    .suspendForValidResponse<ManufacturerNameDataCallback>()
                repository.emitNewManufacturerName(bluetoothDevice.address, response.value)
                logger.verbose(
                    TAG,
                    "initialize() readChar [manufacturerNameCharacteristic] response = " + response.value.toString()
                )
            }

            scope.launch(exceptionHandler) {
                val response = readCharacteristic(batteryLevelCharacteristic)
                    .suspendForValidResponse<BatteryLevelDataCallback>()
                // The battery value arrives as a signed Byte, and toInt() keeps its sign. Levels
                // from 0 to 100 fit in a Byte, so they pass through unchanged.
                repository.emitNewBatteryLevel(bluetoothDevice.address, response.value.toInt())
                logger.verbose(
                    TAG,
                    "initialize() readChar [batteryLevelCharacteristic] response = " + response.value.toInt()
                        .toString()
                )
            }

            scope.launch(exceptionHandler) {
                val response = readCharacteristic(writeableDeviceNameCharacteristic)
                    .suspendForValidResponse<WriteableDeviceNameDataCallback>()
                repository.emitNewWriteableDeviceName(bluetoothDevice.address, response.value)
                logger.verbose(
                    TAG,
                    "initialize() readChar [writeableDeviceNameCharacteristic] response = " + response.value.toString()
                )
            }

            scope.launch(exceptionHandler) {
                val response = readCharacteristic(breathCalibrationCharacteristic)
                    .suspendForValidResponse<BreathCalibrationDataCallback>()
                // The breath calibration is handed over as parsed. getBreathCalibration reads the
                // same characteristic as a 16-bit Short.
                repository.emitNewBreathCalibration(bluetoothDevice.address, response.value)
                logger.verbose(
                    TAG, "initialize() readChar [breathCalibrationCharacteristic] response = "
                            + response.value.toInt().toString()
                )
            }

            scope.launch(exceptionHandler) {
                // Any exception from the first attempt, including a failed read, starts a second
                // read of the same characteristic, parsed as a single colour value. If that also
                // throws, the exception reaches exceptionHandler and neither value is emitted.
                try {
                    val response = readCharacteristic(colorNumberCharacteristic)
                        .suspendForValidResponse<ColorNumberDataCallback>()
                    repository.emitNewColorNumber(bluetoothDevice.address, response.value)
                    logger.verbose(
                        TAG,
                        "initialize() readChar [colorNumberCharacteristic] response = " + response.value.toInt()
                            .toString()
                    )
                } catch (e: Exception) {
                    // Fall back to reading the characteristic as a plain color value
                    val response = readCharacteristic(colorNumberCharacteristic)
                        .suspendForValidResponse<ColorDataCallback>()
                    repository.emitNewColor(bluetoothDevice.address, response.value)
                    logger.verbose(
                        TAG,
                        "initialize() readChar [colorNumberCharacteristic (Color only)] response = " + response.value.toInt()
                            .toString()
                    )
                }
            }

            // Unlike the colour read, only InvalidDataException starts the number fallback. A
            // failed request or a disconnect on the first read goes to exceptionHandler. Any
            // failure of the fallback is logged by the inner catch and goes no further.
            if (deviceSerialNumberCharacteristic != null) {
                scope.launch(exceptionHandler) {
                    try {
                        val response = readCharacteristic(deviceSerialNumberCharacteristic)
                            .suspendForValidResponse<DeviceSerialNumberDataCallback>()
                        repository.emitNewDeviceSerialNumber(
                            bluetoothDevice.address,
                            response.value
                        )
                        logger.verbose(
                            TAG,
                            "initialize() readChar [deviceSerialNumberCharacteristic] response = " + response.value.toString()
                        )
                    } catch (e: InvalidDataException) {
                        // Fall back to reading the characteristic as a plain number
                        try {
                            val response = readCharacteristic(deviceSerialNumberCharacteristic)
                                .suspendForValidResponse<NumberDataCallback>()
                            repository.emitNewNumber(
                                bluetoothDevice.address,
                                response.value
                            )
                            logger.verbose(
                                TAG,
                                "initialize() readChar [deviceSerialNumberCharacteristic (Number only)] response = " + response.value.toInt()
                                    .toString()
                            )
                        } catch (e: Exception) {
                            logger.verbose(
                                TAG,
                                "initialize() skipped over"
                            )
                        }
                    }
                }
            }

            // Reads the current value once, so the repository holds a state before the first
            // notification of this characteristic arrives.
            if (sensorNotificationConnectionCharacteristic != null) {
                scope.launch(exceptionHandler) {
                    val response =
                        readCharacteristic(sensorNotificationConnectionCharacteristic)
                            .suspendForValidResponse<SensorNotificationConnectionDataCallback>()
                    repository.emitNewSensorNotificationConnection(
                        bluetoothDevice.address,
                        response.value
                    )
                    logger.verbose(
                        TAG, "initialize() readChar [sensorNotificationConnectionCharacteristic] response = "
                                + response.value.toInt().toString()
                    )
                }
            }

            // On a device where the optional SEN characteristics were not found, this field and
            // the next ones are null. The flows are registered anyway.
            setNotificationCallback(compressionsPerMinuteCharacteristic).asValidResponseFlow<CompressionsPerMinuteDataCallback>()
                .onEach {
                    try {
                        repository.emitNewCompressionsPerMinute(bluetoothDevice.address, it.value)
                    } catch (e: Exception) {
                        logger.verbose(
                            TAG,
                            "initialize() setNotificationCallback [compressionsPerMinuteCharacteristic] exception = " + e.toString()
                        )
                    }
                }
                .launchIn(scope)

            // The one-off read is emitted as the starting count. Running totals from the
            // notification flow below go to emitNewTotalCompressions instead.
            totalCompressionsCharacteristic?.let { gattCharacteristic ->

                scope.launch(exceptionHandler) {
                    val response =
                        readCharacteristic(gattCharacteristic)
                            .suspendForValidResponse<TotalCompressionsDataCallback>()

                    repository.emitNewStartingCompressions(bluetoothDevice.address, response.value)
                    logger.verbose(
                        TAG, "initialize() readChar [totalCompressionsCharacteristic] response = "
                                + response.value.toString()
                    )
                }

            }

            // Registered after the starting read above, and this flow also feeds
            // emitNewTotalCompressions for each later notification.
            setNotificationCallback(totalCompressionsCharacteristic).asValidResponseFlow<TotalCompressionsDataCallback>()
                .onEach {
                    try {
                        repository.emitNewTotalCompressions(bluetoothDevice.address, it.value)
                    } catch (e: Exception) {
                        logger.verbose(
                            TAG,
                            "initialize() setNotificationCallback [totalCompressionsCharacteristic] exception = " + e.toString()
                        )
                    }
                }
                .launchIn(scope)

            setNotificationCallback(totalBreathsCharacteristic).asValidResponseFlow<TotalBreathsDataCallback>()
                .onEach {
                    try {
                        repository.emitNewTotalBreaths(bluetoothDevice.address, it.value)
                    } catch (e: Exception) {
                        logger.verbose(
                            TAG,
                            "initialize() setNotificationCallback [totalBreathsCharacteristic] exception = " + e.toString()
                        )
                    }
                }
                .launchIn(scope)

            setNotificationCallback(recoilCharacteristic).asValidResponseFlow<RecoilDataCallback>()
                .onEach {
                    try {
                        repository.emitNewRecoil(bluetoothDevice.address, it.value)
                    } catch (e: Exception) {
                        logger.verbose(
                            TAG,
                            "initialize() setNotificationCallback [recoilCharacteristic] exception = " + e.toString()
                        )
                    }
                }
                .launchIn(scope)

            setNotificationCallback(currentLEDStateCharacteristic).asValidResponseFlow<CurrentLEDStateDataCallback>()
                .onEach {
                    try {
                        repository.emitNewCurrentLEDState(bluetoothDevice.address, it.value)
                    } catch (e: Exception) {
                        logger.verbose(
                            TAG,
                            "initialize() setNotificationCallback [currentLEDStateCharacteristic] exception = " + e.toString()
                        )
                    }
                }
                .launchIn(scope)

            /*********************************************************************************************
             *
             * ENABLE NOTIFICATIONS
             *
             *********************************************************************************************/

            scope.launch(exceptionHandler) {
                // The notification callbacks above are attached before these enables run, so the
                // first notifications already have a collector. A failing enable reaches
                // exceptionHandler and does not affect the other five.
                enableNotifications(sensorNotificationConnectionCharacteristic).suspend()
            }

            scope.launch(exceptionHandler) {
                enableNotifications(sensorDataValueCharacteristic).suspend()
            }

            scope.launch(exceptionHandler) {
                enableNotifications(compressionsPerMinuteCharacteristic).suspend()
            }

            scope.launch(exceptionHandler) {
                enableNotifications(totalCompressionsCharacteristic).suspend()
            }

            scope.launch(exceptionHandler) {
                enableNotifications(totalBreathsCharacteristic).suspend()
            }

            scope.launch(exceptionHandler) {
                enableNotifications(recoilCharacteristic).suspend()
            }
        }
    }
    //endregion

    //region Read helpers
    /**
     * Reads a string characteristic and return the value in the callback.
     *
     * @param characteristic characteristic reference for this string reading.
     * @param complete callback function that will return the reading data.
     */
    private inline fun <reified T: StringDataCallback> getString(
        characteristic : BluetoothGattCharacteristic?,
        crossinline complete: (String, String) -> Unit
    ) {
        // Returns at once when the characteristic is null. Otherwise it sets the status to
        // PENDING, then to SUCCESS after complete has run, or to FAILED for invalid data, a failed
        // request or a disconnect. Any other exception goes to exceptionHandler and leaves the
        // status PENDING.
        characteristic?.let {
            scope.launch(exceptionHandler) {
                // Read when the coroutine starts. With no device attached, the status is stored
                // under the empty address.
                val address = bluetoothDevice?.address ?: ""
                repository.setRequestStatus(address, RequestStatus.PENDING)
                try {
                    var device: BluetoothDevice? = null
                    // before runs just before the request goes out and records the target device.
                    // onDataReceived needs that device, and the !! below relies on before having
                    // run, which it has by the time suspend returns data.
                    val data = readCharacteristic(characteristic)
                        .before {
                            device = it
                        }
                        .suspend()
                    // The response type is instantiated from the reified type parameter.
                    val value = T::class.java.newInstance()
                        .apply { onDataReceived(device!!, data) }
                    if (!value.isValid) {
                        // Throwing into the catch below puts the FAILED status for invalid data in
                        // the same place as the request failures.
                        throw InvalidDataException(value)
                    } else {
                        complete(address, value.value)
                    }
                    repository.setRequestStatus(address, RequestStatus.SUCCESS)
                } catch (e: InvalidDataException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                } catch (e: RequestFailedException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                } catch (e: DeviceDisconnectedException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                }
            }
        }
    }

    /**
     * Reads a byte characteristic and return the value in the callback.
     *
     * @param characteristic characteristic reference for this byte reading.
     * @param complete callback function that will return the reading data.
     */
    private inline fun <reified T: ByteDataCallback> getByte(
        characteristic : BluetoothGattCharacteristic?,
        crossinline complete: (String, Byte) -> Unit
    ) {
        // Same request and status flow as getString, for a one-byte value. The Byte passed to
        // complete is signed, so a raw 0xC8 arrives as -56.
        characteristic?.let {
            scope.launch(exceptionHandler) {
                val address = bluetoothDevice?.address ?: ""
                repository.setRequestStatus(address, RequestStatus.PENDING)
                try {
                    var device: BluetoothDevice? = null
                    val data = readCharacteristic(characteristic)
                        .before {
                            device = it
                        }
                        .suspend()
                    // The response type is instantiated from the reified type parameter.
                    val value = T::class.java.newInstance()
                        .apply { onDataReceived(device!!, data) }
                    if (!value.isValid) {
                        throw InvalidDataException(value)
                    } else {
                        complete(address, value.value)
                    }
                    repository.setRequestStatus(address, RequestStatus.SUCCESS)
                } catch (e: InvalidDataException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                } catch (e: RequestFailedException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                } catch (e: DeviceDisconnectedException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                }
            }
        }
    }

    /**
     * Same flow as getString for a 16-bit value. complete is noinline so the launched coroutine
     * can capture it, while getString and getByte use crossinline for the same need.
     */
    private inline fun <reified T : ShortDataCallback> getShort(characteristic: BluetoothGattCharacteristic?,
                                                                noinline complete: (String, Short) -> Unit) {
        if (characteristic != null) {
            scope.launch(exceptionHandler) {
                val address: String = bluetoothDevice?.address ?: ""
                repository.setRequestStatus(address, RequestStatus.PENDING)
                try {
                    // The device the request was sent to is needed to parse the response
                    var device: BluetoothDevice? = null
                    val data = readCharacteristic(characteristic)
                        .before { d -> device = d }
                        .suspend()

                    val callback = T::class.java
                        .newInstance()
                        .apply {
                            onDataReceived(device!!, data)
                        }

                    if (callback.isValid) {
                        val value = callback.value
                        complete(address, value)
                        // SUCCESS is set only after complete has returned. If complete throws, the
                        // status stays PENDING.
                        repository.setRequestStatus(address, RequestStatus.SUCCESS)
                    } else {
                        throw InvalidDataException(callback)
                    }
                } catch (e: InvalidDataException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                } catch (e: RequestFailedException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                } catch (e: DeviceDisconnectedException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                }
            }
        }
    }

    private inline fun <reified T : IntDataCallback> getInt(characteristic: BluetoothGattCharacteristic?,
                                                            noinline complete: (String, Int) -> Unit) {
        if (characteristic != null) {
            scope.launch(exceptionHandler) {
                val address: String = bluetoothDevice?.address ?: ""
                repository.setRequestStatus(address, RequestStatus.PENDING)
                try {
                    // The device the request was sent to is needed to parse the response
                    var device: BluetoothDevice? = null
                    val data = readCharacteristic(characteristic)
                        .before { d -> device = d }
                        .suspend()

                    val callback = T::class.java
                        .newInstance()
                        .apply {
                            onDataReceived(device!!, data)
                        }

                    if (callback.isValid) {
                        val value = callback.value
                        complete(address, value)
                        repository.setRequestStatus(address, RequestStatus.SUCCESS)
                    } else {
                        throw InvalidDataException(callback)
                    }
                } catch (e: InvalidDataException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                } catch (e: RequestFailedException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                } catch (e: DeviceDisconnectedException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                }
            }
        }
    }
    //endregion

    //region Commands
    private fun set(
        characteristic: BluetoothGattCharacteristic?, value: ByteArray,
        writeType: Int = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    ) {

        // falls back to an empty address when no device is connected
        val deviceAddress = bluetoothDevice?.address ?: ""

        // Returns without any status change when characteristic is null. Otherwise the request is
        // queued by enqueue, which returns at once. The status is updated later from whichever of
        // invalid, fail or done the library calls.
        characteristic?.let { characteristic ->
            repository.setRequestStatus(deviceAddress, RequestStatus.PENDING)
            // The callbacks use deviceAddress as it was when set was called, even if they run
            // after the device has changed.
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
        // Packs the value into a one-byte array. For example, setByte(c, 110) sends the single
        // byte 0x6E.
        val arrayByte = ByteBuffer.allocate(1)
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
        arrayByte.put(value.toByte())

        set(characteristic, arrayByte.array(), writeType)
    }

    private fun setShort(
        characteristic: BluetoothGattCharacteristic?, value: Short,
        writeType: Int = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    ) {
        // Little-endian order puts the low byte first. For example, 300 (0x012C) is sent as the
        // bytes 0x2C, 0x01.
        val arrayShort = ByteBuffer.allocate(2)
        arrayShort.order(ByteOrder.LITTLE_ENDIAN)
        arrayShort.putShort(value)

        set(characteristic, arrayShort.array(), writeType)
    }

    private fun setInt(
        characteristic: BluetoothGattCharacteristic?, value: Int,
        writeType: Int = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    ) {
        val arrayInt = ByteBuffer.allocate(4)
        arrayInt.order(ByteOrder.LITTLE_ENDIAN)
        arrayInt.putInt(value)

        set(characteristic, arrayInt.array(), writeType)
    }


    fun getDeviceName() {
        deviceNameCharacteristic?.let {
            // Passes the same repository method that initialize uses for its one-off read, so both
            // paths update the same value.
            getString<DeviceNameDataCallback>(it, repository::emitNewDeviceName)
        }
    }

    /**
     * The name is sent as its UTF-8 bytes. For example, "Ana" is 3 bytes and "é" is 2. The write
     * does nothing when the Generic Access name characteristic was not found.
     */
    fun setDeviceName(value: String) {
        set(deviceNameCharacteristic, value.toByteArray(Charsets.UTF_8))
    }

    fun setAlert(value: Byte) {
        // Sends one byte to the Immediate Alert characteristic. The required check guaranteed that
        // this characteristic takes write requests when the service was present.
        setByte(alertCharacteristic, value)
    }

    fun getBatteryLevel() {
        batteryLevelCharacteristic?.let {
            // Widens the signed Byte with toInt() before handing it over, as initialize does for
            // its own battery read.
            getByte<BatteryLevelDataCallback>(it) { address, value -> repository.emitNewBatteryLevel(address, value.toInt()) }
        }
    }

    fun getWriteableDeviceName() {
        writeableDeviceNameCharacteristic?.let {
            getString<WriteableDeviceNameDataCallback>(it, repository::emitNewWriteableDeviceName)
        }
    }

    /**
     * UTF-8 bytes, as in setDeviceName, but written to the DEV service characteristic instead of
     * the Generic Access one.
     */
    fun setWriteableDeviceName(value: String) {
        set(writeableDeviceNameCharacteristic, value.toByteArray(Charsets.UTF_8))
    }

    fun getBreathCalibration() {
        breathCalibrationCharacteristic?.let {
            // Reads the calibration as a 16-bit Short. setBreathCalibration writes it back as two
            // little-endian bytes.
            getShort<BreathCalibrationDataCallback>(it, repository::emitNewBreathCalibration)
        }
    }

    fun setBreathCalibration(value: Short) {
        setShort(breathCalibrationCharacteristic, value)
    }

    fun getColorNumber() {
        colorNumberCharacteristic?.let {
            // getColorNumber and getColorId read the same characteristic. The callback type
            // decides whether it is parsed as a 16-bit colour number or a one-byte colour. These
            // are the same two parses initialize tries in turn.
            getShort<ColorNumberDataCallback>(it, repository::emitNewColorNumber)
        }
    }

    fun setColorNumber(value: Short) {
        // Writes two little-endian bytes. setColorId writes a single byte to the same
        // characteristic.
        setShort(colorNumberCharacteristic, value)
    }

    fun getColorId() {
        colorNumberCharacteristic?.let {
            getByte<ColorDataCallback>(it, repository::emitNewColor)
        }
    }

    fun setColorId(value: Byte) {
        setByte(colorNumberCharacteristic, value)
    }

    fun getNumberId() {
        deviceSerialNumberCharacteristic?.let {
            // Reads the device serial number characteristic as one byte. getDeviceSerialNumber
            // reads the same characteristic as a string.
            getByte<NumberDataCallback>(it, repository::emitNewNumber)
        }
    }

    fun setNumberId(value: Byte) {
        // One byte to the same characteristic that setDeviceSerialNumber fills with a UTF-8
        // string.
        setByte(deviceSerialNumberCharacteristic, value)
    }

    fun getDeviceFirmwareVersion() {
        firmwareRevisionCharacteristic?.let {
            // Reads the Device Information firmware revision string on demand, with the same
            // status reporting as every getString call.
            getString<FirmwareRevisionDataCallback>(it, repository::emitNewFirmwareRevision)
        }
    }

    fun getDeviceSerialNumber() {
        deviceSerialNumberCharacteristic?.let {
            getString<DeviceSerialNumberDataCallback>(it, repository::emitNewDeviceSerialNumber)
        }
    }

    fun setDeviceSerialNumber(value: String) {
        set(deviceSerialNumberCharacteristic, value.toByteArray(Charsets.UTF_8))
    }

    fun setBuzzerVolume(value: Byte) {
        // ?: return leaves without any request when the optional buzzer characteristic was not
        // found. The local val shadows the field from here on.
        val buzzerVolumeCharacteristic = buzzerVolumeCharacteristic ?: return
        setByte(buzzerVolumeCharacteristic, value)
    }

    fun getBuzzerVolume() {
        val buzzerVolumeCharacteristic = buzzerVolumeCharacteristic ?: return
        // Same early return as setBuzzerVolume. The value is then read as one byte through
        // getByte.
        getByte<BuzzerVolumeDataCallback>(buzzerVolumeCharacteristic, repository::emitNewBuzzerVolume)
    }

    fun getSensorNotificationConnection() {
        sensorNotificationConnectionCharacteristic?.let {
            // One-off read of the value that initialize also keeps up to date through
            // notifications.
            getByte<SensorNotificationConnectionDataCallback>(it, repository::emitNewSensorNotificationConnection)
        }
    }

    fun getCompressionsPerMinute() {
        val compressionsPerMinuteCharacteristic = compressionsPerMinuteCharacteristic ?: return
        // Unlike the generic helpers, this uses suspendForValidResponse, so parsing and validation
        // happen inside the library without before or newInstance.
        scope.launch(exceptionHandler) {
            val deviceAddress = bluetoothDevice?.address ?: ""
            repository.setRequestStatus(deviceAddress, RequestStatus.PENDING)
            // Invalid data, a failed request or a disconnect marks the request FAILED. Any other
            // exception goes to exceptionHandler, and the status stays PENDING.
            try {
                val response =
                    readCharacteristic(compressionsPerMinuteCharacteristic)
                        .suspendForValidResponse<CompressionsPerMinuteDataCallback>()
                repository.emitNewCompressionsPerMinute(
                    deviceAddress,
                    response.value
                )
                repository.setRequestStatus(deviceAddress, RequestStatus.SUCCESS)
            }
            catch (e: InvalidDataException) {
                repository.setRequestStatus(deviceAddress, RequestStatus.FAILED)
            } catch (e: RequestFailedException) {
                repository.setRequestStatus(deviceAddress, RequestStatus.FAILED)
            } catch (e: DeviceDisconnectedException) {
                repository.setRequestStatus(deviceAddress, RequestStatus.FAILED)
            }
        }
    }

    fun setCompressionsPerMinute(value: Byte) {

        // Writes one byte when the characteristic exists. This call logs through android.util.Log
        // directly instead of the injected logger.
        compressionsPerMinuteCharacteristic?.let { c ->
            android.util.Log.v(
                "DeviceManager",
                "OTA Update -> setCompressionsPerMinute where value = $value and c (char) = $c"
            )
            setByte(c, value)
        }
    }

    fun getTotalCompressions() {
        // The same read flow as getShort, with a concrete callback instead of reflection. The
        // value goes to emitNewTotalCompressions, the running total, not to the starting count
        // that initialize emits.
        totalCompressionsCharacteristic?.let { c ->
            scope.launch(exceptionHandler) {
                val address = bluetoothDevice?.address ?: ""
                repository.setRequestStatus(address, RequestStatus.PENDING)
                try {
                    var device: BluetoothDevice? = null
                    val data: Data = readCharacteristic(c)
                        .before { d -> device = d }
                        .suspend()
                    val callback = TotalCompressionsDataCallback()
                    callback.onDataReceived(device!!, data)
                    if (callback.isValid) {
                        repository.emitNewTotalCompressions(address, callback.value)
                    } else {
                        throw InvalidDataException(callback)
                    }
                    repository.setRequestStatus(address, RequestStatus.SUCCESS)
                } catch (e: InvalidDataException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                } catch (e: RequestFailedException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                } catch (e: DeviceDisconnectedException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                }
            }
        }
    }

    fun shouldIgnoreCompressions(ignore: Boolean) {
        compressionsPerMinuteCharacteristic?.let { c ->
            if (ignore)
                // Writes 0 when ignore is true and 110 otherwise, as one byte to the
                // compressions-per-minute characteristic. Nothing is sent when that characteristic
                // was not found.
                setByte(c, 0)
            else
                setByte(c, 110)
        }
    }

    fun getTotalBreaths() {
        // Same flow as getTotalCompressions, for the total-breaths characteristic.
        totalBreathsCharacteristic?.let { c ->
            scope.launch(exceptionHandler) {
                val address = bluetoothDevice?.address ?: ""
                repository.setRequestStatus(address, RequestStatus.PENDING)
                try {
                    var device: BluetoothDevice? = null
                    val data: Data = readCharacteristic(c)
                        .before { d -> device = d }
                        .suspend()
                    val callback = TotalBreathsDataCallback()
                    callback.onDataReceived(device!!, data)
                    if (callback.isValid) {
                        repository.emitNewTotalBreaths(address, callback.value)
                    } else {
                        throw InvalidDataException(callback)
                    }
                    repository.setRequestStatus(address, RequestStatus.SUCCESS)
                } catch (e: InvalidDataException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                } catch (e: RequestFailedException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                } catch (e: DeviceDisconnectedException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                }
            }
        }
    }

    fun getRecoil() {
        // Same flow as getTotalCompressions. The parsed recoil value goes to emitNewRecoil.
        recoilCharacteristic?.let { c ->
            scope.launch(exceptionHandler) {
                val address = bluetoothDevice?.address ?: ""
                repository.setRequestStatus(address, RequestStatus.PENDING)

                try {
                    var device: BluetoothDevice? = null
                    val data: Data = readCharacteristic(c)
                        .before { d -> device = d }
                        .suspend()
                    val callback = RecoilDataCallback()
                    callback.onDataReceived(device!!, data)
                    if (callback.isValid) {
                        repository.emitNewRecoil(address, callback.value)
                    } else {
                        throw InvalidDataException(callback)
                    }

                    repository.setRequestStatus(address, RequestStatus.SUCCESS)
                } catch (e: InvalidDataException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                } catch (e: RequestFailedException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                } catch (e: DeviceDisconnectedException) {
                    repository.setRequestStatus(address, RequestStatus.FAILED)
                }
            }
        }
    }

    fun resetCompressionCount() {
        val c = totalCompressionsCharacteristic
        // Writes a single 0 byte to the total-compressions characteristic. When the field is null,
        // set skips the request and no status is written.
        setByte(c, 0)
    }

    fun resetBreathCount() {
        val c = totalBreathsCharacteristic
        // Writes a single 0 byte to the total-breaths characteristic, handled like
        // resetCompressionCount.
        setByte(c, 0)
    }

    fun getCurrentLEDState() {
        // The LED state characteristic is not part of any support check, so whether this read
        // happens does not depend on type.
        currentLEDStateCharacteristic?.let { c ->
            getByte<CurrentLEDStateDataCallback>(c, repository::emitNewCurrentLEDState)
        }
    }

    fun setLEDFeedbackControl(value: Byte) {
        // One byte to the LED feedback control. When the optional check passed, that
        // characteristic was confirmed to take write requests.
        setByte(ledFeedbackControlCharacteristic, value)
    }

    fun setDFU(value: DFU) {

    }
    //endregion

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


    //region Exception Handler
    private class DeviceManagerExceptionHandler(
        private val owner: CoroutineExceptionHandler.Key,
        private val manager: DeviceManager
    ) : CoroutineExceptionHandler {
        override val key: CoroutineContext.Key<*>
            get() = owner

        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }
    //endregion
}

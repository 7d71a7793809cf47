package com.quadelix.cpr.ble.profile

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import com.quadelix.cpr.ble.profile.data.DeviceRepository
import com.quadelix.cpr.logging.Log
import dagger.hilt.android.EntryPointAccessors
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import no.nordicsemi.android.ble.livedata.ObservableBleManager

@SuppressLint("MissingPermission")
class DeviceManager(
    context: Context,
    private val scope: CoroutineScope,
    internal val repository: DeviceRepository,
    var automaticInitialization: Boolean = false
) : ObservableBleManager(context) {
    enum class Type {
        LEGACY,
        QUADELIX
    }

    /**
     * Starts as LEGACY; only this class can change it.
     */
    var type: Type = Type.LEGACY
        private set

    lateinit var logger: Log

    init {
        // The constructor takes runtime arguments and has no @Inject, so the logger comes from the
        // application-level Hilt graph. The !! throws NullPointerException if the context has no
        // application context.
        logger = EntryPointAccessors.fromApplication(
            context.applicationContext!!,
            DeviceManagerEntryPoint::class.java
        ).logger()
    }

    // Device Information Service
    private var systemIdCharacteristic: BluetoothGattCharacteristic? = null
    private var modelNumberCharacteristic: BluetoothGattCharacteristic? = null
    private var serialNumberCharacteristic: BluetoothGattCharacteristic? = null
    private var firmwareRevisionCharacteristic: BluetoothGattCharacteristic? = null
    private var hardwareRevisionCharacteristic: BluetoothGattCharacteristic? = null
    private var softwareRevisionCharacteristic: BluetoothGattCharacteristic? = null
    private var manufacturerNameCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * A new callback object is built on each call; it holds no state of its own.
     */
    override fun getGattCallback(): BleManagerGattCallback {
        return DeviceBleManagerGattCallback()
    }

    interface DeviceManagerEntryPoint {
        fun logger(): Log
    }

    companion object {
        val clazz = DeviceManager::class.java
        /**
         * Evaluates to "DeviceManager".
         */
        val TAG: String = clazz.simpleName

        // Generic Access Service
        private val GENERIC_ACCESS_SERVICE_UUID = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb")
        /**
         * The 16-bit assigned numbers are expanded onto the Bluetooth base UUID, e.g. 0x2A00
         * becomes 00002A00-0000-1000-8000-00805f9b34fb.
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
        /**
         * These share the service's 128-bit base and differ only in the first group: f0001110 is
         * the service, f0001111 to f0001115 its characteristics.
         */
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
         * UUID.fromString ignores hex case, so these upper-case entries compare equal to
         * lower-case spellings of the same value.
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
         * This characteristic is built on the Bluetooth base UUID, while its service uses the
         * vendor base.
         */
        private val DFU_CHARACTERISTIC_UUID = UUID.fromString("00000001-0000-1000-8000-00805f9b34fb")
    }

    // Device characteristics
    // Generic Access
    private var deviceNameCharacteristic: BluetoothGattCharacteristic? = null
    private var appearanceCharacteristic: BluetoothGattCharacteristic? = null
    private var peripheralPreferredConnectionParametersCharacteristic: BluetoothGattCharacteristic? = null
    private var centralAddressResolutionCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Inner, not nested, so the callback can read and assign this manager's characteristic fields.
     */
    private inner class DeviceBleManagerGattCallback: BleManagerGattCallback() {

    }

    // Immediate Alert
    private var alertCharacteristic: BluetoothGattCharacteristic? = null

    // Battery Service
    private var batteryLevelCharacteristic: BluetoothGattCharacteristic? = null

    // Device Information & Settings Service
    private var writeableDeviceNameCharacteristic: BluetoothGattCharacteristic? = null
    private var breathCalibrationCharacteristic: BluetoothGattCharacteristic? = null
    private var colorNumberCharacteristic: BluetoothGattCharacteristic? = null
    private var deviceSerialNumberCharacteristic: BluetoothGattCharacteristic? = null
    private var buzzerVolumeCharacteristic: BluetoothGattCharacteristic? = null

    // Sensor Service
    private var sensorNotificationConnectionCharacteristic: BluetoothGattCharacteristic? = null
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
     * Drives the cache-clearing rule in shouldClearCacheWhenDisconnected.
     */
    private var supported = false
    private var optional = false

    private val exceptionHandler: CoroutineExceptionHandler

    init {
        // Passing the CoroutineExceptionHandler companion as the key makes this handler the one
        // found when a coroutine context is searched for an exception handler.
        exceptionHandler = DeviceManagerExceptionHandler(CoroutineExceptionHandler, this)
    }

    //region BleManager implementation

    override fun shouldClearCacheWhenDisconnected(): Boolean {
        // Until supported becomes true (it starts false), the GATT cache is cleared on every
        // disconnect, so the next connection rediscovers services instead of reusing the cached
        // table.
        return !supported
    }

    //endregion

    //region Exception Handler
    private class DeviceManagerExceptionHandler(
        private val owner: CoroutineExceptionHandler.Key,
        private val manager: DeviceManager
    ) : CoroutineExceptionHandler {
        /**
         * Must stay CoroutineExceptionHandler.Key; under any other key,
         * context[CoroutineExceptionHandler] would not find this handler and exceptions would go
         * to the default one.
         */
        override val key: CoroutineContext.Key<*>
            get() = owner

        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }
    //endregion
}

package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context

import com.quadelix.cpr.ble.profile.callback.AppearanceDataCallback
import com.quadelix.cpr.ble.profile.callback.BatteryLevelDataCallback
import com.quadelix.cpr.ble.profile.callback.BreathCalibrationDataCallback
import com.quadelix.cpr.ble.profile.callback.ColorDataCallback
import com.quadelix.cpr.ble.profile.callback.ColorNumberDataCallback
import com.quadelix.cpr.ble.profile.callback.CompressionsPerMinuteDataCallback
import com.quadelix.cpr.ble.profile.callback.CurrentLEDStateDataCallback
import com.quadelix.cpr.ble.profile.callback.DeviceNameDataCallback
import com.quadelix.cpr.ble.profile.callback.DeviceSerialNumberDataCallback
import com.quadelix.cpr.ble.profile.callback.FirmwareRevisionDataCallback
import com.quadelix.cpr.ble.profile.callback.HardwareRevisionDataCallback
import com.quadelix.cpr.ble.profile.callback.ManufacturerNameDataCallback
import com.quadelix.cpr.ble.profile.callback.ModelNumberDataCallback
import com.quadelix.cpr.ble.profile.callback.NumberDataCallback
import com.quadelix.cpr.ble.profile.callback.RecoilDataCallback
import com.quadelix.cpr.ble.profile.callback.SensorDataValuesDataCallback
import com.quadelix.cpr.ble.profile.callback.SensorNotificationConnectionDataCallback
import com.quadelix.cpr.ble.profile.callback.SerialNumberDataCallback
import com.quadelix.cpr.ble.profile.callback.SoftwareRevisionDataCallback
import com.quadelix.cpr.ble.profile.callback.SystemIDDataCallback
import com.quadelix.cpr.ble.profile.callback.TotalBreathsDataCallback
import com.quadelix.cpr.ble.profile.callback.TotalCompressionsDataCallback
import com.quadelix.cpr.ble.profile.callback.WriteableDeviceNameDataCallback
import com.quadelix.cpr.ble.profile.data.DeviceRepository

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import no.nordicsemi.android.ble.exception.InvalidDataException
import no.nordicsemi.android.ble.ktx.asValidResponseFlow
import no.nordicsemi.android.ble.ktx.suspend
import no.nordicsemi.android.ble.ktx.suspendForValidResponse
import no.nordicsemi.android.ble.livedata.ObservableBleManager

@Suppress("BlockingMethodInNonBlockingContext")
@ExperimentalCoroutinesApi
@ExperimentalStdlibApi
class DeviceManager(context: Context) : ObservableBleManager(context) {

    /**
     * All launched reads, flow collectors and repository emits in this class run on the main
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Logs exceptions that escape coroutines started with scope.launch(exceptionHandler), such as
     * a failed or invalid read. Without it they would go to the thread's uncaught exception
     * handler. Flows started with launchIn do not get this handler, so their onEach bodies catch
     * their own exceptions.
     */
    private val exceptionHandler = CoroutineExceptionHandler { context, exception ->
        logger.verbose(
            TAG,
            "coroutineExceptionHandler context = " + context.toString() + " exception = " + exception.toString()
        );
    }

    /*********************************************************************************************
     *
     * GATT Characteristics
     *
     *********************************************************************************************/

    private var deviceNameCharacteristic: BluetoothGattCharacteristic? = null
    private var appearanceCharacteristic: BluetoothGattCharacteristic? = null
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
    private var sensorDataValueCharacteristic: BluetoothGattCharacteristic? = null
    private var sensorNotificationConnectionCharacteristic: BluetoothGattCharacteristic? = null
    private var compressionsPerMinuteCharacteristic: BluetoothGattCharacteristic? = null
    private var totalCompressionsCharacteristic: BluetoothGattCharacteristic? = null
    private var totalBreathsCharacteristic: BluetoothGattCharacteristic? = null
    private var recoilCharacteristic: BluetoothGattCharacteristic? = null
    private var currentLEDStateCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Receives every value read or notified here, each keyed by the device address.
     */
    internal val repository = DeviceRepository()

    /**
     * Does nothing when getBluetoothDevice() returns null. The characteristic fields must already
     * be assigned when this runs. Notification callbacks are set synchronously here, while
     * notifications are only enabled later in launched coroutines, so the first notifications
     * already have a handler.
     */
    fun initialize() {

        getBluetoothDevice()?.let { bluetoothDevice ->

            /*********************************************************************************************
             *
             * NOTIFICATION REGISTRATION
             *
             *********************************************************************************************/

            setNotificationCallback(sensorNotificationConnectionCharacteristic)
                .asValidResponseFlow<SensorNotificationConnectionDataCallback>()
                .onEach {
                    // Catching inside onEach keeps the collector running. An exception escaping
                    // onEach would end the flow, and later notifications from this characteristic
                    // would no longer reach the repository.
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
                // suspendForValidResponse throws when the read fails or the parsed data is marked
                // invalid. In that case the emit and log below are skipped and the exception goes
                // to exceptionHandler.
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
                repository.emitNewBatteryLevel(bluetoothDevice.address, response.value)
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
                repository.emitNewBreathCalibration(bluetoothDevice.address, response.value)
                logger.verbose(
                    TAG, "initialize() readChar [breathCalibrationCharacteristic] response = "
                            + response.value.toInt().toString()
                )
            }

            scope.launch(exceptionHandler) {
                // Any exception here falls back to a second read of the same characteristic,
                // parsed as ColorDataCallback. That covers both a failed read and data the
                // ColorNumber parser rejects. The fallback result goes to emitNewColor, not
                // emitNewColorNumber. If the second read also throws, the exception reaches
                // exceptionHandler and nothing is emitted.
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

            // The read and its fallback are attempted only when the characteristic exists.
            if (deviceSerialNumberCharacteristic != null) {
                scope.launch(exceptionHandler) {
                    // Only InvalidDataException leads to the plain-number re-read below. Any other
                    // failure of the first read leaves this block and is logged by
                    // exceptionHandler. A failure of the re-read is caught here and only logged,
                    // so nothing is emitted for this characteristic.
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

            // Reads the current connection state once, so the repository has a value before any
            // notification arrives. It uses the same emit as the notification handler above. It is
            // skipped when the characteristic is absent.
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

            // The value read once at connection is emitted as the starting compressions. Later
            // notifications from the same characteristic, set up below, go to
            // emitNewTotalCompressions instead. So the repository gets the initial count and later
            // counts through separate calls.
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

            // No enableNotifications call for this characteristic follows in this method, unlike
            // the other notification callbacks here.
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
                // Each enable runs in its own coroutine on the main thread. They are launched
                // after all the reads above, so they start after them. A failed enable is only
                // logged by exceptionHandler.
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
}

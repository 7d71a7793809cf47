/*
 * Runs a Bluetooth LE scan for the device-selection screen and publishes the results through two
 * LiveData holders: found devices and the scanner and adapter state. The constructor reads the
 * current Bluetooth and location state into ScannerStateLiveData. It builds a scan callback that
 * accepts only results whose manufacturer data holds one of four keys, then registers receivers
 * that keep that state current. startScan and stopScan check the scannerState flags, so repeated
 * calls do nothing. onCleared unregisters the receivers, and getManikin looks up stored manikin
 * data by device address through PreferenceManager.
 */
package com.quadelix.cpr.ui.select

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import com.quadelix.cpr.R
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import com.quadelix.cpr.ble.utils.Utils.isBleEnabled
import com.quadelix.cpr.ble.utils.Utils.isLocationEnabled
import com.quadelix.cpr.ble.utils.Utils.isLocationRequired
import com.quadelix.cpr.ble.utils.Utils.markLocationNotRequired
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.helpers.PreferenceManager
import com.quadelix.cpr.logging.Log
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

@HiltViewModel
class SelectViewModel @Inject constructor(application: Application) :
    AndroidViewModel(application) {
    companion object {
        val clazz: Class<SelectViewModel> = SelectViewModel::class.java
        /**
         * Log tag for warnings and errors; the verbose logs pass a literal string instead.
         */
        val tag: String = SelectViewModel::class.java.simpleName
    }

    @Inject
    // Injected dependencies can't be private
    lateinit var logger: Log
    @Inject
            // Injected dependencies can't be private
    lateinit var preferenceManager: PreferenceManager

    /**
     * Receives every accepted scan result through deviceDiscovered; clear() empties it.
     */
    val devices = DevicesLiveData()
    private val applicationContext: Context
    val scannerState: ScannerStateLiveData

    // TODO make sure this does not leak. Should only live as long as the viewmodel.
    private val scanCallback: ScanCallback
    /**
     * Both receivers are registered on the application context in init and unregistered in
     * onCleared.
     */
    private val locationProviderChangedReceiver: BroadcastReceiver
    private val bluetoothStateBroadcastReceiver: BroadcastReceiver

    /**
     * registerBroadcastReceivers runs last because it reads both receiver fields, which are not
     * yet assigned before this point.
     */
    init {
        val bleEnabled = isBleEnabled(application)
        val locationEnabled = isLocationEnabled(application)

        scannerState = ScannerStateLiveData(bleEnabled, locationEnabled)

        applicationContext = application.applicationContext

        scanCallback = object : ScanCallback() {
            @SuppressLint("MissingPermission")
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // The name check only controls logging; acceptance below depends solely on
                // manufacturer data.
                if (result.scanRecord?.deviceName != null && result.scanRecord?.deviceName!!.contains("pr", true)) {
                    logger.verbose(
                        "SelectViewModel",
                        "onScanResult | name = "
                                + result.scanRecord?.deviceName
                                + " | manuData = "
                                + result.scanRecord?.manufacturerSpecificData
                    )
                }
                // Results arrive with location off, so location isn't required on this device.
                if (isLocationRequired(getApplication()) && !isLocationEnabled(getApplication())) markLocationNotRequired(
                    getApplication()
                )

                // manufacturerSpecificData is a sparse array keyed by manufacturer ID, and
                // indexOfKey returns a negative value when a key is absent. A record carrying only
                // key 17 passes, while a record with no manufacturer data is dropped.
                val manuData = result.scanRecord?.manufacturerSpecificData

                // Find out how to accept only manikins.
                // We'll filter the scans by manuData.

                // The four accepted formats.
                if (manuData != null && (manuData.indexOfKey(17) >= 0 ||
                            manuData.indexOfKey(6780) >= 0 ||
                            manuData.indexOfKey(767) >= 0 ||
                            manuData.indexOfKey(3) >= 0)
                ) {
                    logger.verbose("SelectViewModel", "Do we get inside the if?")
                    devices.deviceDiscovered(result)
                    scannerState.recordFound()
                } else {
                    return
                }
            }

            // Applies the same four-key filter as onScanResult but skips null entries and does no
            // name logging. An empty batch returns before the location check.
            override fun onBatchScanResults(results: List<ScanResult>) {
                if (results.isEmpty()) return
                // Results arrive with location off, so location isn't required on this device.
                if (isLocationRequired(getApplication()) && !isLocationEnabled(getApplication())) markLocationNotRequired(
                    getApplication()
                )
                for (result: ScanResult? in results) {
                    if (result != null) {
                        val manuData = result.scanRecord?.manufacturerSpecificData
                        if (manuData != null && (manuData.indexOfKey(17) >= 0 ||
                            manuData.indexOfKey(6780) >= 0 ||
                            manuData.indexOfKey(767) >= 0 ||
                            manuData.indexOfKey(3) >= 0)
                        ) {
                            devices.deviceDiscovered(result)
                            scannerState.recordFound()
                        }
                    }
                }
            }

            override fun onScanFailed(errorCode: Int) {
                logger.warning(tag, "Scanning failed with code $errorCode")
                // Only code 2 restarts the scan. stopScan runs first so that isScanning is
                // cleared; otherwise startScan would return at its guard. This works only while
                // Bluetooth is still flagged as enabled, since stopScan returns early otherwise.
                if (errorCode == 2) {
                    // Try to stop the scanning and start it again.
                    stopScan()
                    startScan()
                }
            }
        }

        locationProviderChangedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Reads the live location state instead of intent extras, so each mode-change
                // broadcast simply re-syncs the flag.
                val enabled = isLocationEnabled(context)
                scannerState.setLocationEnabled(enabled)
            }
        }

        bluetoothStateBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Missing extras default to STATE_OFF.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
                val previousState =
                    intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF)
                when (state) {
                    BluetoothAdapter.STATE_ON -> scannerState.bluetoothEnabled()
                    // Acts only on the first step into an off state. For example, ON→TURNING_OFF
                    // stops the scan, but the later TURNING_OFF→OFF does nothing. stopScan must
                    // run before bluetoothDisabled, because stopScan returns early once Bluetooth
                    // is flagged as disabled.
                    BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF -> if (previousState != BluetoothAdapter.STATE_TURNING_OFF && previousState != BluetoothAdapter.STATE_OFF
                    ) {
                        stopScan()
                        scannerState.bluetoothDisabled()
                    }

                    else -> {}
                }
            }
        }

        registerBroadcastReceivers(application)
    }

    /**
     * Matches stored data by the device's address, and the result is nullable.
     */
    fun getManikin(device: DiscoveredBluetoothDevice): Manikin?{
        return preferenceManager.getManikin(device.address)
    }

    override fun onCleared() {
        super.onCleared()

        // Unregisters with the same application instance used for registration in init.
        unregisterBroadcastReceivers(getApplication())
    }

    fun refresh() {
        scannerState.refresh()
    }

    /**
     * Resets both the device list and the scanner state's record tracking, for example before a
     * fresh scan.
     */
    fun clear() {
        devices.clear()
        scannerState.clearRecords()
    }

    @SuppressLint("MissingPermission")
    fun startScan() {
        // This guard keeps the same callback from being started twice while a scan is already
        // running.
        if (scannerState.isScanning) return

        val settings = ScanSettings.Builder().build()

        val scanner = BluetoothLeScannerCompat.getScanner()
        // TODO set filter
        val filters: MutableList<ScanFilter> = ArrayList()
        // A filter built with no criteria matches every advertisement, so all selection happens in
        // the callback's manufacturer-data check.
        val emptyFilter = ScanFilter.Builder().build()
        filters.add(emptyFilter)

        try {
            // From Android S, BLUETOOTH_SCAN is a runtime permission. Without it the method logs
            // and returns without marking scanning as started. Older versions start the scan
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.BLUETOOTH_SCAN
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    logger.warning(tag, "Bluetooth scan permission not granted")
                    return
                }
                scanner.startScan(filters, settings, scanCallback)
                scannerState.scanningStarted()
            } else {
                scanner.startScan(filters, settings, scanCallback)
                scannerState.scanningStarted()
            }
        } catch (e: IllegalArgumentException) {
            // scanningStarted was not reached, so the state stays not scanning and a later
            // startScan can try again.
            logger.error(tag, "Could not start scanning", e)
            Toast.makeText(applicationContext, R.string.scan_failed_internal_error, Toast.LENGTH_SHORT)
                .show()
        }
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        // Skips the stop when nothing is running or Bluetooth is already flagged off.
        if (!scannerState.isScanning || !scannerState.isBluetoothEnabled) return

        val scanner = BluetoothLeScannerCompat.getScanner()
        // Must pass the same callback instance that startScan registered for the scanner to match
        // it.
        scanner.stopScan(scanCallback)
        scannerState.scanningStopped()
    }

    private fun registerBroadcastReceivers(application: Application) {
        // In Android TIRAMISU, you need to specify if a receiver is exported or not using one of the new flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // System broadcasts such as adapter state changes are still delivered to non-exported
            // receivers.
            application.registerReceiver(
                bluetoothStateBroadcastReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
                Context.RECEIVER_NOT_EXPORTED
            )
            application.registerReceiver(
                locationProviderChangedReceiver,
                IntentFilter(LocationManager.MODE_CHANGED_ACTION),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            application.registerReceiver(
                bluetoothStateBroadcastReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            )
            application.registerReceiver(
                locationProviderChangedReceiver,
                IntentFilter(LocationManager.MODE_CHANGED_ACTION)
            )
        }
    }

    private fun unregisterBroadcastReceivers(application: Application) {
        // Ignore failures if a receiver is not registered.
        try {
            // Shares one try block with the next call, so an exception here also skips
            // unregistering the location receiver.
            application.unregisterReceiver(bluetoothStateBroadcastReceiver)
            application.unregisterReceiver(locationProviderChangedReceiver)
        } catch (e: Exception) {
        }
    }
}

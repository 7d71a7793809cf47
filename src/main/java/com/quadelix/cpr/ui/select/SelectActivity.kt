/*
 * Shows the Bluetooth manikin devices found by scanning and decides where the user goes next. The
 * scanner state from SelectViewModel drives startScan, which sets binding flags for four screens:
 * missing location permission, missing Bluetooth permission, Bluetooth off, and scanning. The
 * adapter calls back into this activity with manikin info and selection changes. Tapping one
 * device either opens a configure bottom sheet or connects and opens ConfigureActivity. Continue
 * connects every selected device, checks each manikin's firmware, and then goes to the update
 * flow, to a low-battery error, or to SetupActivity.
 */
package com.quadelix.cpr.ui.select

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.quadelix.cpr.MarginItemDecoration
import com.quadelix.cpr.R
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import com.quadelix.cpr.ble.profile.data.DeviceData
import com.quadelix.cpr.ble.profile.data.DeviceServiceCommandType
import com.quadelix.cpr.ble.profile.view.ConnectEvent
import com.quadelix.cpr.ble.profile.view.DisconnectEvent
import com.quadelix.cpr.ble.profile.view.DisconnectedState
import com.quadelix.cpr.ble.profile.view.DisplayDataState
import com.quadelix.cpr.ble.profile.view.LoadingState
import com.quadelix.cpr.ble.profile.view.OnCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetCompressionsPerMinute
import com.quadelix.cpr.ble.utils.Utils
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.data.ManikinDevice
import com.quadelix.cpr.data.SessionConfig
import com.quadelix.cpr.data.SessionDevice
import com.quadelix.cpr.databinding.ActivitySelectBinding
import com.quadelix.cpr.erf.home_screen.activities.MainActivity
import com.quadelix.cpr.erf.home_screen.activities.MainActivityArgs
import com.quadelix.cpr.ui.BleActivity
import com.quadelix.cpr.ui.configure.ConfigureActivity
import com.quadelix.cpr.ui.configure.ConfigureActivityArgs
import com.quadelix.cpr.ui.setup.SetupActivity
import com.quadelix.cpr.ui.setup.SetupActivityArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The activity is the listener for both the devices adapter and the configure bottom sheet, so the
 * override methods below are called from those components.
 */
class SelectActivity : BleActivity(), DevicesAdapter.DevicesListener,
    ConfigureManikinBottomSheetFragment.ConfigureClickListener {

    override val clazz = SelectActivity.clazz

    /**
     * Scoped to this activity, this view model holds the scanner state and the device list. The
     * inherited viewModel used below is separate and receives per-address connect and disconnect
     * events.
     */
    private val selectViewModel: SelectViewModel by viewModels()
    private lateinit var binding: ActivitySelectBinding
    private lateinit var adapter: DevicesAdapter
    /**
     * Kept so onConfigureClicked can dismiss the sheet it opened.
     */
    private var bottomSheet: ConfigureManikinBottomSheetFragment? = null
    /**
     * Set only when a tapped device's manikin is not valid. onConfigureClicked reads it, and while
     * it is null that method does nothing beyond showing the loading panel.
     */
    private var deviceToConfigure: DiscoveredBluetoothDevice? = null
    /**
     * Filled by getManikinInfo and shrunk by onDeviceSelectionChanges. Devices in this list are
     * disconnected on resume and on back press. Inside the continue listener and
     * handleContinueNavigation, a local variable with the same name hides this field.
     */
    private val devices = mutableListOf<DiscoveredBluetoothDevice>()

    /**
     * Reference version for isFWOutdated. A device version that is lower at the first differing
     * part, or has fewer dot-separated parts, counts as needing an update.
     */
    private var currentFirmware = "1.1.65"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.verbose(tag, "onCreate()")

        // setup with binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select)
        setSupportActionBar(binding.toolbar)

        // RecyclerView setup
        binding.recyclerViewBleDevices.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewBleDevices.addItemDecoration(MarginItemDecoration(resources.getDimensionPixelSize(R.dimen.item_spacing), 0))
        (binding.recyclerViewBleDevices.itemAnimator as? SimpleItemAnimator)?.let {
            it.supportsChangeAnimations = false
        }
        adapter = DevicesAdapter(
            this,
            selectViewModel.devices,
            this,
            this
        )
        binding.recyclerViewBleDevices.adapter = adapter
        binding.recyclerViewBleDevices.addOnScrollListener(object:RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the start of a drag calls adapter.dismiss(). The settling and idle states
                // do not.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    adapter.dismiss()
                }
            }
        })

        // This is called when user interacts with the Request Permission dialog
        val requestLocationPermission = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            // Refresh regardless of whether it's granted, so the screen state is updated.
            selectViewModel.refresh()
        }

        // Which permissions were granted is ignored. The refresh alone updates scannerState, and
        // the observer then re-runs startScan.
        val requestBluetoothPermission = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { grants ->
            selectViewModel.refresh()
        }

        // Each change of the scanner's state (Bluetooth, location, a permission answered) runs the
        // scan again with it while the screen is in front.
        selectViewModel.scannerState.observe(this) { state ->
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) startScan(state)
        }

        // Pull-to-refresh empties the view model, the tracked devices and the adapter together, so
        // no list keeps stale entries. The spinner is stopped at once because nothing here waits
        // for results.
        binding.refreshLayout.setOnRefreshListener {
            selectViewModel.clear()
            devices.clear()
            adapter.clear()
            binding.refreshLayout.isRefreshing = false
        }

        // enable the user to enable location
        binding.noDevices.actionEnableLocation.setOnClickListener {
            openLocationSettings()
        }

        // enable the user to enable bluetooth
        binding.bluetoothOff.actionEnableBluetooth.setOnClickListener {
            requestBluetoothEnabled()
        }

        binding.noLocationPermission.actionGrantLocationPermission.setOnClickListener {
            // Check if we should show rational
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // The request is recorded only when a rationale would be shown. startScan later
                // asks Utils whether the permission is denied forever, to choose between the grant
                // button and the settings button.
                Utils.markLocationPermissionRequested(this)
            }
            // Launch the request permission dialog
            requestLocationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // The recorded request is cleared before sending the user to settings to grant the
        // permission by hand.
        binding.noLocationPermission.actionPermissionSettings.setOnClickListener {
            // Take the user to settings to grant the permission manually.
            Utils.clearLocationPermissionRequested(this)
            openPermissionSettings()
        }

        // The Bluetooth permission buttons are wired only when Utils.isSorAbove() holds. startScan
        // applies the same check before it shows that screen.
        if (Utils.isSorAbove()) {
            binding.noBluetoothPermission.actionGrantBluetoothPermission.setOnClickListener {
                // Check if we should show rational
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.BLUETOOTH_SCAN
                    )
                ) {
                    Utils.markBluetoothScanPermissionRequested(this)
                }
                // Launch the request permission dialog
                requestBluetoothPermission.launch(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                    )
                )
            }
            binding.noBluetoothPermission.actionPermissionSettings.setOnClickListener {
                Utils.clearBluetoothPermissionRequested(this)
                openPermissionSettings()
            }
        }

        // Closes the low-battery error and the loading overlay and leaves the user on the list.
        // Nothing navigates from here.
        binding.selectErrorContinue.setOnClickListener {
            binding.errorContainer.visibility = View.GONE
            binding.selectLoadingPanel.visibility = View.GONE
        }

        // Each selected device gets its own main-thread scope that collects its state flow, and
        // then it is sent a ConnectEvent. Finished devices are gathered in connectedDevices and
        // updateRequiredDevices, which every device's collector shares. Each finished device calls
        // handleContinueNavigation, which acts only once all selected devices are in
        // connectedDevices.
        binding.selectContinue.setOnClickListener {
            val devices = adapter.getSelected()
            val connectedDevices: MutableList<DiscoveredBluetoothDevice> = arrayListOf()
            val updateRequiredDevices: MutableList<DiscoveredBluetoothDevice> = arrayListOf()

            // At this point updateRequiredDevices is always empty. The log shows only the
            // selection.
            logger.verbose("Extensions", "OTA test -> devices = $devices | updateRequiredDevices = $updateRequiredDevices")

            binding.selectLoadingPanel.visibility = View.VISIBLE

            for(device in devices) {
                // Catch state changes because once devices connect this value will be reset
                // so if we need to query FW we won't know the state
                val scope = CoroutineScope(Dispatchers.Main)
                // Counts this manikin's DisplayDataState emissions, so the firmware wait below
                // gives up after a fixed number of them.
                var count = 0
                // Collection starts before the ConnectEvent below is sent, so the states produced
                // by the connection are observed.
                val listener = viewModel.getState(device.device.address).onEach { state ->
                    if(state != LoadingState) {
                        when (state) {
                            is DisplayDataState -> {
                                logger.verbose(
                                    "SelectActivity",
                                    "OTA test -> DisplayDataState checking our devices list = $devices "
                                )
                                // handling for if we've detected a manikin in devices list
                                if (device.device.name?.contains(
                                        "PRO ADULT",
                                        ignoreCase = true
                                    ) == true ||
                                    device.device.name?.contains(
                                        "PRO CHILD",
                                        ignoreCase = true
                                    ) == true ||
                                    device.device.name?.contains(
                                        "PRO INFANT",
                                        ignoreCase = true
                                    ) == true
                                ) {
                                    // Child is checked first, then infant, and any other match
                                    // falls back to ADULT.
                                    if (device.device.name?.contains(
                                            "PRO CHILD",
                                            ignoreCase = true
                                        ) == true
                                    ) {
                                        device.manikin.manikinSizeType =
                                            Manikin.ManikinSizeType.CHILD
                                    } else if (device.device.name?.contains(
                                            "PRO INFANT",
                                            ignoreCase = true
                                        ) == true
                                    ) {
                                        device.manikin.manikinSizeType =
                                            Manikin.ManikinSizeType.INFANT
                                    } else {
                                        device.manikin.manikinSizeType =
                                            Manikin.ManikinSizeType.ADULT
                                    }

                                    // Make sure we're not compressing at a rate while
                                    // doing this.
                                    if(state.data.compressionsPerMinute != 0u) {
                                        logger.verbose(
                                            "Extensions",
                                            "Are we not getting here? CPM should reset"
                                        )
                                        // A zero rate is sent whenever the reported rate is not
                                        // zero. The acceptance check below waits for a later
                                        // emission that reports zero.
                                        viewModel.onEvent(
                                            device.device.address,
                                            OnSetCompressionsPerMinute(0u.toUByte().toByte())
                                        )
                                    }

                                    logger.verbose(
                                        "Extensions",
                                        "OTA test -> BEFORE state.data.firmwareRevision = ${state.data.firmwareRevision}"
                                    )

                                    // A firmware-version request is posted 500 ms later on every
                                    // manikin emission. The Handler post does not belong to scope.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                            viewModel.onEvent(
                                                device.device.address,
                                                OnCommandSelected(
                                                    DeviceServiceCommandType.GET_DEVICE_FIRMWARE_VERSION
                                                )
                                            )
                                        }, 500
                                    )

                                    // This log reads the same state snapshot as the one before it,
                                    // so both show the same value. The version reply can only
                                    // appear in a later emission.
                                    logger.verbose(
                                        "Extensions",
                                        "OTA test -> AFTER state.data.firmwareRevision = ${state.data.firmwareRevision}"
                                    )
                                    // The first ten emissions are accepted only when the rate is 0
                                    // and the firmware is non-empty. With count starting at 0 and
                                    // rising after each emission, the eleventh emission takes the
                                    // else branch and accepts the device whatever it reports. An
                                    // empty firmware then splits to one part, fewer than the
                                    // reference's three, so isFWOutdated returns true.
                                    if (count < 10 ) {
                                        if ( state.data.compressionsPerMinute == 0u &&
                                            state.data.firmwareRevision.isNotEmpty()
                                        ) {
                                            if(isFWOutdated(state.data)) {
                                                updateRequiredDevices.add(device.device)
                                            }
                                            count = 0
                                            connectedDevices.add(device.device)
                                            handleContinueNavigation(updateRequiredDevices, connectedDevices)
                                            // Cancelling ends this device's collection, so it is
                                            // added to connectedDevices only once.
                                            scope.cancel()

                                        }
                                    } else {
                                        if(isFWOutdated(state.data)) {
                                            updateRequiredDevices.add(device.device)
                                        }
                                        count = 0
                                        connectedDevices.add(device.device)
                                        handleContinueNavigation(updateRequiredDevices, connectedDevices)
                                        scope.cancel()
                                    }
                                    count ++
                                } else {
                                    // Devices that are not manikins count as connected on their
                                    // first data state, with no rate or firmware check.
                                    connectedDevices.add(device.device)
                                    handleContinueNavigation(updateRequiredDevices, connectedDevices)
                                    scope.cancel()
                                }
                            }
                            is DisconnectedState -> {
                                // TODO add logic to let user know manikin device disconnected
                            }
                            is LoadingState -> {

                            }
                        }
                    }
                }
                listener.launchIn(scope)
                logger.verbose(
                    "SelectActivity",
                    "Connection Test -> ConnectEvent 2"
                )
                viewModel.onEvent(
                    device.device.address,
                    ConnectEvent(
                        device.device
                    )
                )
            }
        }
    }

    /**
     * Returning to this screen disconnects every tracked device, sets deviceUpdateIndex to -1,
     * empties all lists and scans again with the current scanner state.
     */
    override fun onResume() {
        super.onResume()

        for(device in devices) {
            logger.verbose("Extensions", "Connect Overhaul -> here | state = ${lifecycle.currentState}")
            if(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                logger.verbose("Extensions", "Connect Overhaul -> here 2 | addr = ${device.address}")
                viewModel.onEvent(device.address, DisconnectEvent)
            }
        }

        preferenceManager.deviceUpdateIndex = -1

        // clear all list entries
        devices.clear()
        selectViewModel.clear()
        adapter.clear()

        // refresh list
        startScan()
    }

    override fun onPause() {
        super.onPause()

        /**
         * We want to stop scan as soon as the Activity is no longer visible.
         */

        stopScan()
        // Hiding the overlay here means a screen that is resumed later does not show a leftover
        // loading panel.
        binding.selectLoadingPanel.visibility = View.GONE
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The tracked list is still filled after super.onBackPressed(), so every device in it gets
        // a DisconnectEvent.
        for(device in devices) {
            viewModel.onEvent(device.address, DisconnectEvent)
        }
    }

    /**
     * Outcome of selecting the connect button on the dialog at the
     * bottom of the page to configure the manikin
     */
    override fun onConfigureClicked() {
        // show loading panel
        binding.selectLoadingPanel.visibility = View.VISIBLE

        // Navigation runs after a fixed 2000 ms whatever the connection outcome. No manikin is
        // passed, so ConfigureActivity gets null for it.
        deviceToConfigure?.let { device ->
            bottomSheet?.dismiss()

            // connect to the device
            viewModel.onEvent(
                device.address,
                ConnectEvent(
                    device
                )
            )

            // give the connection time to settle before navigating
            Handler().postDelayed({
                navigateToConfigure(device)
            }, 2000L)
        }
    }

    override fun onDeviceListUpdated(devices: List<ManikinDevice>) {
        // The binding flag is true only when the adapter reports at least one device.
        binding.devicesPresent = devices.isNotEmpty()
    }

    /**
     * A device whose manikin is invalid goes through the bottom sheet, and onConfigureClicked
     * connects it later. A valid one is connected now and opened with its manikin after 2000 ms.
     */
    override fun onDeviceClicked(device: ManikinDevice) {
        // device has been selected to configure

        if (!device.manikin.isValid()) {
            // show bottom sheet for user to configure
            deviceToConfigure = device.device
            bottomSheet = ConfigureManikinBottomSheetFragment.newInstance().apply {
                show(supportFragmentManager, null)
            }
        } else {

            binding.selectLoadingPanel.visibility = View.VISIBLE

            // connect to the device
            viewModel.onEvent(
                device.device.address,
                ConnectEvent(
                    device.device
                )
            )

            // give the connection time to settle before navigating
            Handler().postDelayed({
                navigateToConfigure(device.device, device.manikin)
            }, 2000L)
        }
    }

    override fun getManikin(device: DiscoveredBluetoothDevice): Manikin? {
        // The lookup is done by the view model.
        return selectViewModel.getManikin(device)
    }

    @SuppressLint("MissingPermission")
    override fun getManikinInfo(device: DiscoveredBluetoothDevice) {
        // Without manufacturer data the device is neither tracked nor updated. The first data
        // entry must hold at least two bytes.
        val manufacturerData =
            device.scanResult?.scanRecord?.manufacturerSpecificData ?: return

        // need to save our devices list so OTA flow is informed properly of
        // which devices were connected and should we show the popup
        if (!devices.contains(device)) {
            devices.add(device)
        }

        // When the reset flag is set, the saved manikin is removed for every device tracked so
        // far. The flag is then cleared, so this happens once.
        if (preferenceManager.getManikinNamesNeedReset()) {
            for (d in devices) {
                preferenceManager.removeManikin(d.address)
            }
            preferenceManager.setManikinNamesNeedReset(false)
        }

        // keyAt(0) picks the first manufacturer entry whatever its key, and its first two bytes
        // feed getSplitManikin.
        val byte0 = manufacturerData[
            manufacturerData.keyAt(0)
        ][0]

        val byte1 = manufacturerData[
            manufacturerData.keyAt(0)
        ][1]

        // The size type and nickname saved earlier are carried into the new manikin, so they
        // survive a rescan. With nothing saved, the size is ADULT and the nickname is null.
        val splitManikin = Manikin.getSplitManikin(
            byte0,
            byte1,
            getManikin(device)?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT,
            getManikin(device)?.manikinNickname
        )

        adapter.onManikinInfo(device, splitManikin)

        // The adapter and the preferences both get the same new manikin.
        preferenceManager.setManikin(device.address, splitManikin)
    }

    override fun selectionStateChanged(selections: Boolean) {
        binding.selections = selections
    }

    override fun onDeviceSelectionChanges(device: DiscoveredBluetoothDevice, selected: Boolean) {
        // Only deselection changes the tracked list. Selecting a device adds nothing here, because
        // getManikinInfo adds devices.
        if(!selected) {
            if(devices.contains(device)) {
                devices.remove(device)
            }
        }
    }

    /**
     * Launches the ConfigureActivity with a passed DiscoveredBluetoothDevice
     */
    private fun navigateToConfigure(
        device: DiscoveredBluetoothDevice,
        manikin: Manikin? = null
    ) {
        navigate(
            ConfigureActivity.clazz,
            ConfigureActivityArgs(
                device,
                manikin
            )
        )

        // After navigating, all three lists are emptied so onResume starts from nothing.
        selectViewModel.clear()
        devices.clear()
        adapter.clear()
    }

    /**
     * Launches the SetupActivity with a SessionConfig
     */
    private fun navigateToSetup(
        devices: ArrayList<ManikinDevice>
    ) {
        // Each selected device becomes a SessionDevice with the positional values 0f and 0. Unlike
        // the other navigations, the tracked devices field is left filled, and onResume later
        // disconnects those devices.
        navigate(
            SetupActivity.clazz,
            SetupActivityArgs(
                SessionConfig(
                    devices = devices.map { device ->
                        SessionDevice(
                            manikin = device.manikin,
                            device = device.device,
                            0f,
                            0
                        )
                    }.toCollection(ArrayList())
                )
            )
        )

        selectViewModel.clear()
        adapter.clear()
    }

    /**
     * Launches ERF with an updateRequired List
     */
    private fun navigateToERF(
        updateDevices: List<DiscoveredBluetoothDevice>
    ) {
        // The update flow receives only the addresses of the devices that need an update.
        navigate(
            MainActivity.clazz,
            MainActivityArgs(
                devices = updateDevices.map { it.address }
            )
        )

        selectViewModel.clear()
        devices.clear()
        adapter.clear()
    }

    /**
     * Checks run in a fixed order: location permission, then Bluetooth permission, then whether
     * Bluetooth is on. The first failing check shows its screen and returns, so later screens are
     * switched off first. When permission is denied forever, the grant button is swapped for a
     * settings button.
     */
    private fun startScan(state: ScannerStateLiveData = selectViewModel.scannerState) {
        //We need the Location permission for scanning
        if (Utils.isLocationPermissionRequired() && !Utils.isLocationPermissionGranted(this)) {
            // Display screen with buttons to grant the Location Permission.
            binding.showNoLocationPermission = true
            binding.showNoBluetoothPermission = false
            binding.showBluetoothOff = false
            binding.scanning = false

            // Check if permission has been denied permanently
            // and update buttons visibility.
            val deniedForever = Utils.isLocationPermissionDeniedForever(this)
            binding.noLocationPermission.actionGrantLocationPermission.visibility =
                if (deniedForever) View.GONE else View.VISIBLE
            binding.noLocationPermission.actionPermissionSettings.visibility =
                if (deniedForever) View.VISIBLE else View.GONE
            return
        } else {
            binding.showNoLocationPermission = false
        }

        //We need the Bluetooth scan permission for scanning
        if (Utils.isSorAbove() &&
            !Utils.isBluetoothScanPermissionGranted(this)
        ) {
            // Display screen with buttons to grant the Bluetooth Permission.
            binding.showNoBluetoothPermission = true
            binding.showBluetoothOff = false
            binding.scanning = false

            // Check if permission has been denied permanently
            // and update buttons visibility.
            val deniedForever = Utils.isBluetoothScanPermissionDeniedForever(this)
            binding.noBluetoothPermission.actionGrantBluetoothPermission.visibility =
                if (deniedForever) View.GONE else View.VISIBLE
            binding.noBluetoothPermission.actionPermissionSettings.visibility =
                if (deniedForever) View.VISIBLE else View.GONE
            return
        } else {
            binding.showNoBluetoothPermission = false
        }
        if (state.isBluetoothEnabled) {
            binding.showBluetoothOff = false
            // The view model scan starts only when both permissions are in place and Bluetooth is
            // on.
            selectViewModel.startScan()
            binding.scanning = true
            // The location-off hint is updated only while no scan records exist. It is shown when
            // the device needs location and location services are off.
            if(!state.hasRecords()) {
                if (Utils.isLocationRequired(this) && !Utils.isLocationEnabled(this)) {
                    binding.noDevices.noLocation.visibility = View.VISIBLE
                } else {
                    binding.noDevices.noLocation.visibility = View.INVISIBLE
                }
            }
        } else {
            // With Bluetooth off, the lists are emptied so devices from an earlier scan are not
            // shown under the Bluetooth-off screen.
            binding.showBluetoothOff = true
            binding.scanning = false
            binding.showNoBluetoothPermission = false
            selectViewModel.clear()
            devices.clear()
            adapter.clear()
        }
    }

    private fun stopScan() {
        selectViewModel.stopScan()
    }

    private fun openPermissionSettings() {
        // Opens this app's own details page in system settings, found by package name.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", this.packageName, null)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun requestBluetoothEnabled() {
        // Without the connect permission the enable request is not sent, and the button does
        // nothing.
        if(Utils.isBluetoothConnectPermissionGranted(this)) {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivity(intent)
        }
    }

    fun isFWOutdated(dev: DeviceData): Boolean {
        var devFW = dev.firmwareRevision.split('.')
        var currentFW = currentFirmware.split('.')
        val devFWUByte = getByteValFromStr(devFW.toTypedArray())
        val currentFWUByte = getByteValFromStr(currentFW.toTypedArray())

        if(devFW.size < currentFW.size) {
            return true
        }

        // Device parts past the reference's are not compared.
        for(i in currentFWUByte.indices) {
            if(devFWUByte[i] < currentFWUByte[i]) {
                return true
            }
            // a higher component means the device firmware is newer
            if(devFWUByte[i] > currentFWUByte[i]) {
                return false
            }
        }

        return false
    }

    /**
     * Each dot-separated part becomes one byte. A single non-digit character becomes its character
     * code, so "b" gives 98. Any other part keeps only its digits, so "65rc" gives 65. A part with
     * no digits, or too many digits to fit in a UInt, gives 0. A value above 255 is capped at 255,
     * and an empty part gives 0.
     */
    fun getByteValFromStr(pString: Array<String>): UByteArray {
        var bytes = ubyteArrayOf()
        pString.forEach {
            bytes += if (it.length == 1 && !TextUtils.isDigitsOnly(it)) {
                it.first().toByte().toUByte()
            } else {
                if (it.length > 0) {
                    val digits = StringBuilder()
                    it.forEach { ch ->
                        if (ch.isDigit()) {
                            digits.append(ch)
                        }
                    }
                    // No digits count as 0, and a part above 255 as 255.
                    (digits.toString().toUIntOrNull() ?: 0u).coerceAtMost(UByte.MAX_VALUE.toUInt()).toUByte()
                } else {
                    0u.toUByte()
                }
            }
        }
        return bytes
    }

    /**
     * Nothing happens until the number of connected devices equals the current selection size. For
     * example, with two devices selected, the first call does nothing and the second proceeds. If
     * an update is needed and the battery is at least 20 percent, all selected devices are
     * disconnected and the update flow opens. If the battery is lower, the error panel appears
     * over the loading panel.
     */
    internal fun handleContinueNavigation(updateNeededDevices: List<DiscoveredBluetoothDevice>, connectedDevices: List<DiscoveredBluetoothDevice>) {
        val devices = adapter.getSelected()

        logger.verbose("SelectActivity", "OTA test -> handleNav : devices = $devices | updateNeeded = $updateNeededDevices")

        // go to setup page
        if(devices.size == connectedDevices.size) {
            if (updateNeededDevices.any() && getBatteryPercentage() >= MINIMUM_MOBILE_BATTERY) {
                for (device in devices) {
                    viewModel.onEvent(device.device.address, DisconnectEvent)
                }
                binding.selectLoadingPanel.visibility = View.GONE
                navigateToERF(updateNeededDevices)
            } else if (updateNeededDevices.any() && getBatteryPercentage() < MINIMUM_MOBILE_BATTERY) {
                binding.errorContainer.visibility = View.VISIBLE
            } else {
                binding.selectLoadingPanel.visibility = View.GONE
                navigateToSetup(devices)
            }
        }
    }

    private fun getBatteryPercentage(): Int {
        // Returns 0 when the battery service is missing. That is below the threshold, so a run
        // that needs an update shows the error.
        val bm = applicationContext?.getSystemService(BATTERY_SERVICE) as BatteryManager?

        return bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 0
    }

    companion object {
        const val MANIKIN_DEVICES = "manikin_devices"
        /**
         * Battery percentage needed before an update can start. Exactly 20 passes, because the
         * check uses >=.
         */
        private const val MINIMUM_MOBILE_BATTERY = 20
        val clazz = SelectActivity::class.java
    }
}

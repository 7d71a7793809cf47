/*
 * Runs a live CPR training session across one or more manikin devices and ends it on the summary
 * screen. onCreate restores the session config and builds the device grid. It then starts the
 * session through the shared sessionDataManager and observes the returned summary, which drives
 * cycle progress and the tiles. One collector per device watches its connection state to track
 * connectivity, detect the first breath or compression, and handle disconnects. Every exit goes
 * through endSession, which runs once, disconnects each device, closes the session and replaces
 * this screen with SummaryActivity.
 */
package com.quadelix.cpr.ui.session

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navArgs
import androidx.recyclerview.widget.SimpleItemAnimator
import com.quadelix.cpr.GridSpacesItemDecoration
import com.quadelix.cpr.R
import com.quadelix.cpr.ble.profile.view.DisconnectEvent
import com.quadelix.cpr.ble.profile.view.DisconnectedState
import com.quadelix.cpr.ble.profile.view.DisplayDataState
import com.quadelix.cpr.ble.profile.view.LoadingState
import com.quadelix.cpr.data.OneShot
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.SessionConfig
import com.quadelix.cpr.data.SessionDataProcessor
import com.quadelix.cpr.data.SessionDevice
import com.quadelix.cpr.databinding.ActivitySessionBinding
import com.quadelix.cpr.ui.BleActivity
import com.quadelix.cpr.ui.YesNoBottomSheetFragment
import com.quadelix.cpr.ui.select.SelectActivity
import com.quadelix.cpr.ui.setup.SetupActivityArgs
import com.quadelix.cpr.ui.summary.SummaryActivity
import com.quadelix.cpr.ui.summary.SummaryActivityArgs
import com.quadelix.cpr.ui.user.UserActivity
import com.quadelix.cpr.ui.user.UserActivityArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The activity is both the tile click listener and the yes/no sheet listener, so it is passed
 * twice to the adapter.
 */
class SessionActivity : BleActivity(), SessionDeviceAdapter.Listener, YesNoBottomSheetFragment.YesNoClickListener {

    companion object {
        val clazz = SessionActivity::class.java

        /**
         * Tags handed to the yes/no sheet; onYesClicked ignores the tag, so confirming either the
         * cancel or the end sheet ends the session the same way.
         */
        const val YES_NO_CANCEL = "cancel"
        const val YES_NO_END = "end"
    }

    /**
     * Overrides the base class's clazz with SelectActivity's class rather than this activity's own
     * companion clazz.
     */
    override val clazz = SelectActivity.clazz

    // View model.
    private val sessionViewModel: SessionViewModel by viewModels()

    // Arguments.
    private val args: SetupActivityArgs by navArgs()

    // Binding.
    internal lateinit var binding: ActivitySessionBinding

    /**
     * DisplayDataState arrives repeatedly before the session starts, so this flag keeps the
     * single-device jump to the user screen to one time.
     */
    private var singleDeviceAutoNavigated = false

    // Callback for the user screen result.
    private val userLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The user screen's RESULT_CODE_ENDED ends the whole session.
        if (it.resultCode == UserActivity.RESULT_CODE_ENDED) {
            endSession()
        }
    }

    /**
     * Holds the most recently shown sheet so a back press can dismiss it instead of stacking
     * another one.
     */
    private var bottomSheet: YesNoBottomSheetFragment? = null

    /**
     * Maps a MAC address to whether DisplayDataState has been seen for it; every device is seeded
     * false in onCreate, so allWereConnected stays false until each device has reported.
     */
    private val deviceConnected = HashMap<String, Boolean>()

    /**
     * Set when the summary completes while the activity is below RESUMED; onResume consumes it and
     * ends the session then.
     */
    private var sessionNeedsEnded = false

    /**
     * One-way guard that makes endSession idempotent.
     */
    private var sessionHasBeenEnded = false

    /**
     * Compared by list equality with the config's devices after both are sorted by name, to tell
     * when every device has gone.
     */
    private val disconnectedDevices = mutableListOf<SessionDevice>()

    internal var currentCycle = 0

    /**
     * Value returned by startSession; it keys the per-device summaries, the user screen,
     * setStartTime, endSession and the summary screen.
     */
    private var start = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.verbose(tag, "onCreate()")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_session)
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorBackground))

        // Restore arguments if we need to.
        savedInstanceState?.let {
            // On recreation, the config saved by onSaveInstanceState replaces the navigation
            // argument's config, so the restored screen continues with the saved config.
            val sessionConfig = SessionActivityArgs.fromBundle(it).sessionConfig
            args.sessionConfig = sessionConfig
        }

        // Set up recycler view.
        binding.recyclerViewUserSessions.addItemDecoration(
            GridSpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.session_item_spacing))
        )

        // Disable change animations.
        (binding.recyclerViewUserSessions.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // The second argument is true only for BREATH_AND_COMPRESSIONS training.
        val adapter = SessionDeviceAdapter(
            args.sessionConfig.devices,
            args.sessionConfig.trainingType == SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS,
            args.sessionConfig.aedMode,
            this,
            this
        )
        binding.recyclerViewUserSessions.adapter = adapter

        // These binding values are nullable Booleans, which is why later checks compare against
        // true instead of negating.
        binding.allWereConnected = false
        binding.sessionStarted = false
        binding.showCycleProgress = args.sessionConfig.cycles != QuadelixConfig.Cycles.Value.INVALID
        binding.currentCycle = currentCycle
        binding.currentCycleStr = currentCycle.toString()
        // The bar counts cycles.toInt() + 1 steps; for example, a cycles value converting to 4
        // gives a maximum of 5.
        binding.totalCycles = args.sessionConfig.cycles.toInt() + 1
        binding.totalCyclesStr = args.sessionConfig.cycles.toLocalizedString(this)
        binding.cycleProgressBar.max = args.sessionConfig.cycles.toInt() + 1
        binding.cycleProgressBar.progress = currentCycle

        // Set up cancel/end.
        binding.sessionCancel.setOnClickListener {
            // Each click creates a new sheet and records it in bottomSheet for onBackPressed.
            val newBottomSheet = YesNoBottomSheetFragment.newInstance(
                getString(R.string.session_cancel_title),
                getString(R.string.session_cancel_no),
                getString(R.string.session_cancel_yes),
                YES_NO_CANCEL
            )
            newBottomSheet.show(supportFragmentManager, null)
            bottomSheet = newBottomSheet
        }
        binding.sessionEnd.setOnClickListener {
            val newBottomSheet = YesNoBottomSheetFragment.newInstance(
                getString(R.string.session_end_title),
                getString(R.string.session_end_no),
                getString(R.string.session_end_yes),
                YES_NO_END
            )
            newBottomSheet.show(supportFragmentManager, null)
            bottomSheet = newBottomSheet
        }

        // Start the session and observe the session summary on the main thread.
        start = viewModel.sessionDataManager.startSession(args.sessionConfig, false) {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    it.observe(this@SessionActivity) {
                        currentCycle = it.minimumCompletedCycles
                        binding.currentCycle = currentCycle
                        binding.currentCycleStr = currentCycle.toString()
                        binding.cycleProgressBar.progress = currentCycle
                        // A completed summary skips the tile update and ends the session now if
                        // resumed, otherwise defers the end to onResume.
                        if (it.completed()) {
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                sessionNeedsEnded = false
                                endSession()
                            } else {
                                sessionNeedsEnded = true
                            }
                        } else {
                            adapter.update(it.summaries)
                        }
                    }
                    // The summary is stored by now, so each tile follows its device's summary.
                    args.sessionConfig.devices.forEach { device ->
                        sessionViewModel.getSummary(this@SessionActivity, device.device.address, start)?.observe(this@SessionActivity) {
                            adapter.liveUpdateSession(it)
                        }
                    }
                }
            }
        }

        args.sessionConfig.devices.forEach {
            deviceConnected[it.device.address] = false
        }

        // Each device gets its own collector in lifecycleScope, so collection stops when the
        // activity is destroyed.
        args.sessionConfig.devices.forEach { device ->
            val mac = device.device.address
            viewModel.getState(mac)
                .onEach {
                    when (it) {
                        LoadingState -> {
                        }
                        is DisplayDataState -> {
                            if (deviceConnected[mac] != true) {
                                deviceConnected[mac] = true
                            }
                            // allWereConnected latches: once true it is never recomputed, and a
                            // later disconnect only clears the map entry, not this flag.
                            if (binding.allWereConnected != true) {
                                binding.allWereConnected = deviceConnected.values.all { it }
                            }

                            if (binding.allWereConnected == true) {
                                // Start detection runs only until sessionStarted becomes true.
                                if (binding.sessionStarted != true) {
                                    binding.startOverlayText.setText(args.sessionConfig.getStartText(this))
                                    if (args.sessionConfig.devices.size == 1 && !singleDeviceAutoNavigated) {
                                        singleDeviceAutoNavigated = true
                                        onSessionDeviceClicked(args.sessionConfig.devices.first())
                                    }
                                    // Check if the session has started.
                                    val sensorData = it.data.sensorData
                                    // A missing sensor reading becomes pressure 0 in the breath
                                    // check below.
                                    val pressure: Short? = sensorData?.pressureNew?.toShort()

                                    // If the action order is empty, firstAction is null; null is
                                    // not BREATH, so the compression branch handles it.
                                    val firstAction = args.sessionConfig.guideline.getOneShot(
                                        device.manikin.manikinSizeType,
                                        args.sessionConfig.trainingType
                                    ).actionOrder.firstOrNull()

                                    // If the first action is a breath, check if a breath occurred.
                                    if (firstAction?.action == OneShot.Action.BREATH &&
                                        SessionDataProcessor().breathOccurs(
                                            pressure?.toInt() ?: 0,
                                            args.sessionConfig.guideline,
                                            device.manikin.manikinSizeType,
                                        )
                                    ) {
                                        // Start the session for the manikin.
                                        binding.sessionStarted = true
                                        // A breath as the first action marks the session started
                                        // and lets the data manager check whether the session
                                        // begins for this device.
                                        viewModel.sessionDataManager.checkIfSessionStarts(
                                            mac,
                                            it.data.totalCompressions,
                                            args.sessionConfig
                                        )
                                    } else if (firstAction?.action != OneShot.Action.BREATH) {
                                        // Otherwise, check for a compression past the first depth.
                                        binding.sessionStarted = it.data.sensorData?.compressionPresent(
                                            viewModel.sessionDataManager.getFirstDepth(
                                                it.data.address, it.data.sensorData
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        is DisconnectedState -> {
                            deviceConnected[mac] = false
                            // With a single device, losing it ends the session at once.
                            if (args.sessionConfig.devices.size == 1) {
                                adapter.devicesDisconnected(device)
                                endSession()
                            } else {
                                disconnectedDevices.add(device)
                                if (args.sessionConfig.devices.size > 1) {
                                    // Both lists are sorted by name so equality ignores disconnect
                                    // order. For example, with A and B: A drops, [A] differs from
                                    // [A, B], and only A's tile changes. Then B drops, [A, B]
                                    // matches, and the session ends. Note that this sortBy
                                    // reorders the config's own list in place.
                                    args.sessionConfig.devices.sortBy { it.device.name }
                                }
                                if (disconnectedDevices.size > 1) {
                                    disconnectedDevices.sortBy { it.device.name }
                                }
                                if (args.sessionConfig.devices == disconnectedDevices) {
                                    endSession()
                                } else {
                                    adapter.devicesDisconnected(device)
                                }
                            }
                        }
                    }
                }
                .launchIn(lifecycleScope)
        }
        // Sets the start time after the session and every collector have been set up.
        viewModel.sessionDataManager.setStartTime(start)
    }

    override fun onResume() {
        super.onResume()
        if (sessionNeedsEnded) {
            sessionNeedsEnded = false
            endSession()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        args.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // A visible sheet is dismissed first; otherwise back asks to end the session instead of
        // leaving directly.
        if (bottomSheet != null && bottomSheet!!.isVisible) {
            bottomSheet?.dismiss()
        } else {
            // Show the bottom sheet for ending the session
            val newBottomSheet = YesNoBottomSheetFragment.newInstance(
                getString(R.string.session_end_title),
                getString(R.string.session_end_no),
                getString(R.string.session_end_yes),
                YES_NO_END
            )
            newBottomSheet.show(supportFragmentManager, null)
            bottomSheet = newBottomSheet
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onYesClicked(tag: String?) {
        endSession()
    }

    override fun onYesNoBottomSheetCreated() {
        // Data processing is paused while a yes/no sheet is shown and resumed on dismissal.
        viewModel.sessionDataManager.paused = true
    }

    override fun onYesNoBottomSheetDismissed() {
        viewModel.sessionDataManager.paused = false
    }

    override fun onSessionDeviceClicked(device: SessionDevice) {
        // A null sessionStarted is passed as false, telling the user screen the session has not
        // begun.
        navigate(
            UserActivity.clazz,
            UserActivityArgs(start, args.sessionConfig, device, binding.sessionStarted ?: false),
            userLauncher
        )
    }

    internal fun endSession() {
        if (!sessionHasBeenEnded) {
            sessionHasBeenEnded = true
            sessionNeedsEnded = false
            // Disconnect all devices.
            ArrayList(args.sessionConfig.devices).forEach {
                viewModel.onEvent(it.device.address, DisconnectEvent)
            }
            viewModel.sessionDataManager.endSession(start)
            // finish = true removes this screen, so back from the summary does not return to the
            // ended session.
            navigate(SummaryActivity.clazz, SummaryActivityArgs(start), finish = true)
        }
    }
}

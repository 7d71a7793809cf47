/*
 * Collects a session's training type, guideline, cycles and AED mode while it tracks each
 * connected device, then starts the session. onCreate fills args.sessionConfig, either from the
 * saved bundle or from the stored configuration, binds its values and adds listeners that write
 * the user's choices back into it. onResume collects each device's state flow in viewModelScope,
 * and onPause cancels those jobs and dismisses any open sheet. args.sessionConfig is the mutable
 * state that every handler shares. onSaveInstanceState writes it to the bundle, and the Begin
 * button passes it to SessionActivity.
 */
package com.quadelix.cpr.ui.setup

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import androidx.navigation.navArgs
import com.quadelix.cpr.R
import com.quadelix.cpr.ble.profile.data.DeviceServiceCommandType
import com.quadelix.cpr.ble.profile.view.DisconnectEvent
import com.quadelix.cpr.ble.profile.view.DisconnectedState
import com.quadelix.cpr.ble.profile.view.DisplayDataState
import com.quadelix.cpr.ble.profile.view.LoadingState
import com.quadelix.cpr.ble.profile.view.OnCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetCompressionsPerMinute
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.SessionConfig
import com.quadelix.cpr.databinding.ActivitySetupBinding
import com.quadelix.cpr.logging.Log
import com.quadelix.cpr.ui.BleActivity
import com.quadelix.cpr.ui.UserConfigureAdapter
import com.quadelix.cpr.ui.session.SessionActivity
import com.quadelix.cpr.ui.session.SessionActivityArgs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.HashMap
import java.util.Timer
import kotlin.concurrent.timer

class SetupActivity : BleActivity() {

    internal lateinit var binding: ActivitySetupBinding

    override val clazz = Companion.clazz
    private val args: SetupActivityArgs by navArgs()
    /**
     * Maps each device address to whether it has reached DisplayDataState. onCreate seeds every
     * address as false, and a repeated address collapses into one entry.
     */
    private val deviceConnected = HashMap<String, Boolean>()
    /**
     * Holds one collection job per device, started in onResume and cancelled in onPause, so
     * collectors don't pile up across resumes.
     */
    private val stateJobs = mutableListOf<Job>()

    /**
     * Only the baseline timer methods below write these three fields.
     */
    private var validDepth: Float? = null
    private var baselineTimer: Timer? = null
    private var checkingBaseline = false

    /**
     * The open sheets are kept so that the selection listeners and onPause can dismiss them.
     */
    internal var guidelineSheet: UserConfigureBottomSheetFragment<QuadelixConfig.Guideline>? = null
    internal var cyclesSheet: UserConfigureBottomSheetFragment<QuadelixConfig.Cycles>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.verbose(logger, tag, "onCreate()")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_setup)
        setSupportActionBar(binding.toolbar)

        // After recreation, the sessionConfig written by onSaveInstanceState replaces the one in
        // the navigation args.
        if (savedInstanceState != null) {
            val savedArgs = SetupActivityArgs.fromBundle(savedInstanceState)

            args.apply {
                sessionConfig = savedArgs.sessionConfig // Set sessionConfig so it is accessible with args;... [args.sessionConfig]
            }
        } else {
            // Take guideline and cycles from the stored configuration
            preferenceManager.config?.let { quadelixConfig ->
                args.sessionConfig.guideline =
                    quadelixConfig.guideline
                // The assignments return Unit, so the elvis throws only when the stored config is
                // null.
                args.sessionConfig.cycles = quadelixConfig.cycles
            } ?: throw IllegalArgumentException("Invalid Quadelix configuration")
        }

        // Stays false until onResume sees every device in DisplayDataState.
        binding.allWereConnected = false
        binding.guideline = args.sessionConfig.guideline.toLocalizedString(this)
        binding.cycles = args.sessionConfig.cycles.toLocalizedString(this)
        binding.aedModeOn = args.sessionConfig.aedMode

        args.sessionConfig.devices.forEach { device ->
            // Map to store device address and connection status
            deviceConnected[device.device.address] = false
        }

        // Checking the group here fires the group's change listener, so the row click and the
        // radio button take the same path.
        binding.selectionTrainingTypeCompressions.setOnClickListener {
            binding.trainingType.check(binding.selectionTrainingTypeCompressions.id)
        }

        binding.selectionTrainingTypeBreathCompressions.setOnClickListener {
            binding.trainingType.check(binding.selectionTrainingTypeBreathCompressions.id)
        }

        // selectionsMade becomes true on the first choice and is never reset. Ids other than the
        // two buttons leave trainingType unchanged.
        binding.trainingType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                binding.selectionTrainingTypeBreathCompressions.id -> args.sessionConfig.trainingType = SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS
                binding.selectionTrainingTypeCompressions.id -> args.sessionConfig.trainingType = SessionConfig.TrainingType.COMPRESSIONS
            }

            // Set selections state to TRUE
            if (binding.selectionsMade != true) binding.selectionsMade = true
        }

        // Builds a new sheet on each click. On selection it blocks input, stores the guideline and
        // updates the label, then dismisses the sheet after POST_SELECT_DELAY.
        fun showBottomSheet(): UserConfigureBottomSheetFragment<QuadelixConfig.Guideline> {
            val selectionList = QuadelixConfig.Guideline.completeList()

            val title = getString(R.string.user_configure_title_guidelines)

            return UserConfigureBottomSheetFragment.newInstance(
                object : UserConfigureAdapter.UserConfigureListener<QuadelixConfig.Guideline> {
                    override fun onUserConfigureSelected(item: QuadelixConfig.Guideline) {

                        guidelineSheet?.blockUserInput()

                        args.sessionConfig.guideline = item.value
                        binding.guideline = args.sessionConfig.guideline.toLocalizedString(this@SetupActivity)

                        // The safe call matters because onPause may already have dismissed the
                        // sheet and cleared the field before this delayed task runs.
                        Handler(Looper.getMainLooper()).postDelayed({
                           guidelineSheet?.dismiss()
                            guidelineSheet = null
                       }, UserConfigureAdapter.POST_SELECT_DELAY)
                    }
                },
                selectionList,
                title
            )
        }

        // Works like the guideline sheet but writes cycles. It uses its own field so that the two
        // sheets don't clear each other.
        fun showCyclesBottomSheet(): UserConfigureBottomSheetFragment<QuadelixConfig.Cycles> {
            val selectionList = QuadelixConfig.Cycles.completeList()

            val title = getString(R.string.user_configure_title_cycles)

            return UserConfigureBottomSheetFragment.newInstance(
                object : UserConfigureAdapter.UserConfigureListener<QuadelixConfig.Cycles> {
                    override fun onUserConfigureSelected(item: QuadelixConfig.Cycles) {

                        cyclesSheet?.blockUserInput()

                        args.sessionConfig.cycles = item.value
                        binding.cycles = args.sessionConfig.cycles.toLocalizedString(this@SetupActivity)

                        Handler(Looper.getMainLooper()).postDelayed({
                            cyclesSheet?.dismiss()
                            cyclesSheet = null
                        }, UserConfigureAdapter.POST_SELECT_DELAY)
                    }
                },
                selectionList,
                title
            )
        }

        binding.guidelineContainer.setOnClickListener {
            guidelineSheet = showBottomSheet()
            guidelineSheet?.show(supportFragmentManager, null)
        }

        binding.cyclesContainer.setOnClickListener {
            cyclesSheet = showCyclesBottomSheet()
            cyclesSheet?.show(supportFragmentManager, null)
        }

        binding.aedMode.setOnCheckedChangeListener { button, isChecked ->  args.sessionConfig.aedMode = !isChecked}

        binding.setupBegin.setOnClickListener {
            // If the MI is on the older (slower) FW, then we take its existing behavior
            args.sessionConfig.devices.forEach { session ->
                val bluetoothDevice = session.device
                val address = bluetoothDevice.address

                // Only devices flagged newFw get the 110 compressions-per-minute command. It is
                // posted 250 ms later, so it runs after navigate below has already been called.
                if (bluetoothDevice.newFw) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        viewModel.onEvent(address, OnSetCompressionsPerMinute(110))
                    }, 250L)
                }
            }

            // The log line includes the whole sessionConfig as it is handed to the session.
            Log.verbose(logger, "SetupActivity","FIGURE OUT COMP -> sessionConfig = "+args.sessionConfig)

            navigate(
                SessionActivity.clazz,
                SessionActivityArgs(args.sessionConfig),
                Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        }
    }

    /**
     * The loop adds a new collector for each device on every resume.
     */
    override fun onResume() {
        super.onResume()

        args.sessionConfig.devices.forEach { sessionDevice ->
            val address = sessionDevice.device.address

            // The collection is launched in viewModelScope and its job is kept so that onPause
            // can cancel it.
            stateJobs += viewModel
                .getState(address)
                .onEach { state -> // The device state

                    if (state is LoadingState) {
                        // Still connecting; nothing to update
                    } else if (state is DisplayDataState) {
                        // This device is connected and ready to play
                        // Only publish set once for each device
                        if (deviceConnected[address] != true) {
                            // This branch runs once per address because the flag above is set
                            // right away.
                            Log.verbose(logger, "SetupActivity","Baseline Timer test -> should be added to list of connected")
                            deviceConnected[address] = true

                            // Run this initialization only when each device is first connected
                            viewModel.onEvent(address, OnCommandSelected(DeviceServiceCommandType.INITIALIZE))
                        }

                        // Flag once every device has connected
                        if (binding.allWereConnected != true) {
                            // all() over the map values is true only when every address is true,
                            // and it would be true for an empty device list. Once true, it isn't
                            // recomputed.
                            binding.allWereConnected = deviceConnected.values.all { it }
                        }
                    } else if (state is DisconnectedState) {
                        // A disconnect is only logged and leaves deviceConnected set to true.
                        Log.verbose(logger, "SetupActivity","DisconnectState | lifecycle.currentState = ${lifecycle.currentState}")
                    }
                }
                .launchIn(viewModel.viewModelScope)
        }
    }

    override fun onPause() {
        super.onPause()

        // Dismissing here, before the jobs are cancelled, keeps a sheet from outliving the paused
        // screen.
        guidelineSheet?.dismiss()
        guidelineSheet = null
        cyclesSheet?.dismiss()
        cyclesSheet = null

        stateJobs.forEach { it.cancel() }
        stateJobs.clear()
    }

    /**
     * super runs first, and then each device is sent a DisconnectEvent by address.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        args.sessionConfig.devices.forEach { device ->
            viewModel.onEvent(device.device.address, DisconnectEvent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // This writes the current args, sessionConfig included, into the bundle that onCreate
        // reads through fromBundle.
        args.onSaveInstanceState(outState)
    }

    private fun createBaselineTimer() {
        checkingBaseline = true
        // With a delay of 0 and a period of 5000 ms, the task first runs at once and then every 5
        // seconds. It writes validDepth from the timer's own thread, which is not a daemon.
        baselineTimer = timer("baselineTimer", TIMER_DAEMON, TIMER_DELAY, RATE_GAUGE_UPDATE_TIMER_PERIOD) {
            validDepth = viewModel.sessionDataManager.getValidDepth()
        }
    }

    /**
     * Cancel stops any future runs and purge drops the cancelled tasks. checkingBaseline is reset
     * only when a timer exists, and baselineTimer keeps its reference.
     */
    private fun destroyBaselineTimer() {
        baselineTimer?.let {
            it.cancel()
            it.purge()
            checkingBaseline = false

            android.util.Log.v("UserViewModel", "baselineTimer destroyed")
        }
    }

    companion object {
        /**
         * The period, in milliseconds, between validDepth reads by the baseline timer.
         */
        const val RATE_GAUGE_UPDATE_TIMER_PERIOD = 5_000L
        const val TIMER_DELAY = 0L
        const val TIMER_DAEMON = false

        /**
         * Used for the inherited clazz property and by callers that navigate to this screen.
         */
        val clazz = SetupActivity::class.java
    }
}

/*
 * Shows live CPR feedback for one manikin device during a session: gauges for compression depth,
 * compression rate and two breath volumes, plus a cycle compression count, a breath counter, a
 * hands-off indicator and a text instruction. The start time, device and started flag come from
 * the bundle built by newInstance, or from saved state, and are read in onCreate. onViewCreated
 * sets gauge ranges from the session's guideline, then subscribes to the device's BLE state flow
 * and to its Summary LiveData. Each Summary updates depth, markers, breath gauges and hands-off
 * state at once, and the instruction text one second later. Depths arrive in inches and are
 * converted to centimetres unless the configured language is English.
 */
package com.quadelix.cpr.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.quadelix.cpr.R
import com.quadelix.cpr.ble.profile.view.DisconnectedState
import com.quadelix.cpr.ble.profile.view.DisplayDataState
import com.quadelix.cpr.ble.profile.view.LoadingState
import com.quadelix.cpr.data.Manikin.ManikinSizeType
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.Range
import com.quadelix.cpr.data.SessionConfig
import com.quadelix.cpr.data.SessionDataManager
import com.quadelix.cpr.data.SessionDevice
import com.quadelix.cpr.data.SessionSummary
import com.quadelix.cpr.data.Summary
import com.quadelix.cpr.databinding.FragmentRealtimeBinding
import com.quadelix.cpr.ui.BaseFragment
import com.quadelix.cpr.ui.BleViewModel
import com.quadelix.cpr.ui.Depth
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RealtimeFragment : BaseFragment() {

    companion object {
        val clazz = RealtimeFragment::class.java
        val TAG = RealtimeFragment::class.java.simpleName

        const val POSITION = 0

        private const val ARG_START = "start"
        private const val ARG_DEVICE = "device"
        private const val ARG_SESSION_STARTED = "session_started"
        /**
         * Compared against the depth gauge's displayed value, so it is in the unit shown. For new
         * firmware, the depth marker is held only while that value is at least this much.
         */
        private const val BASELINE_COMPRESSION_MINIMUM = 0.5

        /**
         * Stores the arguments under the same keys that onCreate and onSaveInstanceState use. The
         * device is mandatory, because onCreate throws without it.
         */
        @JvmStatic
        fun newInstance(start: Long, device: SessionDevice, sessionStarted: Boolean): RealtimeFragment {
            val fragment = RealtimeFragment()
            val args = Bundle().also {
                it.putLong(ARG_START, start)
                it.putParcelable(ARG_DEVICE, device)
                it.putBoolean(ARG_SESSION_STARTED, sessionStarted)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreate from the arguments or saved state. Reading it before then throws.
     */
    private lateinit var device: SessionDevice
    private var start = 0L
    /**
     * Read in onResume to mark the session as running when the view model does not yet consider it
     * running.
     */
    private var sessionStarted = false
    private val viewModel: BleViewModel by activityViewModels()

    private val userViewModel: UserViewModel by activityViewModels()

    private var cycleReset = true
    /**
     * Counts completed cycles whose final breath count has already been shown. When
     * summary.completedCycles moves past it, the counter catches up by one and the breath text is
     * forced to its last value.
     */
    private var completedCyclesCounter = 0
    internal lateinit var binding: FragmentRealtimeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over the fragment arguments, so a recreated fragment keeps
        // the values written in onSaveInstanceState. Either path throws if the device is absent.
        if (savedInstanceState != null) {
            start = savedInstanceState.getLong(ARG_START)
            device = savedInstanceState.getParcelable(ARG_DEVICE)
                ?: throw IllegalArgumentException("Saved state argument \"device\" is missing")
            sessionStarted = savedInstanceState.getBoolean(ARG_SESSION_STARTED)
        } else {
            arguments?.let {
                start = it.getLong(ARG_START)
                device = it.getParcelable(ARG_DEVICE)
                    ?: throw IllegalArgumentException("Required argument \"device\" is missing")
                sessionStarted = it.getBoolean(ARG_SESSION_STARTED)
            } ?: throw IllegalStateException("Required argument \"device\" is missing")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentRealtimeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to a default config when none is stored. Its language decides both the depth
        // unit and whether any conversion is applied.
        val configuration = preferenceManager.config ?: QuadelixConfig()
        // Resets the depth gauge so nothing from a previous view shows before the first Summary
        // arrives.
        binding.compressionDepth.value = 0f
        binding.compressionDepth.recoilBad = null
        binding.compressionDepth.unit =
            if (configuration.language == QuadelixConfig.Language.Value.ENGLISH) Depth.Unit.INCHES else Depth.Unit.CENTIMETERS


        binding.breathOneDepth.value = 0f
        binding.handsOff = false
        binding.handsOffTimeValue = 0.0f
        // The session summary is looked up by the start time. Its guideline supplies every range
        // below, and each range is chosen by manikin size.
        val sessionSummary = userViewModel.getSessionSummaryValue(start)
        val compressionRange = Range(
            sessionSummary.guideline.getCompressionDepthLow(device.manikin.manikinSizeType),
            sessionSummary.guideline.getCompressionDepthHigh(device.manikin.manikinSizeType)
        )
        val breathVolumeRange = Range(
            sessionSummary.guideline.getBreathVolumeLow(device.manikin.manikinSizeType),
            sessionSummary.guideline.getBreathVolumeHigh(device.manikin.manikinSizeType)
        )
        binding.trainingType = sessionSummary.trainingType
        binding.aedMode = sessionSummary.aedMode
        binding.compressionRateRange = sessionSummary.guideline.compressionRate
        binding.cycleCompressionCount = 0
        binding.cycleCompressionTotal = sessionSummary.guideline.cycleConfig.compressions
        // The guideline's depth range is in inches, so it is converted for any language other than
        // English.
        binding.compressionDepthRange =
            if (configuration.language == QuadelixConfig.Language.Value.ENGLISH) compressionRange else metricManager.inchesToCM(
                compressionRange
            )
        // The gauge spans the outer limits (LowMin to HighMax), which are wider than the target
        // range set at 122. The same unit rule applies.
        binding.compressionDepth.min =
            if (configuration.language == QuadelixConfig.Language.Value.ENGLISH) {
                sessionSummary.guideline.getCompressionDepthLowMin(device.manikin.manikinSizeType)
                    .toFloat()
            } else {
                metricManager.inchesToCM(
                    sessionSummary.guideline.getCompressionDepthLowMin(device.manikin.manikinSizeType)
                        .toFloat()
                )
            }
        binding.compressionDepth.max =
            if (configuration.language == QuadelixConfig.Language.Value.ENGLISH) {
                sessionSummary.guideline.getCompressionDepthHighMax(device.manikin.manikinSizeType)
                    .toFloat()
            } else {
                metricManager.inchesToCM(
                    sessionSummary.guideline.getCompressionDepthHighMax(device.manikin.manikinSizeType)
                        .toFloat()
                )
            }
        binding.breathVolumeRange = breathVolumeRange
        // Breath gauges take guideline volumes as they are, because the language setting only
        // affects depth units. Both breath gauges share the same bounds.
        binding.breathOneDepth.min =
            sessionSummary.guideline.getBreathVolumeLowMin(device.manikin.manikinSizeType).toFloat()
        binding.breathOneDepth.max =
            sessionSummary.guideline.getBreathVolumeHighMax(device.manikin.manikinSizeType).toFloat()
        binding.breathTwoDepth.min =
            sessionSummary.guideline.getBreathVolumeLowMin(device.manikin.manikinSizeType).toFloat()
        binding.breathTwoDepth.max =
            sessionSummary.guideline.getBreathVolumeHighMax(device.manikin.manikinSizeType).toFloat()

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        // Only DisplayDataState has an effect.
        viewModel.getState(device.device.address)
            .onEach {
                when (it) {
                    is LoadingState -> {}
                    is DisconnectedState -> {}
                    is DisplayDataState -> {
                        // Only acts while the session is not yet running. It marks the session
                        // running when the sensor data shows a compression measured against the
                        // device's first depth. A null sensorData passes null to
                        // setSessionRunning.
                        if (userViewModel.sessionIsRunning == false) {
                            userViewModel.setSessionRunning(
                                it.data.sensorData?.compressionPresent(
                                    viewModel.sessionDataManager.getFirstDepth(
                                        it.data.address, it.data.sensorData
                                    )
                                )
                            )
                        }
                    }
                }

            }.launchIn(viewLifecycleOwner.lifecycleScope)

        userViewModel.rateGaugeUpdated.observe(
            viewLifecycleOwner
        ) {
            // Falls back to 110 when the view model emits null.
            binding.compressionRate.value = it?.toInt() ?: 110
        }


        // getSummary can return null, and in that case no observer is attached and this screen
        // gets no Summary updates.
        userViewModel.getSummary(viewLifecycleOwner, device.device.address, start)?.observe(
            viewLifecycleOwner
        ) { summary ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Each Summary launches its own coroutine, so the instruction shown always lags
                // the gauges by one second. The coroutine is cancelled with the view lifecycle.
                delay(1000)
                updateSessionFeedbackInstructions(summary)
            }

            binding.cycleCompressionCount = summary.currentCycle.compressionTotal

            val depth = summary.compressionDepth
            // Depths not clearly above the device's resting depth are shown as zero
            val baselineDepth =
                ((userViewModel.sessionDataManager.getFirstDepth(summary.address ?: "")) + SessionDataManager.COMPRESSION_BASELINE_OFFSET)
            // Example: if the first depth plus the offset is 0.4 and the Summary reports 0.35, the
            // gauge shows 0. A reading of 2.1 shows 2.1 in English, or the converted value
            // otherwise.
            binding.compressionDepth.value =
                if (depth > baselineDepth) {
                    if (configuration.language == QuadelixConfig.Language.Value.ENGLISH) {
                        summary.compressionDepth
                    } else {
                        metricManager.inchesToCM(summary.compressionDepth)
                    }
                } else {
                    0.0f
                }
            binding.compressionDepth.recoilBad = summary.recoilRealtimeBad
            // This must run after the depth value is set, because the new-firmware marker logic
            // reads binding.compressionDepth.value.
            updateCompressionDepthMarkers(device.device.newFw, summary, configuration, sessionSummary)
            updateBreathDepthMarkers(
                device.device.newFw, summary, configuration, sessionSummary
            )

            // The realtime rate goes to the view model rather than to the gauge. The gauge is
            // updated from rateGaugeUpdated at 176.
            userViewModel.setNewValue(summary.compressionRateRealtime.toFloat())

            // Hands-off state is updated only once there is a compression in the cycle, a
            // completed cycle, or one-shot breath collection. Before that it keeps the false and
            // zero values set at 106.
            if (summary.currentCycle.compressionTotal >= 1 || summary.completedCycles >= 1 || summary.oneShotCollectBreath) {
                binding.handsOffTimeValue = summary.handsOffTime
                binding.handsOff = areHandsOff(summary)
                binding.compressionRate.handsOff = areHandsOff(summary)
            }
        }
    }

    /**
     * Writes the same three keys that onCreate reads back when savedInstanceState is not null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(ARG_START, start)
        outState.putParcelable(ARG_DEVICE, device)
        outState.putBoolean(ARG_SESSION_STARTED, sessionStarted)
    }


    /**
     * Starts the rate gauge timer on resume. onPause destroys it, so the two calls stay paired
     * across visibility changes.
     */
    override fun onResume() {
        super.onResume()
        if (userViewModel.sessionIsRunning == false) {
            userViewModel.setSessionRunning(sessionStarted)
        }

        userViewModel.createRateGaugeUpdateTimer()
    }

    override fun onPause() {
        super.onPause()
        userViewModel.destroyRateGaugeUpdateTimer()
    }

    /**
     * The first matching branch wins. If none matches, for example with no compressions and no
     * breath being collected, the instruction keeps its previous text and visibility.
     */
    private fun updateSessionFeedbackInstructions(summary: Summary) {
        when {
            // Hides the instruction during a pause of at least 2.5 in hands-off time, after
            // compressions in this cycle but before any breath or air pressure.
            summary.handsOffTime >= 2.5f && summary.currentCycle.breathTotal == 0 && summary.airPressure.toInt() == 0 && summary.currentCycle.compressionTotal > 0 -> {
                binding.realtimeCurrentInstruction.visibility = View.GONE
            }
            // Compression feedback applies only while compressing with no breath or air pressure
            // yet in the cycle, and either during breath collection or in compressions-only
            // training.
            summary.compressionRateRealtime > 0 && summary.currentCycle.breathTotal == 0 && (summary.currentCycle.collectBreath || binding.trainingType == SessionConfig.TrainingType.COMPRESSIONS) && summary.airPressure.toInt() == 0 -> {
                binding.realtimeCurrentInstruction.visibility = View.VISIBLE
                // Rate is checked before depth, then recoil. Example: adult, rate 95, depth 1.5
                // shows the slow message, not the shallow one.
                when {
                    summary.compressionRateRealtime < 100 -> {
                        binding.realtimeCurrentInstruction.setTextColor(
                            resources.getColor(
                                R.color.colorDepthBad, null
                            )
                        )
                        binding.realtimeCurrentInstruction.setText(R.string.user_value_list_item_slow)
                    }
                    summary.compressionRateRealtime > 120 -> {
                        binding.realtimeCurrentInstruction.setTextColor(
                            resources.getColor(
                                R.color.colorDepthBad, null
                            )
                        )
                        binding.realtimeCurrentInstruction.setText(R.string.user_value_list_item_fast)
                    }
                    // Depth is compared in inches before any conversion. A zero depth is excluded
                    // so a missing reading does not show as shallow. The thresholds are below 2.0
                    // for adult and below 1.3 for child and infant.
                    device.manikin.manikinSizeType == ManikinSizeType.ADULT && summary.compressionDepth != 0.0f && summary.compressionDepth < 2.0 || device.manikin.manikinSizeType == ManikinSizeType.CHILD && summary.compressionDepth != 0.0f && summary.compressionDepth < 1.3 || device.manikin.manikinSizeType == ManikinSizeType.INFANT && summary.compressionDepth != 0.0f && summary.compressionDepth < 1.3 -> {
                        binding.realtimeCurrentInstruction.setTextColor(
                            resources.getColor(
                                R.color.colorDepthBad, null
                            )
                        )
                        binding.realtimeCurrentInstruction.setText(R.string.user_value_list_item_shallow)
                        // Logs the peak and shallow values of the current compression for tracing
                        // shallow feedback.
                        logger.verbose(
                            TAG,
                            "INSTRUCTIONS -> tooShallow peak = ${summary.currentCompression?.peak} | compressionDepth = ${summary.currentCompression?.shallow}"
                        )
                    }
                    // The too-deep thresholds are above 2.4 for adult and above 1.6 for child and
                    // infant. Example: an adult depth of 2.2 falls through to the recoil check.
                    device.manikin.manikinSizeType == ManikinSizeType.ADULT && summary.compressionDepth > 2.4 || device.manikin.manikinSizeType == ManikinSizeType.CHILD && summary.compressionDepth > 1.6 || device.manikin.manikinSizeType == ManikinSizeType.INFANT && summary.compressionDepth > 1.6 -> {
                        binding.realtimeCurrentInstruction.setTextColor(
                            resources.getColor(
                                R.color.colorDepthBad, null
                            )
                        )
                        binding.realtimeCurrentInstruction.setText(R.string.user_value_list_item_deep)
                    }
                    else -> {
                        // Within rate and depth limits, bad recoil still gives the failed-recoil
                        // message instead of the good one.
                        if (summary.recoilRealtimeBad) {
                            binding.realtimeCurrentInstruction.setTextColor(
                                resources.getColor(
                                    R.color.colorDepthBad, null
                                )
                            )
                            binding.realtimeCurrentInstruction.setText(R.string.user_value_list_item_failed_recoil)
                        } else {
                            binding.realtimeCurrentInstruction.setTextColor(
                                resources.getColor(
                                    R.color.colorDepthGood, null
                                )
                            )
                            binding.realtimeCurrentInstruction.setText(R.string.user_value_list_item_good)
                        }
                    }
                }
            }
            // Breath feedback needs breath collection and an air pressure above 1. An air pressure
            // of exactly 1 or below matches no branch.
            summary.currentCycle.collectBreath && summary.airPressure > 1 -> {
                when {
                    // Example: an air pressure of 45 is too little for an adult (below 400) but
                    // good for an infant (between 20 and 60).
                    device.manikin.manikinSizeType == ManikinSizeType.ADULT && summary.airPressure < 400.0 || device.manikin.manikinSizeType == ManikinSizeType.CHILD && summary.airPressure < 400.0 || device.manikin.manikinSizeType == ManikinSizeType.INFANT && summary.airPressure < 20.0 -> {
                        binding.realtimeCurrentInstruction.setTextColor(resources.getColor(R.color.colorDepthBad, null))
                        binding.realtimeCurrentInstruction.setText(R.string.user_value_list_item_more_breath)
                    }
                    device.manikin.manikinSizeType == ManikinSizeType.ADULT && summary.airPressure > 600.0 || device.manikin.manikinSizeType == ManikinSizeType.CHILD && summary.airPressure > 600.0 || device.manikin.manikinSizeType == ManikinSizeType.INFANT && summary.airPressure > 60.0 -> {
                        binding.realtimeCurrentInstruction.setTextColor(resources.getColor(R.color.colorDepthBad, null))
                        binding.realtimeCurrentInstruction.setText(R.string.user_value_list_item_less_breath)
                    }
                    else -> {
                        binding.realtimeCurrentInstruction.setTextColor(resources.getColor(R.color.colorDepthGood, null))
                        binding.realtimeCurrentInstruction.setText(R.string.user_value_list_item_good)
                    }
                }
            }
        }
    }

    /**
     * New firmware keeps a held peak marker, reset to zero between compressions. Otherwise the
     * marker follows the current compression's peak, or is cleared when there is none.
     */
    private fun updateCompressionDepthMarkers(
        newFirmware: Boolean,
        summary: Summary,
        configuration: QuadelixConfig,
        sessionSummary: SessionSummary
    ) {
        val depth = summary.compressionDepth
        // The marker keeps the larger of the new depth and its current position, so it holds the
        // deepest point until it is reset to zero. Both are compared in the unit shown.
        val shownDepth = if (configuration.language == QuadelixConfig.Language.Value.ENGLISH) depth else metricManager.inchesToCM(depth)
        val maintainedDepth = if (shownDepth > binding.compressionDepth.marker) shownDepth else binding.compressionDepth.marker
        when {
            newFirmware -> {
                // The displayed value is zero when the depth is not above the baseline (see 197),
                // so the marker resets between compressions. The next compression then starts a
                // fresh peak.
                if (depth > 0.0f && binding.compressionDepth.value >= BASELINE_COMPRESSION_MINIMUM) {
                    binding.compressionDepth.marker = maintainedDepth
                } else {
                    binding.compressionDepth.marker =
                        if (configuration.language == QuadelixConfig.Language.Value.ENGLISH) {
                            0f
                        } else {
                            metricManager.inchesToCM(0f)
                        }
                }
            }
            // Older firmware takes the peak recorded for the current compression, converted for
            // non-English languages.
            summary.currentCompression != null -> {
                binding.compressionDepth.marker =
                    if (configuration.language == QuadelixConfig.Language.Value.ENGLISH) {
                        summary.currentCompression?.peak?.let { it } ?: 0f
                    } else {
                        summary.currentCompression?.peak?.let { metricManager.inchesToCM(it) } ?: -0f
                    }
            }
            summary.currentCompression == null -> binding.compressionDepth.clearMarker()
        }
    }

    /**
     * Decides which of the two breath gauges shows the current air pressure. The gauge not in use
     * is set to -1, and its marker is usually cleared.
     */
    private fun updateBreathDepthMarkers(
        newFirmware: Boolean,
        summary: Summary,
        configuration: QuadelixConfig,
        sessionSummary: SessionSummary
    ) {
        when {
            newFirmware -> {
                cycleReset = false
                // In one-shot mode, the count of the last action picks the gauge. Counts 0, 1, 2
                // and 3 map to gauges one, two, one and two.
                if (summary.oneShotCollectBreath) {
                    val isOddCount = summary.oneShot?.actionOrder?.last()?.let { it.count % 2 == 1 } ?: false
                    if (summary.oneShot?.actionOrder?.last()?.let { it.count == 0 } == true) {
                        updateBreathCounter(summary, sessionSummary)
                        binding.breathOneDepth.value = summary.airPressure.toFloat()
                        binding.breathTwoDepth.value = -1.0f
                        binding.breathOneDepth.marker = summary.airPressure.toFloat()
                    } else if (isOddCount) {
                        updateBreathCounter(summary, sessionSummary)
                        binding.breathTwoDepth.value = summary.airPressure.toFloat()
                        binding.breathOneDepth.value = -1.0f
                        binding.breathTwoDepth.marker = summary.airPressure.toFloat()
                    } else if (!isOddCount) {
                        updateBreathCounter(summary, sessionSummary)
                        binding.breathOneDepth.value = summary.airPressure.toFloat()
                        binding.breathTwoDepth.value = -1.0f
                        binding.breathOneDepth.marker = summary.airPressure.toFloat()
                    }
                } else {
                    // With two or more breaths per cycle, breathTotal 0 feeds gauge one and
                    // breathTotal 1 feeds gauge two while collecting. Other totals leave the
                    // gauges as they are.
                    if (sessionSummary.guideline.cycleConfig.breaths >= 2) {
                        when (summary.currentCycle.breathTotal) {
                            0 -> {
                                if (summary.currentCycle.collectBreath) {
                                    updateBreathCounter(summary, sessionSummary)
                                    binding.breathOneDepth.value = summary.airPressure.toFloat()
                                    binding.breathTwoDepth.value = -1.0f
                                    binding.breathOneDepth.marker = summary.airPressure.toFloat()
                                } else {
                                    binding.breathOneDepth.value = -1.0f
                                    binding.breathTwoDepth.value = -1.0f
                                    binding.breathOneDepth.clearMarker()
                                    binding.breathTwoDepth.clearMarker()
                                }
                            }
                            1 -> {
                                if (summary.currentCycle.collectBreath) {
                                    // Records the completed-cycle count while on the second
                                    // breath, so the check at 421 fires only once the next cycle
                                    // completes.
                                    completedCyclesCounter = summary.completedCycles
                                    updateBreathCounter(summary, sessionSummary)
                                    binding.breathTwoDepth.value = summary.airPressure.toFloat()
                                    binding.breathOneDepth.value = -1.0f
                                    binding.breathTwoDepth.marker = summary.airPressure.toFloat()
                                } else {
                                    binding.breathOneDepth.value = -1.0f
                                    binding.breathTwoDepth.value = -1.0f
                                    binding.breathOneDepth.clearMarker()
                                    binding.breathTwoDepth.clearMarker()
                                }
                            }
                        }
                        // Example: the counter is 3, the Summary reports 4 completed cycles and
                        // collection has ended. The counter becomes 4 and the breath text shows
                        // its final value once.
                        if (summary.completedCycles > completedCyclesCounter && summary.currentCycle.collectBreath == false) {
                            completedCyclesCounter += 1
                            updateBreathCounter(summary, sessionSummary, true)
                        }
                    }
                }
            }
            // Older firmware after compressions: the first breath of a multi-breath cycle feeds
            // gauge one and later breaths feed gauge two. The marker is the current breath's peak.
            summary.currentCycle.compressionTotal >= 1 -> {
                if (sessionSummary.guideline.cycleConfig.breaths >= 2 && summary.currentCycle.breathTotal > 0) {
                    updateBreathCounter(summary, sessionSummary)
                    binding.breathTwoDepth.value = summary.airPressure.toFloat()
                    binding.breathOneDepth.value = -1.0f
                    if (summary.currentBreath != null) {
                        binding.breathTwoDepth.marker = summary.currentBreath?.peak?.toFloat() ?: 0f
                    } else {
                        binding.breathTwoDepth.clearMarker()
                    }
                    binding.breathOneDepth.clearMarker()
                } else {
                    updateBreathCounter(summary, sessionSummary)
                    binding.breathOneDepth.value = summary.airPressure.toFloat()
                    binding.breathTwoDepth.value = -1.0f
                    if (summary.currentBreath != null) {
                        binding.breathOneDepth.marker = summary.currentBreath?.peak?.toFloat() ?: 0f
                    } else {
                        binding.breathOneDepth.clearMarker()
                    }
                    binding.breathTwoDepth.clearMarker()
                }
            }
            else -> {
                // Before any compression in the cycle, both gauges are set to -1, but a current
                // breath's peak can still mark gauge one.
                binding.breathOneDepth.value = -1.0f
                binding.breathTwoDepth.value = -1.0f
                if (summary.currentBreath != null) {
                    binding.breathOneDepth.marker = summary.currentBreath?.peak?.toFloat() ?: 0f
                } else {
                    binding.breathOneDepth.clearMarker()
                }
                binding.breathTwoDepth.clearMarker()
            }
        }
    }

    /**
     * Writes "count/total", where the total comes from the guideline and training type. Example: a
     * count of 1 and a total of 2 give "1/2". isLastBreath replaces the count with 2.
     */
    private fun updateBreathCounter(summary: Summary, sessionSummary: SessionSummary, isLastBreath: Boolean = false) {
        val breathCount = summary.currentBreathCount
        val total = summary.getExpectedBreathCount(
            sessionSummary.guideline,
            sessionSummary.trainingType
        )
        binding.breathsCount.text = "${if (isLastBreath) 2 else breathCount}/$total"
    }

    /**
     * Uses a 2.0 threshold. The instruction logic hides its text at 2.5, so the hands-off
     * indicator appears before the instruction disappears.
     */
    private fun areHandsOff(summary: Summary) = summary.handsOffTime >= 2.0f
}

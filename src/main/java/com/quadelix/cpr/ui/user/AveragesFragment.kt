/*
 * Shows the averaged results of one recorded session for one device, with each metric styled as a
 * warning when its accuracy is at or below a set threshold. newInstance packs a start time and a
 * SessionDevice into arguments. onCreate restores them, preferring saved state, and
 * onSaveInstanceState writes them back, so both are set before the view exists. onViewCreated
 * zeroes the bound values and reads the training type and AED mode for the start time. It then
 * collects the device's BLE state flow and observes the session summary, copying each emission
 * into the binding.
 */
package com.quadelix.cpr.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.quadelix.cpr.R
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.SessionSummary
import com.quadelix.cpr.data.SessionDevice
import com.quadelix.cpr.databinding.FragmentAveragesBinding
import com.quadelix.cpr.ui.BaseFragment
import com.quadelix.cpr.ui.BleViewModel

import com.quadelix.cpr.ble.profile.view.DisconnectedState
import com.quadelix.cpr.ble.profile.view.DisplayDataState
import com.quadelix.cpr.ble.profile.view.LoadingState

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AveragesFragment : BaseFragment() {

    /**
     * Assigned only in onCreate, so any use before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var device: SessionDevice
    /**
     * Acts as the session key passed to both getSessionSummaryValue and getSummary; Bundle.getLong
     * yields 0 when the key is absent.
     */
    private var start: Long = 0

    /**
     * Both view models are scoped to the host activity, so sibling fragments of that activity
     * share the same instances.
     */
    private val viewModel: BleViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()

    private lateinit var binding: FragmentAveragesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments. Each let block ends in an assignment, so it yields
        // Unit, which is non-null, and the following elvis is skipped. The IllegalStateException
        // is reached only when both bundles are null.
        savedInstanceState?.let {
            start = savedInstanceState.getLong(ARG_START)
            device = savedInstanceState.getParcelable(ARG_DEVICE) ?: throw IllegalArgumentException("Saved state argument \"$ARG_DEVICE\" is missing")
        } ?: arguments?.let {
            start = it.getLong(ARG_START)
            device = it.getParcelable(ARG_DEVICE) ?: throw IllegalArgumentException("Required argument \"$ARG_DEVICE\" is missing")
        } ?: throw IllegalStateException("Required argument \"$ARG_DEVICE\" is missing")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAveragesBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Placeholder values shown until the first summary emission arrives; they stay if
        // getSummary returns null and nothing is observed.
        binding.compressionRateValue = 0
        binding.compressionRateAccuracy = 0
        binding.compressionDepthValue = 0f
        binding.compressionDepthAccuracy = 0
        binding.compressionRecoilValue = 0
        binding.compressionRecoilAccuracy = 0
        binding.airPressureVolumeValue = 0
        binding.airPressureVolumeAccuracy = 0
        binding.handsOffTimeSeconds = 0f

        // Read once when the view is created, not on each summary update, so these two fields
        // reflect the summary as it stood at that moment.
        userViewModel.getSessionSummaryValue(start).run {
            binding.trainingType = this.trainingType
            binding.aedMode = this.aedMode
        }

        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and restarts with the next onViewCreated.
        viewModel
            .getState(device.device.address)
            .onEach {
                when (it) {
                    LoadingState -> {

                    }
                    is DisplayDataState -> {
                    }
                    is DisconnectedState -> {
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The safe call means a null LiveData leaves the placeholders in place with no observer
        // attached.
        userViewModel
            .getSummary(viewLifecycleOwner, device.device.address, start)
            ?.observe(viewLifecycleOwner) {
                // The config is read again on each emission so a language change shows up on the
                // next update. If no config is stored, the QuadelixConfig defaults apply.
                val quadelixConfig = preferenceManager.config ?: QuadelixConfig()
                binding.compressionsTotal = it.compressions.size
                binding.compressionRateValue = it.compressionRate
                binding.compressionRateAccuracy = it.averages.compressionRateAccuracy
                // The stored depth is treated as inches: English shows it unchanged, and any other
                // language converts it with inchesToCM.
                binding.compressionDepthValue =
                    if (quadelixConfig.language == QuadelixConfig.Language.Value.ENGLISH) it.averages.compressionAverageDepth
                    else metricManager.inchesToCM(it.averages.compressionAverageDepth)
                binding.compressionDepthAccuracy = it.averages.compressionDepthAccuracy
                binding.compressionRecoilValue = it.averages.compressionAverageRecoil
                binding.compressionRecoilAccuracy = it.averages.compressionRecoilAccuracy
                binding.airPressureVolumeValue = it.averages.breathAverageVolume
                binding.airPressureVolumeAccuracy = it.averages.breathVolumeAccuracy
                binding.handsOffTimeSeconds = it.averages.breathAverageHandsOffTime

                // Safe to require here because the observer is bound to viewLifecycleOwner and
                // only runs while the view is active.
                val ctx = requireActivity()
                val red = ContextCompat.getColor(ctx, R.color.colorSecondaryFunctional)

                // Mark metrics with poor accuracy (or long hands-off time) with a warning style
                if (it.averages.compressionRateAccuracy <= SessionSummary.THRESHOLD_COMPRESSION_RATE_ACCURACY) {
                    binding.rateContainer.setBackgroundResource(R.drawable.accuracy_background_bad)
                    binding.rateIcon.setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.ic_warn))
                    binding.rateIcon.setColorFilter(red)
                    binding.rateDescription.setTextColor(red)
                    binding.rateValue.setTextColor(red)
                    binding.rateAccuracy.setTextColor(red)
                }
                if (it.averages.compressionDepthAccuracy <= SessionSummary.THRESHOLD_COMPRESSION_DEPTH_ACCURACY) {
                    binding.depthContainer.setBackgroundResource(R.drawable.accuracy_background_bad)
                    binding.depthIcon.setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.ic_warn))
                    binding.depthIcon.setColorFilter(red)
                    binding.depthDescription.setTextColor(red)
                    binding.depthValue.setTextColor(red)
                    binding.depthAccuracy.setTextColor(red)
                }
                if (it.averages.compressionRecoilAccuracy <= SessionSummary.THRESHOLD_COMPRESSION_RECOIL_ACCURACY) {
                    binding.recoilContainer.setBackgroundResource(R.drawable.accuracy_background_bad)
                    binding.recoilIcon.setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.ic_warn))
                    binding.recoilIcon.setColorFilter(red)
                    binding.recoilDescription.setTextColor(red)
                    binding.recoilValue.setTextColor(red)
                    binding.recoilAccuracy.setTextColor(red)
                }
                if (it.averages.breathVolumeAccuracy <= SessionSummary.THRESHOLD_BREATH_VOLUME_ACCURACY) {
                    binding.volumeContainer.setBackgroundResource(R.drawable.accuracy_background_bad)
                    binding.volumeIcon.setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.ic_warn))
                    binding.volumeIcon.setColorFilter(red)
                    binding.volumeDescription.setTextColor(red)
                    binding.volumeValue.setTextColor(red)
                    binding.volumeAccuracy.setTextColor(red)
                }
                // Inverted compared with the other metrics: a larger hands-off time is worse, so
                // this check uses >=. There is no accuracy view to recolor in this block.
                if (it.averages.breathAverageHandsOffTime >= SessionSummary.THRESHOLD_BREATH_HANDS_OFF_TIME) {
                    binding.handsOffTimeContainer.setBackgroundResource(R.drawable.accuracy_background_bad)
                    binding.handsOffTimeIcon.setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.ic_warn))
                    binding.handsOffTimeIcon.setColorFilter(red)
                    binding.handsOffTimeDescription.setTextColor(red)
                    binding.handsOffTimeValue.setTextColor(red)
                }
            }
    }

    /**
     * Writes the same keys that onCreate reads first, so a recreated fragment keeps its device and
     * start time even if its arguments would differ.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(ARG_START, start)
        outState.putParcelable(ARG_DEVICE, device)
    }

    companion object {
        private const val ARG_DEVICE = "device"
        private const val ARG_START = "start"

        @JvmStatic
        fun newInstance(start: Long, device: SessionDevice) = AveragesFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_START, start)
                putParcelable(ARG_DEVICE, device)
            }
        }

        const val POSITION = 1
    }

}

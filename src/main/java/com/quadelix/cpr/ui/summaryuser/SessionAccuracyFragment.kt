/*
 * Shows one device's accuracy figures for a single training session. The start time and device
 * come from the fragment arguments, or from saved state when the fragment is recreated. Once the
 * view exists, the fragment observes that session's summary LiveData from the activity-scoped
 * BleViewModel. On each emission it looks up the entry whose address matches the stored device and
 * copies its averages and accuracies into the data-binding layout.
 */
package com.quadelix.cpr.ui.summaryuser

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.SummaryDevice
import com.quadelix.cpr.databinding.FragmentSessionAccuracyBinding
import com.quadelix.cpr.ui.BaseFragment
import com.quadelix.cpr.ui.BleViewModel

class SessionAccuracyFragment : BaseFragment() {
    private lateinit var binding : FragmentSessionAccuracyBinding

    /**
     * Stays 0L when no start was supplied, because getLong returns 0 for a missing key.
     */
    private var start: Long = 0L
    private lateinit var summaryDevice: SummaryDevice

    private val viewModel: BleViewModel by activityViewModels()

    companion object {
        private const val ARG_START = "start"
        private const val ARG_SUMMARY_DEVICE = "summaryDevice"
        const val POSITION = 0
        val clazz = SessionAccuracyFragment::class.java
        val TAG = SessionAccuracyFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(start: Long?, summaryDevice: SummaryDevice): SessionAccuracyFragment {
            val fragment = SessionAccuracyFragment()
            val args = Bundle()
            // A null start writes no key, so onCreate later reads 0L for it.
            if (start != null) {
                args.putLong(SessionAccuracyFragment.ARG_START, start)
            }
            args.putParcelable(SessionAccuracyFragment.ARG_SUMMARY_DEVICE, summaryDevice)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Must run before onViewCreated, which reads the lateinit summaryDevice; a missing device
     * fails fast here rather than later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over the fragment arguments
        val bundle = savedInstanceState ?: arguments
            ?: throw IllegalArgumentException("Required argument \"summaryDevice\" is missing")
        start = bundle.getLong(ARG_START)
        summaryDevice = bundle.getParcelable(ARG_SUMMARY_DEVICE)
            ?: throw IllegalArgumentException("Required argument \"summaryDevice\" is missing")
    }

    /**
     * Writes the same keys onCreate reads, so a recreated fragment keeps both the session start
     * and the device.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(ARG_START, start)
        outState.putParcelable(ARG_SUMMARY_DEVICE, summaryDevice)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSessionAccuracyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("SessionAccuracyFragment", "View Created!")

        // The summary is keyed by the start time; observing with viewLifecycleOwner stops updates
        // once the view is destroyed, so binding is never touched afterwards.
        val summaryLiveData = viewModel.sessionDataManager.getSessionSummary(this@SessionAccuracyFragment.start)
        summaryLiveData.observe(viewLifecycleOwner) {
            binding.trainingType = it.trainingType
            // Devices are matched by address only; if none matches, only trainingType is refreshed
            // and the other bindings keep their previous values.
            val summaryDevice = it.summaries.find { summary ->
                summary.address == this@SessionAccuracyFragment.summaryDevice.address
            }
            if (summaryDevice != null) {
                // Without a stored config, the defaults of QuadelixConfig decide the depth unit
                // below.
                var config = preferenceManager.config
                if (config == null){
                    config = QuadelixConfig()
                }
                // toInt drops any fractional part, so 78.9 becomes 78.
                binding.ccf = summaryDevice.ccf.toInt()
                // For newFw devices, compressions flagged ignoreMissedRecoil are left out of the
                // total, so 30 compressions with 2 flagged give 28; other devices count every
                // compression.
                if (summaryDevice.newFw) {
                    binding.compressionsTotal = summaryDevice.compressions.filterNot { c -> c.ignoreMissedRecoil }.count()
                } else {
                    binding.compressionsTotal = summaryDevice.compressions.size
                }
                binding.compressionRateValue = summaryDevice.averages.compressionRate
                binding.compressionRateAccuracy = summaryDevice.averages.compressionRateAccuracy
                // With ENGLISH the stored depth is shown as is; any other language passes it
                // through metricManager.inchesToCM.
                binding.compressionDepthValue = if (config.language == QuadelixConfig.Language.Value.ENGLISH) { summaryDevice.averages.compressionAverageDepth } else { metricManager.inchesToCM(summaryDevice.averages.compressionAverageDepth) }
                binding.compressionDepthAccuracy = summaryDevice.averages.compressionDepthAccuracy
                binding.compressionRecoilValue = summaryDevice.averages.compressionAverageRecoil
                binding.compressionRecoilAccuracy = summaryDevice.averages.compressionRecoilAccuracy
                binding.airPressureVolumeValue = summaryDevice.averages.breathAverageVolume
                binding.airPressureVolumeAccuracy = summaryDevice.averages.breathVolumeAccuracy
                binding.handsOffTimeSeconds = summaryDevice.averages.breathAverageHandsOffTime
                // The container is hidden when the hands-off time is null or exactly 0f; 4.5 shows
                // it, 0 hides it.
                binding.handsOffTimeContainer.visibility =
                    if (binding.handsOffTimeSeconds!= null && binding.handsOffTimeSeconds != 0f) View.VISIBLE else View.GONE
            }
        }
    }

}

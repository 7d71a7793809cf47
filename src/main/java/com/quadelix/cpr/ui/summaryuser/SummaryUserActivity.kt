/*
 * Shows one manikin's scores from a recorded session: the nav args name the session (by its start
 * value) and the device, and onCreate fills a header, sets up a two-tab pager, and observes the
 * session summary. Each emission of the summary LiveData fills the data-binding fields from the
 * entry whose address matches the chosen device. The student name field writes changes back
 * through the session data manager whenever it loses focus. Sharing builds a plain-text message
 * from the binding fields, so it carries whatever the last emission set.
 */
package com.quadelix.cpr.ui.summaryuser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.quadelix.cpr.R
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.SessionConfig
import com.quadelix.cpr.databinding.ActivitySummaryUserBinding
import com.quadelix.cpr.logging.Log
import com.quadelix.cpr.ui.BleActivity
import com.quadelix.cpr.ui.select.SelectActivity

class SummaryUserActivity : BleActivity() {

    private lateinit var binding: ActivitySummaryUserBinding

    override val clazz = SelectActivity.clazz

    private val args: SummaryUserActivityArgs by navArgs()

    /**
     * Holds the name last loaded from the summary or last saved; saveStudentName compares against
     * it so an unchanged name causes no update.
     */
    private var studentName: String = ""
    /**
     * Filled only by the summary observer, so it stays empty if sharing happens before the first
     * emission.
     */
    private var emailSubjectDate: String = ""

    /**
     * Only share is made visible here; help is hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.options_menu_default, menu)
        menu.findItem(R.id.share)?.isVisible = true
        menu.findItem(R.id.help)?.isVisible = false
        return true
    }

    /**
     * Both branches fall through, so super is called and its result returned even for items
     * handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.help -> {
                openWebsiteFAQs()
            }

            R.id.share -> {
                shareSummaryUser()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.verbose(logger, tag, "onCreate()")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_summary_user)
        setSupportActionBar(binding.toolbar)

        // Restores the start value and device saved by onSaveInstanceState into args, so both
        // survive recreation of the activity.
        if (null != savedInstanceState) {
            val saved = SummaryUserActivityArgs.fromBundle(savedInstanceState)
            args.start = saved.start
            args.summaryDevice = saved.summaryDevice
        }

        // Set up ViewPager2 to page between the accuracy and graph views
        val viewPager = binding.viewPager
        viewPager.adapter = SessionPagerAdapter(this)
        // Swiping is turned off, so pages change only through the tabs.
        binding.viewPager.isUserInputEnabled = false

        // When the tab item is selected then go to the associated ViewPager page
        TabLayoutMediator(
            binding.summaryTabsLayout,
            viewPager
        ) { tab, position ->
            tab.text = when (position) {
                // Tab titles are chosen by the fragments' POSITION constants; any other position
                // throws, so NUM_PAGES must match the cases listed here.
                SessionAccuracyFragment.POSITION -> "Accuracy Details"
                SessionGraphFragment.POSITION -> "Graph View"
                else -> throw IndexOutOfBoundsException()
            }
        }.attach()

        binding.deviceColor.setColorFilter(
            args.summaryDevice.manikin.color.toColorInt(),
            PorterDuff.Mode.SRC_IN
        )
        binding.deviceNumber.text = args.summaryDevice.manikin.number.toString()
        // A nickname that is not null or blank wins; otherwise the manikin's localized name is
        // shown.
        binding.deviceName.text = if (!args.summaryDevice.manikin.manikinNickname.isNullOrBlank()) {
            args.summaryDevice.manikin.manikinNickname
        } else {
            args.summaryDevice.manikin.toLocalizedString(this)
        }

        // Losing focus is the only trigger that saves the student name.
        binding.studentName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                saveStudentName()
            }
        }

        // Done clears focus, which fires the focus listener above and saves; returning true
        // consumes the action.
        binding.studentName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.studentName.clearFocus()
                true
            } else false
        }

        // A null start falls back to 0 as the session key, the same key saveStudentName uses.
        val summaryLD = viewModel.sessionDataManager.getSessionSummary(args.start ?: 0)
        summaryLD.observe(this) { summary ->
            binding.sessionNumberStr = summary.number.toString()
            binding.dateTimeStr = summary.getStartDateString(preferenceManager)
            binding.trainingType = summary.trainingType
            binding.aedMode = summary.aedMode
            binding.guideline = summary.guideline
            binding.totalCyclesStr = summary.cycles.toLocalizedString(this)
            emailSubjectDate = summary.getEmailSubjectDateString(preferenceManager)

            // If no per-device entry has this address, the observer stops here, with the session
            // header set and the device fields left unset.
            val deviceSummary = summary.summaries.firstOrNull { it.address == args.summaryDevice.address } ?: return@observe

            // Without a stored config a default QuadelixConfig is used, which decides the depth
            // units below.
            val config = preferenceManager.config ?: QuadelixConfig()
            // toInt drops any fractional part when ccf is a floating value.
            val ccfPercentage = deviceSummary.ccf.toInt()
            studentName = deviceSummary.studentName ?: ""
            // Resetting studentName together with the field keeps saveStudentName's comparison in
            // step with the stored value.
            binding.studentName.setText(studentName)
            binding.ccf = ccfPercentage

            val trainingType = summary.trainingType
            // Breaths count toward the overall score only for the BREATH_AND_COMPRESSIONS training
            // type.
            val overall = deviceSummary.calcOverallScore(trainingType == SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS)
            binding.overallScore = overall
            // The threshold is inclusive: a score of 80 gets the good colour, 79 the bad one.
            if (overall >= 80) {
                binding.sessionUserOverallGrade.setTextColor(getColor(R.color.colorDepthGood))
            } else {
                binding.sessionUserOverallGrade.setTextColor(getColor(R.color.colorDepthBad))
            }

            // Compression count and rate
            if (deviceSummary.newFw) {
                // With newFw, compressions flagged ignoreMissedRecoil are left out: 30 recorded
                // with 2 flagged gives a total of 28.
                binding.compressionsTotal = deviceSummary.compressions.count { !it.ignoreMissedRecoil }
            } else {
                binding.compressionsTotal = deviceSummary.compressions.size
            }

            val compressionRateAVG = deviceSummary.averages.compressionRate
            val compressionRateAcc = deviceSummary.averages.compressionRateAccuracy
            binding.compressionRateValue = compressionRateAVG
            binding.compressionRateAccuracy = compressionRateAcc

            // Compression Depth
            val compressionDepth =
                if (config.language == QuadelixConfig.Language.Value.ENGLISH) {
                    // The stored depth is shown as is for ENGLISH and passed through inchesToCM
                    // for any other language, so it is treated as inches.
                    deviceSummary.averages.compressionAverageDepth
                } else {
                    metricManager.inchesToCM(deviceSummary.averages.compressionAverageDepth)
                }
            val compressionDepthAccuracy = deviceSummary.averages.compressionDepthAccuracy
            binding.compressionDepthValue = compressionDepth
            binding.compressionDepthAccuracy = compressionDepthAccuracy

            // Compression Recoil
            val compressionRecoilPer = deviceSummary.averages.compressionAverageRecoil
            val compressionRecoilAcc = deviceSummary.averages.compressionRecoilAccuracy
            binding.compressionRecoilValue = compressionRecoilPer
            binding.compressionRecoilAccuracy = compressionRecoilAcc

            // Air Pressure Volume
            val airPressureVolumeValue = deviceSummary.averages.breathAverageVolume
            binding.airPressureVolumeValue = airPressureVolumeValue
            val airPressureAcc = deviceSummary.averages.breathVolumeAccuracy
            binding.airPressureVolumeAccuracy = airPressureAcc

            // Hands Off Time
            val handsOffTimeSeconds = deviceSummary.averages.breathAverageHandsOffTime
            binding.handsOffTimeSeconds = handsOffTimeSeconds
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the current args after super so onCreate can read them back with fromBundle.
        args.onSaveInstanceState(outState)
    }

    private fun saveStudentName() {
        // Only a changed name is written, keyed by session start (0 if null) and device address.
        if (binding.studentName.text.toString() != studentName) {
            studentName = binding.studentName.text.toString()
            viewModel.sessionDataManager.updateSummary(
                args.start ?: 0,
                args.summaryDevice.address,
                studentName
            )
        }
    }

    private fun shareSummaryUser() {
        var studentNameStr = studentName
        // A blank name is replaced by a fixed unnamed label in the shared text only; studentName
        // itself is not changed.
        if (studentNameStr.isNullOrBlank()) {
            studentNameStr = getString(R.string.summary_user_share_unnamed)
        }

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"

            putExtra(
                Intent.EXTRA_SUBJECT,
                getString(
                    R.string.summary_user_email_subject,
                    emailSubjectDate,
                    args.summaryDevice.manikin.toLocalizedString(this@SummaryUserActivity)
                )
            )

            val messageTitle = getString(R.string.summary_user_share_title)
            // These values come from the binding, so they are whatever the last summary emission
            // set, or null if the device entry was never found.
            val time = getString(R.string.summary_user_share_time, binding.dateTimeStr)
            val manikin = getString(R.string.summary_user_share_manikin, args.summaryDevice.manikin.toLocalizedString(this@SummaryUserActivity))
            val guideline = getString(R.string.summary_user_share_guideline, binding.guideline?.toLocalizedString(this@SummaryUserActivity))
            val cycles = getString(R.string.summary_user_share_cycles, binding.totalCyclesStr)
            val student = getString(R.string.summary_user_share_student_name, studentNameStr)
            val ccf = getString(R.string.summary_user_share_ccf, binding.ccf)
            val rate = getString(R.string.summary_user_share_rate, binding.compressionRateAccuracy, binding.compressionRateValue)
            val depth = getString(R.string.summary_user_share_depth, binding.compressionDepthAccuracy, binding.compressionDepthValue)
            val recoil = getString(R.string.summary_user_share_recoil, binding.compressionRecoilAccuracy, binding.compressionRecoilValue, binding.compressionsTotal)
            val volume = getString(R.string.summary_user_share_volume, binding.airPressureVolumeAccuracy, binding.airPressureVolumeValue)

            // Layout is title, blank line, session lines and student, blank line, ccf, rate, depth
            // and recoil (with the compression total), blank line, volume; hands-off time and the
            // overall score are not included.
            putExtra(
                Intent.EXTRA_TEXT,
                "$messageTitle\n\n$time\n$manikin\n$guideline\n$cycles\n$student\n\n$ccf\n$rate\n$depth\n"+
                        "$recoil\n\n$volume"
            )

        }

        // If nothing can handle the chooser, the failure is only logged and the user sees nothing.
        try {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.summary_user_share_prompt)))
        } catch (e: ActivityNotFoundException) {
            Log.error(logger, TAG, "Could not start share activity for a user's session summary")
        }
    }

    /**
     * Builds each page's fragment from the same args the activity uses, so both pages show the
     * same session and device.
     */
    private inner class SessionPagerAdapter(fragementActivity: FragmentActivity) :
        FragmentStateAdapter(fragementActivity) {
        override fun getItemCount(): Int {
            return NUM_PAGES
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                SessionAccuracyFragment.POSITION -> SessionAccuracyFragment.newInstance(args.start, args.summaryDevice)
                SessionGraphFragment.POSITION -> {
                    // Passes the guideline as an ordinal, taking AHA_2020 when there is no config
                    // or no guideline in it.
                    val metricGuideline = preferenceManager.config?.guideline?.ordinal ?: QuadelixConfig.Guideline.Value.AHA_2020.ordinal
                    SessionGraphFragment.newInstance(args.start, args.summaryDevice, metricGuideline)
                }
                else -> throw IndexOutOfBoundsException()
            }
        }
    }

    companion object {
        val TAG: String = SummaryUserActivity::class.java.simpleName
        val clazz = SummaryUserActivity::class.java

        /**
         * Must equal the number of positions createFragment and the tab mediator handle, or a page
         * request throws.
         */
        const val NUM_PAGES = 2
    }
}

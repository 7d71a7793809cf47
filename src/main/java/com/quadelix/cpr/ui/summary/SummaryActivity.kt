/*
 * Shows a finished training session's summary: a grid of per-device results, header fields bound
 * from the session summary, and actions to share, go home or open one device's detail. onCreate
 * observes the summary for the navigation start time and rebuilds the adapter and header on each
 * emission. When there is exactly one device, it opens that device's screen once. Device taps pass
 * the start time and device to SummaryUserActivity, and are refused when the start time is null or
 * zero. Sharing reads one snapshot of the summary and sends plain text through a chooser.
 */
package com.quadelix.cpr.ui.summary

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.navigation.navArgs
import androidx.recyclerview.widget.SimpleItemAnimator
import com.quadelix.cpr.GridSpacesItemDecoration
import com.quadelix.cpr.R
import com.quadelix.cpr.data.SessionConfig
import com.quadelix.cpr.data.SessionSummary
import com.quadelix.cpr.data.SummaryDevice
import com.quadelix.cpr.databinding.ActivitySummaryBinding
import com.quadelix.cpr.logging.Log
import com.quadelix.cpr.ui.BleActivity
import com.quadelix.cpr.ui.home.HomeActivity
import com.quadelix.cpr.ui.summaryuser.SummaryUserActivity
import com.quadelix.cpr.ui.summaryuser.SummaryUserActivityArgs

class SummaryActivity : BleActivity(), SummaryDeviceAdapter.Listener {

    companion object {
        val clazz: Class<SummaryActivity> = SummaryActivity::class.java
    }

    override val clazz: Class<SummaryActivity> get() = Companion.clazz

    /**
     * Every read goes through summaryArgs, so when no start was passed each access builds a fresh
     * default instance with start 0L and fromHistory false.
     */
    private val args: SummaryActivityArgs get() = summaryArgs
    internal lateinit var binding: ActivitySummaryBinding
    /**
     * Stops the single-device auto-open from firing again when the observed summary emits more
     * than once in this instance.
     */
    private var singleDeviceOpened = false

    private val _args: SummaryActivityArgs by navArgs()

    // Falls back to default args when no start time was passed
    private val summaryArgs get() =
        if (_args.start == null) SummaryActivityArgs(0L, false) else _args

    /* Lifecycle */

    override fun onCreateOptionsMenu(menu: Menu) : Boolean {
        menuInflater.inflate(R.menu.options_menu_default, menu)
        // Share is shown and help is hidden for this screen, although the same shared menu
        // resource is inflated.
        menu.findItem(R.id.share)?.isVisible = true
        menu.findItem(R.id.help)?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        when (item.itemId) {
            R.id.help ->  openWebsiteFAQs()
            R.id.share -> shareSummaryUser()
        }
        // The base class still runs after share or help is handled, so its return value decides
        // whether the event counts as consumed.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.verbose(logger, tag, "onCreate()")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_summary)
        if (savedInstanceState != null) {
            // use dynamic args since this will be true for a config change
            args.start = args.start
            args.fromHistory = args.fromHistory
        }

        setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
        setSupportActionBar(binding.toolbar)

        binding.recyclerViewUserSessions.apply {
            // The spacing comes from a dimension resource in pixels, so the gaps between grid
            // items scale with screen density.
            val span = resources.getDimensionPixelSize(R.dimen.session_item_spacing)
            addItemDecoration(GridSpacesItemDecoration(span))
            val animator = itemAnimator
            // Turning off change animations means a refreshed item is redrawn in place, without
            // the default cross-fade.
            if (animator is SimpleItemAnimator) {
                animator.supportsChangeAnimations = false
            }

            // A null start is queried as 0L, the same value the fallback args carry.
            viewModel.sessionDataManager.getSessionSummary(args.start ?: 0L)
                .observe(
                    this@SummaryActivity,
                    { summary ->
                        val summaryDevices = summary.summaryDevices()
                        // One score per entry of summary.summaries, in that order; breaths count
                        // toward the score only for BREATH_AND_COMPRESSIONS training.
                        val overallScores = summary.summaries.map {
                            it.calcOverallScore(
                                summary.trainingType == SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS)
                        }

                        // Each emission replaces the adapter with a new one, rather than updating
                        // the existing list.
                        adapter = SummaryDeviceAdapter(summaryDevices,
                            overallScores, this@SummaryActivity, this@SummaryActivity)

                        binding.sessionNumberStr = summary.number.toString()
                        binding.dateTimeStr = summary.getStartDateString(preferenceManager)
                        binding.guideline = summary.guideline
                        binding.totalCyclesStr = summary.cycles.toLocalizedString(this@SummaryActivity)

                        // If only 1 device, automatically go to that devices activity
                        summaryDevices.takeIf { summaryDevices.size == 1 && !singleDeviceOpened }?.run {
                            singleDeviceOpened = true
                            onSummaryDeviceClicked(first())
                        }
                    })
        }

        binding.returnHome.setOnClickListener {
            navigateHome()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores the current args in the bundle so a recreated instance can read them back through
        // navArgs.
        args.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // A summary opened from history returns to the previous screen. Any other entry clears the
        // task and goes home, so back never leads into the finished session.
        if (args.fromHistory) {
            super.onBackPressed()
        } else {
            navigateHome()
        }
    }

    /* Listener callbacks - SummaryDeviceAdapter.Listener */

    override fun onSummaryDeviceClicked(device: SummaryDevice) {
        // Both null and 0L count as missing; 0L is what the fallback args hold when no start was
        // passed.
        if (args.start == null || args.start == 0L) {
            Log.error(logger, SummaryUserActivity.TAG, "Could not retrieve Session Summary")
            Toast.makeText(this, R.string.error_summary, Toast.LENGTH_SHORT).show()
            return
        }

        navigate(
            SummaryUserActivity.clazz,
            args = SummaryUserActivityArgs(
                start = args.start ?: 0L,
                summaryDevice = device)
        )
    }

    /* Helpers */

    private fun navigateHome() {
        // NEW_TASK together with CLEAR_TASK makes HomeActivity the root of a fresh task and drops
        // this screen from the back stack.
        navigate(HomeActivity.clazz, flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    private fun shareSummaryUser() {
        // Built once here, then filled in by the one-shot observer below.
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
        }

        // The summary as it is now builds the share text and opens one chooser; the observer then
        // removes itself, so later updates of the session open none.
        val sessionSummary = viewModel.sessionDataManager.getSessionSummary(args.start ?: 0L)
        sessionSummary.observe(this@SummaryActivity, object : Observer<SessionSummary> {
                override fun onChanged(summary: SessionSummary) {
                sessionSummary.removeObserver(this)

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(
                    R.string.summary_user_share_all_email_subject_english,
                    summary.getEmailSubjectDateString(preferenceManager)
                ))

                val shareText = StringBuilder().also {
                    it.append(getString(R.string.summary_user_share_title) + "\n\n")

                    // indexOf returns the first equal device, so equal entries share one index.
                    // That index is used directly in summary.summaries, which therefore must match
                    // summaryDevices() in order and be at least as long.
                    summary.summaryDevices().forEach { summaryDevice ->
                        val index = summary.summaryDevices().indexOf(summaryDevice)

                        // Time, guideline and cycles are read from the binding fields set by the
                        // onCreate observer, not from this snapshot. They are therefore the same
                        // in every device block, and null if that observer has not run yet.
                        val time = getString(R.string.summary_user_share_time, binding.dateTimeStr)
                        val manikin = getString(R.string.summary_user_share_manikin, summary.summaries[index].manikin)
                        val guideline = getString(R.string.summary_user_share_guideline, binding.guideline?.toLocalizedString(this@SummaryActivity))
                        val cycles = getString(R.string.summary_user_share_cycles, binding.totalCyclesStr)
                        // A device without a student name is shared as the literal "Unnamed".
                        val studentName = getString(R.string.summary_user_share_student_name, summary.summaries[index].studentName ?: "Unnamed")
                        // toInt truncates toward zero, so a CCF of 87.9 is shared as 87.
                        val ccf = getString(R.string.summary_user_share_ccf, summary.summaries[index].ccf.toInt())
                        val rate = getString(R.string.summary_user_share_rate,
                            summary.summaries[index].averages.compressionRateAccuracy,
                            summary.summaries[index].averages.compressionRate)
                        val depth = getString(R.string.summary_user_share_depth,
                            summary.summaries[index].averages.compressionDepthAccuracy,
                            summary.summaries[index].averages.compressionAverageDepth)
                        val recoil = getString(R.string.summary_user_share_recoil,
                            summary.summaries[index].averages.compressionRecoilAccuracy,
                            summary.summaries[index].averages.compressionAverageRecoil,
                            summary.summaries[index].compressions.size)

                        // The volume line appears only for devices with recorded breaths. In both
                        // cases the block ends with one blank line before the separator: volume
                        // plus "\n\n", or just "\n" after the recoil line's own newline.
                        val volume = if (summary.summaries[index].breaths.isNotEmpty()) {
                            getString(R.string.summary_user_share_volume,
                                summary.summaries[index].averages.breathVolumeAccuracy,
                                summary.summaries[index].averages.breathAverageVolume) + "\n\n"
                        } else "\n"

                        it.append(
                                time + "\n" +
                                manikin + "\n" +
                                guideline + "\n" +
                                cycles + "\n" +
                                studentName + "\n\n" +
                                ccf + "\n" +
                                rate + "\n" +
                                depth + "\n" +
                                recoil + "\n" +
                                volume +
                            "- - - - - - - - - - - - - - - - - - - - - " + "\n\n")
                    }
                }

                // The text holds one block per device, each ending with the dashed separator and a
                // blank line.
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText.toString())

                // When no app can handle the chooser, the failure is only logged and nothing is
                // shown to the user.
                try {
                    startActivity(
                        Intent.createChooser(
                            sendIntent,
                            getString(R.string.summary_user_share_prompt)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    Log.error(
                        logger,
                        SummaryUserActivity.TAG,
                        "Could not start share activity for a user's session summary"
                    )
                }
            }
        })
    }
}

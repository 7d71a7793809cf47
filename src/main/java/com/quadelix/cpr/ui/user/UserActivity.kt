/*
 * Shows a live CPR session for one manikin device: it takes navigation args, restoring them from
 * the saved bundle when present, colours and titles the toolbar from the manikin, and sets up a
 * two-page pager of realtime and averages tabs. It collects the BLE state flow for the device
 * address and, until sessionStarted is true, judges each DisplayDataState to decide whether the
 * session has begun. While the end-session bottom sheet is shown, the session data manager is
 * paused. The activity finishes when the session summary reports completion, or with
 * RESULT_CODE_ENDED after the user confirms ending.
 */
package com.quadelix.cpr.ui.user

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.quadelix.cpr.R
import com.quadelix.cpr.ble.profile.view.DisconnectedState
import com.quadelix.cpr.ble.profile.view.DisplayDataState
import com.quadelix.cpr.ble.profile.view.LoadingState
import com.quadelix.cpr.data.OneShot
import com.quadelix.cpr.data.SessionDataProcessor
import com.quadelix.cpr.databinding.ActivityUserBinding
import com.quadelix.cpr.ui.BleActivity
import com.quadelix.cpr.ui.YesNoBottomSheetFragment
import com.quadelix.cpr.ui.select.SelectActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UserActivity : BleActivity(), YesNoBottomSheetFragment.YesNoClickListener {

    override val clazz: Class<SelectActivity> = SelectActivity.clazz

    private val userViewModel: UserViewModel by viewModels()

    private lateinit var binding: ActivityUserBinding
    private val args: UserActivityArgs by navArgs()

    /**
     * Holds the last shown sheet so that a back press can dismiss it instead of leaving the
     * screen.
     */
    private var bottomSheet: YesNoBottomSheetFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.verbose(tag, "Move Con Logic -> USER onCreate()")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user)
        setSupportActionBar(binding.toolbar)
        // On recreation, args are rebuilt from the bundle that onSaveInstanceState filled through
        // args.onSaveInstanceState, and copied field by field onto the delegated args so that
        // later reads see the restored values.
        savedInstanceState?.let { inBundle ->
            UserActivityArgs.fromBundle(inBundle)
        }?.let { ua ->
            args.start = ua.start
            args.sessionConfig = ua.sessionConfig
            args.device = ua.device
        }
        logger.verbose(tag, "Move Con Logic -> device = ${args.device} | sessionConfig = ${args.sessionConfig} | binding.sessionStarted = ${binding.sessionStarted}")

        // The manikin colour is converted to an int once and used for both the status bar and the
        // toolbar background.
        args.device.manikin.color.toColorInt().run {
            setStatusBarColor(this)
            binding.toolbar.background = ColorDrawable(this)
        }

        // With no usable nickname, the title is the localized colour name, a space and the manikin
        // number, for example "Red 3".
        if(args.device.manikin.manikinNickname.isNullOrBlank()){
            binding.toolbar.title = "${args.device.manikin.color.toLocalizedString(context = this)} "+
                    "${args.device.manikin.number}"
        }else binding.toolbar.title = args.device.manikin.manikinNickname.toString()
        // The saved flag takes priority over args, so a session already detected as started is not
        // detected again after recreation.
        binding.sessionStarted = savedInstanceState?.getBoolean(KEY_SESSION_STARTED) ?: args.sessionStarted

        //Until the session has started, the first action of the One Shot decides what starts it:
        //a detected breath when the One Shot begins with a breath, otherwise a present compression.
        args.device.let { device ->
            viewModel.getState(device.device.address)
                .onEach { state ->
                    when(state){
                        LoadingState -> {
                            //Do nothing
                        }
                        is DisconnectedState -> {
                            //Do nothing
                        }
                        is DisplayDataState -> {
                            // The check against true covers both false and null, and once the flag
                            // is true every later emission skips detection.
                            if(binding.sessionStarted != true) {
                                binding.sessionStartOverlayText.text = args.sessionConfig.getStartText(context = this)
                                // Null sensor data leaves pressure null, which the breath check
                                // below treats as 0.
                                val pressure = state.data.sensorData?.pressureNew?.toShort()
                                val oneShot = args.sessionConfig.guideline.getOneShot(
                                    manikinSizeType = device.manikin.manikinSizeType,
                                    trainingType = args.sessionConfig.trainingType)
                                // An empty actionOrder gives null, which is not BREATH, so the
                                // compression branch decides the start.
                                val oneShotStart = oneShot.actionOrder.firstOrNull()
                                if(oneShotStart?.action == OneShot.Action.BREATH &&
                                    SessionDataProcessor().breathOccurs(
                                        pressureNew = pressure?.toInt() ?: 0,
                                        guideline = args.sessionConfig.guideline,
                                        sizeType = device.manikin.manikinSizeType)
                                ){
                                    // Only a detected breath calls checkIfSessionStarts with the
                                    // running compression total; the compression branch sets just
                                    // the flag, and a null sensorData leaves it null, which still
                                    // counts as not started.
                                    binding.sessionStarted = true
                                    viewModel.sessionDataManager
                                        .checkIfSessionStarts(
                                            address = device.device.address,
                                            totalComp = state.data.totalCompressions,
                                            sessionConfig = args.sessionConfig)
                                }
                                else if(oneShotStart?.action != OneShot.Action.BREATH) binding.sessionStarted = state.data.sensorData?.compressionPresent(
                                    compressionBaseline =
                                        viewModel.sessionDataManager.getFirstDepth(
                                            address = state.data.address, value = state.data.sensorData)
                                )
                            }
                        }
                        else -> Unit
                    }
                }
                .launchIn(lifecycleScope)
        }

        binding.viewPager.adapter = UserPagerAdapter(this)
        // Tab titles are matched to the fragments' POSITION constants, and any other position
        // throws, so NUM_PAGES and those constants must agree.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                RealtimeFragment.POSITION -> getString(R.string.user_realtime_monitoring)
                AveragesFragment.POSITION -> getString(R.string.user_session_averages)
                else -> throw IndexOutOfBoundsException()
            }
        }.attach()

        binding.sessionEnd.setOnClickListener {
            val title = getString(R.string.session_end_title)
            val noText = getString(R.string.session_end_no)
            val yesText = getString(R.string.session_end_yes)
            // The sheet is tagged YES_NO_END, although onYesClicked does not read the tag.
            YesNoBottomSheetFragment.newInstance(title, noText, yesText, YES_NO_END).run {
                this.show(supportFragmentManager, null)
                bottomSheet = this
            }
        }

        // Observes the summary for this session's start value and finishes as soon as it reports
        // completion, without calling setResult.
        userViewModel.getSessionSummary(args.start)
            .observe(this) { sessionSummary ->
                if (sessionSummary.completed()) finish()
            }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        args.onSaveInstanceState(outState)
        // A null flag is stored as false.
        outState.putBoolean(KEY_SESSION_STARTED, binding.sessionStarted == true)
    }

    override fun onBackPressed() {
        when {
            // Back first closes a visible sheet, then leaves only from the first page, and
            // otherwise steps back one page.
            bottomSheet?.isVisible == true -> bottomSheet?.dismiss()
            binding.viewPager.currentItem == 0 -> super.onBackPressed()
            else -> binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1)
        }
    }

    override fun onYesClicked(tag: String?) {
        // The result code lets the caller tell a confirmed end apart from other exits.
        setResult(RESULT_CODE_ENDED)
        finish()
    }

    override fun onYesNoBottomSheetCreated() {
        // Pausing while the sheet is open holds off session processing until the user answers.
        viewModel.sessionDataManager.paused = true
    }

    /**
     * Processing resumes on any dismissal, whether the user chose yes, no or swiped the sheet
     * away.
     */
    override fun onYesNoBottomSheetDismissed() {
        viewModel.sessionDataManager.paused = false
    }

    private inner class UserPagerAdapter(
        fragmentActivity: FragmentActivity
    ) : FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int = NUM_PAGES

        /**
         * Both fragments receive the start value and device from args, and the realtime page also
         * gets args.sessionStarted.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            RealtimeFragment.POSITION -> RealtimeFragment.newInstance(
                    start = args.start,
                    device = args.device,
                    sessionStarted = args.sessionStarted
                )
            AveragesFragment.POSITION -> AveragesFragment.newInstance(
                start = args.start,
                device = args.device
            )
            else -> throw IndexOutOfBoundsException()
        }
    }

    companion object {
        val clazz: Class<UserActivity> = UserActivity::class.java

        const val NUM_PAGES: Int = 2
        /**
         * Returned through setResult when the user confirms ending the session.
         */
        const val RESULT_CODE_ENDED = 3578

        const val YES_NO_END = "end"

        /**
         * Bundle key under which the detected started flag survives recreation.
         */
        private const val KEY_SESSION_STARTED = "session_started"
    }
}

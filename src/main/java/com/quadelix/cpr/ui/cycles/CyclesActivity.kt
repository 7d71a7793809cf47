/*
 * Lets the user pick a cycles value from QuadelixConfig.Cycles.completeList() through the shared
 * user-configure screen. A selection stores the value in the persisted config. After the adapter's
 * post-select delay, it either closes back to settings or opens home, depending on
 * args.fromSettings.
 */
package com.quadelix.cpr.ui.cycles

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.quadelix.cpr.R
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.ui.UserConfigureActivity
import com.quadelix.cpr.ui.UserConfigureAdapter
import com.quadelix.cpr.ui.home.HomeActivity

class CyclesActivity : UserConfigureActivity<QuadelixConfig.Cycles>(), UserConfigureAdapter.UserConfigureListener<QuadelixConfig.Cycles> {

    override val clazz: Class<CyclesActivity> = Companion.clazz

    override fun getUserConfigureTitle() = getString(R.string.title_cycles)

    override fun getUserConfigureList() = QuadelixConfig.Cycles.completeList()

    override fun getUserConfigureListener() = this

    override fun getUserConfigureDescription() = getString(R.string.user_configure_description_cycles)

    override fun onUserConfigureSelected(item: QuadelixConfig.Cycles) {
        // Marks the list non-clickable before the delayed navigation below runs.
        binding.recyclerViewConfig.isClickable = false
        // Starts from a fresh QuadelixConfig when none is stored, then assigns the whole config
        // back with only cycles changed.
        preferenceManager.config = (preferenceManager.config ?: QuadelixConfig()).apply {
            cycles = item.value
        }
        // Posts to the main looper, so the finish or navigation runs on the UI thread
        // POST_SELECT_DELAY milliseconds after the tap.
        Handler(Looper.getMainLooper()).postDelayed({
            if (args.fromSettings) {
                finish()
            } else {
                // Opens home with FLAG_ACTIVITY_CLEAR_TASK passed to navigate, so the screens left
                // behind from this start-up path do not remain under it.
                navigate(HomeActivity.clazz, Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        }, UserConfigureAdapter.POST_SELECT_DELAY)
    }

    companion object {
        val clazz: Class<CyclesActivity> = CyclesActivity::class.java
    }

}

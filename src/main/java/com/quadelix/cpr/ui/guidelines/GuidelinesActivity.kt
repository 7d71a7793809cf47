/*
 * Lets the user pick a guideline on the shared user-configure screen and saves it into the stored
 * config. The base class reads the list, title and description from the get overrides, and this
 * activity is its own listener for a chosen item. After a short delay it either closes or moves on
 * to cycle setup.
 */
package com.quadelix.cpr.ui.guidelines

import android.os.Handler
import android.os.Looper
import com.quadelix.cpr.R
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.ui.UserConfigureActivity
import com.quadelix.cpr.ui.UserConfigureActivityArgs
import com.quadelix.cpr.ui.UserConfigureAdapter
import com.quadelix.cpr.ui.cycles.CyclesActivity

class GuidelinesActivity : UserConfigureActivity<QuadelixConfig.Guideline>(), UserConfigureAdapter.UserConfigureListener<QuadelixConfig.Guideline> {
    companion object {
        val clazz = GuidelinesActivity::class.java
    }
    override val clazz = GuidelinesActivity.clazz

    override fun getUserConfigureListener() = this

    override fun getUserConfigureTitle() = getString(R.string.title_guidelines)

    override fun getUserConfigureList() = QuadelixConfig.Guideline.completeList()

    override fun getUserConfigureDescription() = getString(R.string.user_configure_description_guidelines)

    override fun onUserConfigureSelected(item: QuadelixConfig.Guideline) {
        binding.recyclerViewConfig.isClickable = false
        // With no stored config yet, a default QuadelixConfig is created, so only the guideline
        // field is set here.
        preferenceManager.config = (preferenceManager.config ?: QuadelixConfig()).apply { guideline = item.value }
        // The config is saved before this delay starts, so the choice is kept whichever branch
        // runs. The branch itself runs on the main thread after POST_SELECT_DELAY.
        Handler(Looper.getMainLooper()).postDelayed({
            // When opened from settings, finishing returns to the caller. Otherwise setup
            // continues to the cycles screen with default args.
            if (args.fromSettings) {
                finish()
            } else {
                navigate(CyclesActivity.clazz, UserConfigureActivityArgs())
            }
        }, UserConfigureAdapter.POST_SELECT_DELAY)
    }

}

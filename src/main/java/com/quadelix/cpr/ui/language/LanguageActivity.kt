package com.quadelix.cpr.ui.language

import android.os.Handler
import android.os.Looper
import com.quadelix.cpr.R
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.ui.BaseActivity
import com.quadelix.cpr.ui.UserConfigureActivity
import com.quadelix.cpr.ui.UserConfigureActivityArgs
import com.quadelix.cpr.ui.UserConfigureAdapter
import com.quadelix.cpr.ui.guidelines.GuidelinesActivity

/**
 * This class uses the same UI as [UserConfigureActivity] to display language options for the
 * application and then once the user selects a language option, navigates to the next screen.
 * In this case, however, the [args] data is checked to see if we came here as a `standalone`
 * activity to change the language from [SettingsActivity] and if that's the case, [args.fromSettings]
 * will be `[true]`, meaning we won't proceed with navigating to the [GuidelinesActivity]
 */
class LanguageActivity: UserConfigureActivity<QuadelixConfig.Language>(),
    UserConfigureAdapter.UserConfigureListener<QuadelixConfig.Language> {

    override val clazz: Class<out BaseActivity> get() {
        return Companion.clazz
    }

    companion object {
        @JvmField val clazz: Class<LanguageActivity> = LanguageActivity::class.java
        fun getClazz() = clazz
    }

    override fun getUserConfigureTitle(): String {
        return getString(R.string.title_language)
    }

    override fun getUserConfigureList(): List<QuadelixConfig.Language> {
        return QuadelixConfig.Language.completeList()
    }

    override fun getUserConfigureDescription(): String {
        return getString(R.string.user_configure_description_language)
    }

    override fun getUserConfigureListener(): UserConfigureAdapter.UserConfigureListener<QuadelixConfig.Language> {
        return this
    }

    override fun onUserConfigureSelected(item: QuadelixConfig.Language) {
        // Marks the list unclickable once a choice is made, for the 200 ms before this screen is
        // left.
        binding.recyclerViewConfig.isClickable = false

        // Update the user's config and then navigate
        val config = preferenceManager.config ?: QuadelixConfig()
        // The choice is saved before the delayed navigation, so the next screen and
        // HomeActivity.onResume already see the new language.
        config.language = item.value
        preferenceManager.config = config

        val activity = this
        // Leaves after a 200 ms pause on the main thread, not straight away.
        Handler(Looper.getMainLooper()).postDelayed({
            // Navigate to the [GuidelinesActivity] if we're coming from another [Activity]
            // and not if we're changing a setting
            if (args.fromSettings) {
                // Opened from settings: the language is already saved, so just return to the
                // previous screen.
                activity.finish()
            } else {
                // First-run flow: continue to the guidelines with fresh arguments.
                navigate(
                    GuidelinesActivity.clazz,
                    UserConfigureActivityArgs())
            }
        }, UserConfigureAdapter.POST_SELECT_DELAY)
    }
}

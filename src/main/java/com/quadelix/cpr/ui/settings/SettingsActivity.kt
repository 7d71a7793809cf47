/*
 * Settings screen that shows the configured language, guideline, cycle setting and app version,
 * and opens a separate screen when a row is tapped. Values come from the stored config, or a
 * default QuadelixConfig when none is saved. On resume the locale and the labels bound earlier are
 * compared with the stored config, and the activity recreates itself if any differ, so changes
 * made on the sub-screens show on return.
 */
package com.quadelix.cpr.ui.settings

import android.os.Bundle
import android.view.Menu
import androidx.databinding.DataBindingUtil
import com.quadelix.cpr.LanguageHolder
import com.quadelix.cpr.R
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.databinding.ActivitySettingsBinding
import com.quadelix.cpr.ui.BaseActivity
import com.quadelix.cpr.ui.UserConfigureActivityArgs
import com.quadelix.cpr.ui.about.AboutActivity
import com.quadelix.cpr.ui.cycles.CyclesActivity
import com.quadelix.cpr.ui.guidelines.GuidelinesActivity
import com.quadelix.cpr.ui.language.LanguageActivity

class SettingsActivity : BaseActivity() {
    override val clazz = SettingsActivity.clazz

    private lateinit var binding: ActivitySettingsBinding
    private var locale: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        setSupportActionBar(binding.toolbar)

        val config = preferenceManager.config ?: QuadelixConfig()
        locale = config.language.toLocaleString()
        binding.language = config.language.toString()
        binding.guideline = config.guideline.toLocalizedString(this)
        binding.cycle = config.cycles.toLocalizedString(this)

        binding.version = "2.0.8.77"

        // The language, guideline and cycle screens get these args; the about screen is opened
        // without them.
        val args = UserConfigureActivityArgs(true)

        binding.languageContainer.setOnClickListener {
            navigate(LanguageActivity.clazz, args)
        }

        binding.guidelineContainer.setOnClickListener {
            navigate(GuidelinesActivity.clazz, args)
        }

        binding.cycleContainer.setOnClickListener {
            navigate(CyclesActivity.clazz, args)
        }

        binding.helpContainer.setOnClickListener {
            openWebsiteFAQs()
        }

        binding.versionContainer.setOnClickListener {
            navigate(AboutActivity.clazz)
        }
    }

    override fun onPause() {
        super.onPause()
        // Records the locale in effect when the screen leaves the foreground, so onResume can tell
        // whether the language screen changed it.
        locale =  LanguageHolder.getInstance().locale
    }

    override fun onResume() {
        super.onResume()

        val config = preferenceManager.config ?: QuadelixConfig()

        // recreate reruns onCreate, which rebinds the labels and resets locale from the config, so
        // the next onResume check finds them equal.
        if (locale != config.language.toLocaleString() ||
            binding.guideline != config.guideline.toLocalizedString(this) ||
            binding.cycle != config.cycles.toLocalizedString(this)) {
            recreate()
        }
    }

    /**
     * Returns true without inflating anything, so no menu items are added.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    companion object {
        val clazz = SettingsActivity::class.java
    }
}

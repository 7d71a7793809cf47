package com.quadelix.cpr.ui.home

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.quadelix.cpr.LanguageHolder
import com.quadelix.cpr.R
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.databinding.ActivityHomeBinding
import com.quadelix.cpr.ui.BaseActivity
import com.quadelix.cpr.ui.history.HistoryActivity
import com.quadelix.cpr.ui.select.SelectActivity
import com.quadelix.cpr.ui.settings.SettingsActivity

/**
 * The application's home screen for navigating to all the other options available in the app
 */
class HomeActivity : BaseActivity() {

    /**
     * Lets BaseActivity get this screen's class from an instance. The companion version serves
     * callers that have no instance.
     */
    override val clazz: Class<out BaseActivity> get() {
        return Companion.clazz
    }

    companion object {
        @JvmField val clazz: Class<HomeActivity> = HomeActivity::class.java
        fun getClazz() = clazz
    }

    private lateinit var binding: ActivityHomeBinding
    private var locale: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.verbose(tag, "onCreate()")

        // Set the content view using DataBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)

        // Cache the initial language app is in
        locale = (preferenceManager.config ?: QuadelixConfig()).language.toLocaleString()

        // Navigate to the correct screen on button click
        binding.startTraining.setOnClickListener { _ ->
            navigate(SelectActivity.clazz, Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        binding.history.setOnClickListener { _ ->
            navigate(HistoryActivity.clazz)
        }

        binding.settings.setOnClickListener { _ ->
            navigate(SettingsActivity.clazz)
        }
    }

    override fun onPause() {
        super.onPause()

        // Snapshot the language that was active on leaving, so onResume can tell whether it was
        // changed from another screen.
        locale = LanguageHolder.getInstance().locale
    }

    override fun onResume() {
        super.onResume()

        // Recreate the activity if the language config changes so we reflect the new language
        if (locale != (preferenceManager.config ?: QuadelixConfig()).language.toLocaleString()) {
            recreate()
        }
    }
}

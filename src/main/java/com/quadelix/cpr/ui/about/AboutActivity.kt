/*
 * Shows the about screen by inflating a data-bound layout, setting its toolbar as the action bar,
 * filling in a formatted version string, and wiring the privacy policy and help rows to
 * openWebsitePrivacyPolicy and openWebsiteFAQs.
 */
package com.quadelix.cpr.ui.about

import android.os.Bundle
import android.view.Menu
import androidx.databinding.DataBindingUtil
import com.quadelix.cpr.R
import com.quadelix.cpr.databinding.ActivityAboutBinding
import com.quadelix.cpr.ui.BaseActivity

class AboutActivity : BaseActivity() {

    private lateinit var binding: ActivityAboutBinding

    /**
     * Returns the same class object held in the companion.
     */
    override val clazz: Class<AboutActivity> = Companion.clazz

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned first, because the toolbar and every row below are read
        // from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about)
        setSupportActionBar(binding.toolbar)

        binding.versionStr = getString(R.string.about_version, "2.0.8.77")

        binding.privacyPolicyContainer.setOnClickListener {
            openWebsitePrivacyPolicy()
        }

        binding.openSourceLicensesContainer.setOnClickListener {
        }

        binding.helpContainer.setOnClickListener {
            openWebsiteFAQs()
        }
    }

    /**
     * Adds no items, and returning true still lets the options menu be shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    companion object {
        val clazz: Class<AboutActivity> = AboutActivity::class.java
    }

}

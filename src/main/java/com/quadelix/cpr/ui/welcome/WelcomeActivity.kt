/*
 * Sets the welcome layout through data binding and hands the get-started tap to BaseActivity's
 * navigate, passing LanguageActivity's class and UserConfigureActivityArgs(false).
 */
package com.quadelix.cpr.ui.welcome

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.quadelix.cpr.R
import com.quadelix.cpr.databinding.ActivityWelcomeBinding
import com.quadelix.cpr.ui.BaseActivity
import com.quadelix.cpr.ui.UserConfigureActivityArgs
import com.quadelix.cpr.ui.language.LanguageActivity

/**
 * First screen of a first run: get started begins the set-up at the language choice.
 */
class WelcomeActivity : BaseActivity() {

    /**
     * The same Class object as the companion's clazz, the form in which screens name each other,
     * as this one names LanguageActivity.clazz.
     */
    override val clazz: Class<WelcomeActivity> = Companion.clazz

    private lateinit var binding: ActivityWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.verbose(tag, "onCreate()")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome)

        binding.getStarted.setOnClickListener {
            navigate(LanguageActivity.clazz, UserConfigureActivityArgs(false))
        }
    }

    companion object {
        val clazz: Class<WelcomeActivity> = WelcomeActivity::class.java
    }
}

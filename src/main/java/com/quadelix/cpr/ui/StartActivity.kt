/*
 * Routes app launch: it applies any saved language to LanguageHolder and marks manikin names for
 * reset. It then opens HomeActivity when a complete config exists, or WelcomeActivity with a
 * new-task flag otherwise, passing finish = true in both branches.
 */
package com.quadelix.cpr.ui

import android.content.Intent
import android.os.Bundle
import com.quadelix.cpr.LanguageHolder
import com.quadelix.cpr.data.SessionDataManager
import com.quadelix.cpr.ui.home.HomeActivity
import com.quadelix.cpr.ui.welcome.WelcomeActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class StartActivity : Hilt_StartActivity() {

    override val clazz = Companion.clazz

    @Inject lateinit var sessionDataManager: SessionDataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set language
        preferenceManager.config?.let { config ->
            config.language.toLocaleString()?.let {
                LanguageHolder.getInstance().locale = it
            }
        }

        preferenceManager.setManikinNamesNeedReset(true)

        val config = preferenceManager.config

        if (config != null && config.isComplete) {
            // Session data is loaded only on the Home path, before navigation is requested.
            sessionDataManager.load()
            navigate(HomeActivity.clazz, finish = true)
        } else {
            navigate(WelcomeActivity.clazz, Intent.FLAG_ACTIVITY_NEW_TASK, finish = true)
        }
    }

    companion object {
        val clazz = StartActivity::class.java
    }
}

package com.quadelix.cpr.ui

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.quadelix.cpr.LanguageHolder
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.R
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.QuadelixConfig.Cycles
import com.quadelix.cpr.data.QuadelixConfig.Guideline
import com.quadelix.cpr.data.QuadelixConfig.Language
import com.quadelix.cpr.data.SessionSummary
import com.quadelix.cpr.helpers.PreferenceManager
import com.quadelix.cpr.helpers.Preferences
import com.quadelix.cpr.ui.cycles.CyclesActivity
import com.quadelix.cpr.ui.guidelines.GuidelinesActivity
import com.quadelix.cpr.ui.home.HomeActivity
import com.quadelix.cpr.ui.language.LanguageActivity
import com.quadelix.cpr.ui.welcome.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The launcher screen on the real MainApplication and its Hilt component, with the
 * config saved or not, and the first-run set-up it leads to.
 */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private val preferenceManager = PreferenceManager(Preferences.get(app))

    @After
    fun tearDown() {
        // The holder outlives the test in Robolectric's reused class loader: leave no language set.
        LanguageHolder.getInstance().locale = null
    }

    /** Builds the activity the screen under test asked for, as the system would, and returns it. */
    private fun followStartedActivity(expected: Class<out Activity>): Activity {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(expected.name, intent.component!!.className)
        return Robolectric.buildActivity(expected, intent).setup().get()
    }

    /**
     * Taps the row of [value] in a set-up step's list (rows follow the values' declaration order),
     * and the first row too before the step's 200 ms pause passes; the first tap counts.
     */
    private fun Activity.choose(value: Enum<*>) {
        val list = findViewById<RecyclerView>(R.id.recycler_view_config)
        list.findViewHolderForAdapterPosition(value.ordinal)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(200)
    }

    @Test
    fun completeConfigStartsHomeInTheSavedLanguageWithTheSavedSessions() {
        preferenceManager.config = QuadelixConfig(Language.Value.GERMAN, Guideline.Value.ERC_2021, Cycles.Value.TWO)
        val saved = SessionSummary(number = 4, guideline = Guideline.Value.ERC_2021).apply { start = 1_000L; end = 61_000L }
        preferenceManager.sessionSummaries = mapOf(saved.start to MutableLiveData(saved))
        LanguageHolder.getInstance().locale = null

        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()

        assertEquals("de", LanguageHolder.getInstance().locale)
        assertTrue(start.isFinishing)
        val home = followStartedActivity(HomeActivity::class.java)
        assertEquals("de", home.resources.configuration.locales[0].language)
        // Injected by the Hilt component; load() reads the saved sessions on a worker thread.
        val deadline = System.currentTimeMillis() + 5_000
        while (start.sessionDataManager.sessionSummaries.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(listOf(4), start.sessionDataManager.sessionSummaries.map { it.number })
        assertTrue(preferenceManager.getManikinNamesNeedReset())
    }

    @Test
    fun firstRunGoesThroughWelcomeLanguageGuidelinesAndCyclesToHome() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertTrue(start.isFinishing)

        val welcome = followStartedActivity(WelcomeActivity::class.java)
        welcome.findViewById<android.view.View>(R.id.get_started).performClick()
        followStartedActivity(LanguageActivity::class.java).choose(Language.Value.FRENCH)
        followStartedActivity(GuidelinesActivity::class.java).choose(Guideline.Value.AHA_2020)
        followStartedActivity(CyclesActivity::class.java).choose(Cycles.Value.FIVE)
        followStartedActivity(HomeActivity::class.java)

        assertEquals(
            QuadelixConfig(Language.Value.FRENCH, Guideline.Value.AHA_2020, Cycles.Value.FIVE),
            preferenceManager.config
        )
    }
}

/*
 * Walks through the Settings screen. It checks the saved config shown in the rows, the guideline
 * and cycles choosers opened with fromSettings, Help, About's links and a language change.
 * Settings runs under ActivityScenario. After LanguageActivity saves German and finishes, moving
 * the scenario back to RESUMED yields the recreated instance. That instance is then checked for
 * the German locale and label. tearDown clears LanguageHolder's language afterwards.
 */
package com.quadelix.cpr.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.quadelix.cpr.LanguageHolder
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.R
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.QuadelixConfig.Cycles
import com.quadelix.cpr.data.QuadelixConfig.Guideline
import com.quadelix.cpr.data.QuadelixConfig.Language
import com.quadelix.cpr.helpers.PreferenceManager
import com.quadelix.cpr.helpers.Preferences
import com.quadelix.cpr.ui.about.AboutActivity
import com.quadelix.cpr.ui.cycles.CyclesActivity
import com.quadelix.cpr.ui.guidelines.GuidelinesActivity
import com.quadelix.cpr.ui.language.LanguageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Settings shows the saved config, opens each chooser from settings, Help, and About with its
 * links; a language chosen there is saved and the screen comes back in it.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @After
    fun tearDown() {
        // The holder outlives the test in Robolectric's reused class loader: leave no language set.
        LanguageHolder.getInstance().locale = null
    }

    /** Taps [id] in [activity] and returns the intent that the tap started. */
    private fun tap(activity: Activity, id: Int): Intent {
        // Each tap takes the next started intent, so taps must be read back in the order they are
        // made.
        activity.findViewById<View>(id).performClick()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Each settings row holds its value as its second child, a TextView.
     */
    private fun shownValue(activity: Activity, rowId: Int) =
        (activity.findViewById<ViewGroup>(rowId).getChildAt(1) as TextView).text.toString()

    @Test
    fun showsTheConfigOpensItsScreensAndComesBackInANewLanguage() {
        val preferenceManager = PreferenceManager(Preferences.get(app))
        // Saved before launch so the rows show this config.
        preferenceManager.config = QuadelixConfig(Language.Value.ENGLISH, Guideline.Value.ERC_2021, Cycles.Value.THREE)
        // ActivityScenario is used instead of a controller because the screen is recreated in the
        // new language, and the scenario hands back the new instance.
        val scenario = ActivityScenario.launch(SettingsActivity::class.java)
        lateinit var settings: SettingsActivity
        scenario.onActivity { settings = it }

        assertEquals(
            listOf("English (US)", Guideline.Value.ERC_2021.toLocalizedString(settings), "3", "2.0.8.77"),
            listOf(R.id.language_container, R.id.guideline_container, R.id.cycle_container, R.id.version_container)
                .map { shownValue(settings, it) }
        )
        for ((row, chooser) in listOf(R.id.guideline_container to GuidelinesActivity::class.java, R.id.cycle_container to CyclesActivity::class.java)) {
            val intent = tap(settings, row)
            assertEquals(chooser.name, intent.component!!.className)
            // Both choosers must be told they were opened from settings.
            assertTrue(intent.getBooleanExtra("fromSettings", false))
        }
        // Help opens the FAQ address from resources with ACTION_VIEW. About's help row must open
        // the same address.
        val faqs = Uri.parse(app.getString(R.string.website_faqs))
        assertEquals(Intent.ACTION_VIEW to faqs, tap(settings, R.id.help_container).let { it.action to it.data })

        val aboutIntent = tap(settings, R.id.version_container)
        assertEquals(AboutActivity::class.java.name, aboutIntent.component!!.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, aboutIntent).setup().get()
        assertEquals(Uri.parse(app.getString(R.string.website_privacy)), tap(about, R.id.privacy_policy_container).data)
        assertEquals(faqs, tap(about, R.id.help_container).data)

        // Language: the chooser opens over settings, saves the choice and closes after its pause.
        val languageIntent = tap(settings, R.id.language_container)
        assertTrue(languageIntent.getBooleanExtra("fromSettings", false))
        // Settings is moved to CREATED, as it would be beneath the chooser, so that its later
        // resume can react to the new language.
        scenario.moveToState(Lifecycle.State.CREATED)
        val language = Robolectric.buildActivity(LanguageActivity::class.java, languageIntent).setup().get()
        // The position is GERMAN's ordinal, which relies on the chooser listing languages in enum
        // order.
        language.findViewById<RecyclerView>(R.id.recycler_view_config)
            .findViewHolderForAdapterPosition(Language.Value.GERMAN.ordinal)!!.itemView.performClick()
        // Long enough for the chooser's pause before it finishes.
        idle(200)
        assertTrue(language.isFinishing)
        assertEquals(Language.Value.GERMAN, preferenceManager.config!!.language)

        scenario.moveToState(Lifecycle.State.RESUMED)
        scenario.onActivity {
            // A different instance shows that the settings screen was recreated rather than
            // refreshed in place.
            assertNotSame(settings, it)
            assertEquals("de", it.resources.configuration.locales[0].language)
            assertEquals("Deutsch", shownValue(it, R.id.language_container))
        }
    }
}

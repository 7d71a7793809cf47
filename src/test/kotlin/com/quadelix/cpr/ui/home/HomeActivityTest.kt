/*
 * Checks that Home's three buttons each start the expected screen (Select, History and Settings,
 * in that order), and that the intent for Select carries exactly FLAG_ACTIVITY_NEW_TASK.
 */
package com.quadelix.cpr.ui.home

import android.content.Intent
import android.view.View
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.R
import com.quadelix.cpr.ui.history.HistoryActivity
import com.quadelix.cpr.ui.select.SelectActivity
import com.quadelix.cpr.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Home's three buttons.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun buttonsOpenSelectHistoryAndSettings() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        // Each click is read back at once, and nextStartedActivity takes the oldest intent not yet
        // read, so the list lines up with the buttons in order.
        val opened = listOf(R.id.start_training, R.id.history, R.id.settings).map {
            home.findViewById<View>(it).performClick()
            shadowOf(app).nextStartedActivity
        }

        assertEquals(
            listOf(SelectActivity::class.java.name, HistoryActivity::class.java.name, SettingsActivity::class.java.name),
            opened.map { it.component!!.className }
        )
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened[0].flags)
    }
}

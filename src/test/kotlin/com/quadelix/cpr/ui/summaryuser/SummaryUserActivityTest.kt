/*
 * Robolectric tests of one trainee's summary, reached by clicking a row of the session summary and
 * building SummaryUserActivity from the intent that click queued. The tests check that the
 * accuracy views show the recorded values and that the chart tab draws one bar for each
 * compression and breath. They also check that both tab fragments come back after the activity is
 * recreated, and that a student name entered with the Done action is read again after startApp()
 * runs a second time. A fixed phone screen size is set so that the chart gets a laid-out width and
 * height.
 */
package com.quadelix.cpr.ui.summaryuser

import com.quadelix.cpr.data.settle
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.github.mikephil.charting.charts.CombinedChart
import com.google.android.material.tabs.TabLayout
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.R
import com.quadelix.cpr.ui.summary.RecordedSession.record
import com.quadelix.cpr.ui.summary.RecordedSession.startApp
import com.quadelix.cpr.ui.summary.RecordedSession.summary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A trainee's summary, opened from a row of the session summary, on a phone's screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["com.quadelix.cpr.data.SessionData"])
class SummaryUserActivityTest {
    /**
     * Clicks the given row, builds the activity from the intent that click started, and runs
     * create, start and resume with setup(). It then idles before returning, so callers read a
     * screen that has had that time to fill in.
     */
    private fun trainee(start: Long, row: Int): SummaryUserActivity {
        summary(start).binding.recyclerViewUserSessions.getChildAt(row).performClick()
        return Robolectric.buildActivity(SummaryUserActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get().also { idle(1_000) }
    }

    private fun SummaryUserActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheAccuraciesAndABarForEachCompressionAndBreath() {
        // Row 1 is the second manikin, Ana at 75%; this matches the second row checked in the
        // summary test.
        val user = trainee(startApp().record(), 1)

        assertEquals(listOf("2", "Ana", "75%"), listOf(R.id.device_number, R.id.device_name, R.id.session_user_overall_grade).map { user.text(it) })
        // The ids and the expected strings are paired by position, so the two lists must keep the
        // same order.
        assertEquals(
            listOf("100", "100", "110 cpm", "3", "1.6", "100", "6 of 6", "100", "500 ml"),
            listOf(
                R.id.summary_user_ccf_accuracy, R.id.summary_user_rate_accuracy, R.id.summary_user_rate_value,
                R.id.summary_user_depth_accuracy, R.id.summary_user_depth_value, R.id.summary_user_recoil_accuracy,
                R.id.summary_user_recoil_value, R.id.summary_user_volume_accuracy_percent_value, R.id.summary_user_volume_accuracy
            ).map { user.text(it) }
        )

        user.findViewById<TabLayout>(R.id.summary_tabs_layout).getTabAt(1)!!.select()
        idle(1_000)
        val chart = user.findViewById<CombinedChart>(R.id.summary_chart)
        // Bitmap.createBitmap throws for a zero width or height, so this works only after the
        // chart has been laid out at the configured screen size.
        val canvas = Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888))
        chart.draw(canvas)
        // Bars are the round rectangles of radius 36: six compressions and two breaths.
        val drawn = shadowOf(canvas)
        // The shadow canvas records every round rectangle drawn. Only those with an x radius of
        // exactly 36 are counted, so other round shapes on the canvas are ignored.
        assertEquals(8, (0 until drawn.roundRectPaintHistoryCount).count { drawn.getDrawnRoundRect(it).rx == 36f })
    }

    @Test
    fun bothTabsComeBackWhenThePhoneTurns() {
        // The controller is kept, rather than calling get() at once, so that recreate() can be
        // called on it later.
        summary(startApp().record()).binding.recyclerViewUserSessions.getChildAt(1).performClick()
        val user = Robolectric.buildActivity(SummaryUserActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        user.get().findViewById<TabLayout>(R.id.summary_tabs_layout).getTabAt(1)!!.select()
        idle(1_000)

        // recreate() tears the activity down and builds a new one from its saved state, as happens
        // when the phone turns.
        val turned = user.recreate().get()
        idle(1_000)
        assertEquals("Ana", turned.text(R.id.device_name))
        // At least one of each fragment type is expected, two in total; this counts fragments of
        // either type in the fragment manager.
        assertEquals(2, turned.supportFragmentManager.fragments.count { it is SessionAccuracyFragment || it is SessionGraphFragment })
    }

    @Test
    fun savesTheStudentNameThatSurvivesARestart() {
        // The repository returned here is kept so that the same sessionDataManager can be settled
        // after the name is entered.
        val repository = startApp()
        val start = repository.record()
        with(trainee(start, 0).findViewById<EditText>(R.id.student_name)) {
            requestFocus()
            setText("Maria")
            // The name is committed only through the editor's Done action; no focus change or back
            // press happens in this test.
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        // This runs before startApp() is called again, so the save has been settled on the first
        // repository before the app starts over.
        repository.sessionDataManager.settle()
        // The app starts again and loads its sessions from the preferences.
        startApp()

        // Row 0 is the manikin Red 1, which is why the shared report below begins with "Manikin:
        // Red 1".
        val user = trainee(start, 0)
        assertEquals("Maria", user.text(R.id.student_name))
        shadowOf(user).clickMenuItem(R.id.share)
        val report = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = report.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Manikin: Red 1\nGuideline: AHA 2025\nCycles: 1\nStudent: Maria\n"))
    }
}

/*
 * Robolectric tests of the summary screen that follows a recorded session. The first test reads
 * each list row's number, name and grade text and colour. It then checks that the share menu item
 * starts a chooser carrying a plain-text report, and that a later summary update starts nothing
 * more. Last, it checks that the return-home button restarts HomeActivity in a fresh task. The
 * second test shows that a session recorded with GOOD alone makes the summary start
 * SummaryUserActivity by itself, with the session start and that manikin's address as arguments.
 */
package com.quadelix.cpr.ui.summary

import android.content.Intent
import androidx.core.view.children
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.R
import com.quadelix.cpr.data.settle
import com.quadelix.cpr.databinding.ListItemSessionDeviceBinding
import com.quadelix.cpr.ui.home.HomeActivity
import com.quadelix.cpr.ui.summary.RecordedSession.GOOD
import com.quadelix.cpr.ui.summary.RecordedSession.record
import com.quadelix.cpr.ui.summary.RecordedSession.startApp
import com.quadelix.cpr.ui.summary.RecordedSession.summary
import com.quadelix.cpr.ui.summaryuser.SummaryUserActivity
import com.quadelix.cpr.ui.summaryuser.SummaryUserActivityArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The summary SessionActivity opens when a session ends. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.quadelix.cpr.data.SessionData"])
class SummaryActivityTest {
    @Test
    fun listsEachManikinWithItsScoreSharesTheReportAndGoesHome() {
        // record() with no argument leads to the two rows checked below; record(GOOD), in the
        // other test, leads to an automatic trainee screen instead.
        val start = startApp().record()
        val screen = summary(start)

        val rows = screen.binding.recyclerViewUserSessions.children.map { ListItemSessionDeviceBinding.bind(it) }.toList()
        assertEquals(listOf("1 Red 1 100%", "2 Ana 75%"), rows.map { "${it.deviceNumber.text} ${it.deviceName.text} ${it.overallSessionGrade.text}" })
        // currentTextColor is a resolved colour int, so the resource ids are resolved through
        // app.getColor before comparing: the 100% row must be colorDepthGood and the 75% row
        // colorDepthBad.
        assertEquals(listOf(R.color.colorDepthGood, R.color.colorDepthBad).map { app.getColor(it) }, rows.map { it.overallSessionGrade.currentTextColor })

        shadowOf(screen).clickMenuItem(R.id.share)
        // The started activity is the chooser; the ACTION_SEND intent that holds the report
        // travels inside it as EXTRA_INTENT, so it is unwrapped first.
        val report = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, report.action)
        val text = report.getStringExtra(Intent.EXTRA_TEXT)!!
        // The first string is the whole block for the first manikin, and the other two are pieces
        // of the second one. Only contains() is checked, so the order of the blocks does not
        // matter. Passing text as the message prints the whole report when a check fails.
        listOf(
            "Manikin: Red 1\nGuideline: AHA 2025\nCycles: 1\nStudent: Unnamed\n\nCCF: 100%\nRate: 100% accurate, 110 cpm on average\n" +
                "Depth: 100% accurate, 2.2 on average\nRecoil: 100% accurate, 6 of 6 compressions\nVolume: 100% accurate, 500 ml on average\n",
            "Manikin: Red 2", "Depth: 3% accurate, 1.6 on average"
        ).forEach { assertTrue(text, text.contains(it)) }
        // A later update of the session (a student name saved) opens no second chooser
        screen.viewModel.sessionDataManager.run { updateSummary(start, GOOD, "Ben"); settle() }
        // nextStartedActivity removes the oldest started intent from Robolectric's queue, and the
        // chooser was already taken, so null means the update started nothing new.
        assertNull(shadowOf(app).nextStartedActivity)

        screen.binding.returnHome.performClick()
        val home = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        // The flags are compared with equals, so any extra flag on the home intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
    }

    @Test
    fun withOneManikinItsTraineeSummaryOpensByItself() {
        val start = startApp().record(GOOD)
        // No row is clicked here: the activity started by summary(start) alone must be the trainee
        // screen.
        summary(start)

        val user = shadowOf(app).nextStartedActivity
        assertEquals(SummaryUserActivity::class.java.name, user.component?.className)
        with(SummaryUserActivityArgs.fromBundle(user.extras!!)) {
            assertEquals(start, this.start)
            assertEquals(GOOD, summaryDevice.address)
        }
    }
}

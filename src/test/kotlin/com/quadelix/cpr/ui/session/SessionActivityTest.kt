/*
 * Checks the live session screen opened through Trainees. It covers a scripted cycle shown on the
 * tile and the progress bar, ending a session with End and its confirmation, and a session that
 * ends on its own after its configured cycles. Each test plays notifications through Trainees.play
 * and idles past a second so the tiles redraw. It then reads the tile, the SessionDataManager's
 * summaries and the SummaryActivity intent the screen started.
 */
package com.quadelix.cpr.ui.session

import android.view.View
import android.widget.TextView
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.R
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.SessionConfig
import com.quadelix.cpr.stubs.Manikin
import com.quadelix.cpr.ui.YesNoBottomSheetFragment
import com.quadelix.cpr.ui.summary.SummaryActivity
import com.quadelix.cpr.ui.summary.SummaryActivityArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The live session, opened by Setup's Begin. The tiles' redraw, once a second at most, keeps Robolectric's clock too. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.quadelix.cpr.data.SessionData", "com.quadelix.cpr.ui.session.SessionDeviceAdapter"])
class SessionActivityTest {
    /**
     * The first row of the session list; every test here uses a single manikin.
     */
    private fun SessionActivity.tile(id: Int): TextView =
        binding.recyclerViewUserSessions.getChildAt(0).findViewById(id)

    /** The summary that the session screen opened last, if any. */
    private fun summaryOpened(): Long? = generateSequence { shadowOf(app).nextStartedActivity }
        .lastOrNull { it.component?.className == SummaryActivity::class.java.name }
        ?.let { SummaryActivityArgs.fromBundle(it.extras!!).start }

    @Test
    fun aScriptedCycleShowsOnTheTileAndCompletesIt() {
        // Two cycles, so completing the first one must not end the session.
        Trainees.phone(QuadelixConfig.Cycles.Value.TWO)
        val manikin = Manikin(colour = 1, number = 1)
        val session = Trainees.session(SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS, manikin).get()
        val manager = session.viewModel.sessionDataManager
        assertEquals(View.GONE, session.binding.loadingOverlay.visibility)
        assertEquals(View.VISIBLE, session.binding.startOverlay.visibility)

        Trainees.play(manager, manikin) { compressions(30, depthMm = 55, perMinute = 110) }
        // Just over a second, so that the throttled tile redraw has happened.
        idle(1_100)
        assertEquals(View.GONE, session.binding.startOverlay.visibility)
        assertEquals("110", session.tile(R.id.value_text).text.toString())
        assertEquals("Good", session.tile(R.id.device_current_instruction).text.toString())
        // The 30 compressions count toward the current cycle in the summary of the single device.
        assertEquals(30, manager.sessionSummaries.last().summaries.single().currentCycle.compressionTotal)

        // Two breaths after 30 compressions complete cycle 1 of 2. The bar advances by one and no
        // summary opens.
        Trainees.play(manager, manikin) { breaths(2, volumeMl = 500) }
        idle(1_100)
        assertEquals(1, session.binding.cycleProgressBar.progress)
        assertEquals("Cycle 1 of 2", session.binding.sessionCycles.text.toString())
        assertNull(summaryOpened())
    }

    @Test
    fun endConfirmedEndsTheSessionAndOpensTheSummary() {
        Trainees.phone()
        val manikin = Manikin(colour = 1, number = 1)
        val session = Trainees.session(SessionConfig.TrainingType.COMPRESSIONS, manikin).get()
        val manager = session.viewModel.sessionDataManager
        Trainees.play(manager, manikin) { compressions(5) }
        idle(1_100)
        // Compressions only: the tile shows the rate all the same
        assertEquals("110", session.tile(R.id.value_text).text.toString())

        // End only asks for confirmation; the summary waits for Yes.
        session.binding.sessionEnd.performClick()
        idle(500)
        assertNull(summaryOpened())
        val sheet = session.supportFragmentManager.fragments.filterIsInstance<YesNoBottomSheetFragment>().single()
        sheet.requireView().findViewById<View>(R.id.yes).performClick()
        // play keeps settling the manager through 500 ms of rest, which gives the confirmed end
        // time to run.
        Trainees.play(manager, manikin) { rest(500) }

        val start = summaryOpened()
        // The summary is for the session just ended, and that session now has an end time.
        assertEquals(manager.sessionSummaries.last().start, start)
        assertNotEquals(0L, manager.sessionSummaries.last().end)
        // Ending the session also disconnects the manikin.
        assertFalse(manikin.connected)
    }

    @Test
    fun aSessionOfTheConfiguredCyclesEndsByItself() {
        Trainees.phone(QuadelixConfig.Cycles.Value.ONE)
        // A new manikin (its total count is 0), then the same one again in a second session
        val manikin = Manikin(colour = 1, number = 1)
        repeat(2) { round ->
            val session = Trainees.session(SessionConfig.TrainingType.COMPRESSIONS, manikin).get()
            val manager = session.viewModel.sessionDataManager

            // 29 compressions leave the single cycle one short, so no summary opens yet. The one
            // compression that follows completes it.
            Trainees.play(manager, manikin) { compressions(29) }
            assertNull(summaryOpened())
            Trainees.play(manager, manikin) { compressions(1) }
            idle(1_000)
            // summaryOpened drained the intents at the earlier check, so this sees only the
            // current round's summary.
            assertEquals(manager.sessionSummaries.last().start, summaryOpened())
            assertNotEquals(0L, manager.sessionSummaries.last().end)
        }
    }
}

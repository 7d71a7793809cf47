/*
 * Records two sessions a day apart on the main looper's clock, then starts the app again so the
 * history comes from what the first run left. It then checks the list HistoryActivity shows and
 * the summary that one of its rows opens. Rows and day headers both come newest first.
 */
package com.quadelix.cpr.ui.history

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.R
import com.quadelix.cpr.databinding.ListItemHistoryBinding
import com.quadelix.cpr.ui.summary.RecordedSession.GOOD
import com.quadelix.cpr.ui.summary.RecordedSession.record
import com.quadelix.cpr.ui.summary.RecordedSession.startApp
import com.quadelix.cpr.ui.summary.SummaryActivity
import com.quadelix.cpr.ui.summary.SummaryActivityArgs
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sessions of earlier runs of the app, by day. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.quadelix.cpr.data.SessionData"])
class HistoryActivityTest {
    @Test
    fun afterARestartListsTheSessionsUnderTheirDaysAndOpensTheirSummaries() {
        // startApp() returns the repository that record() writes to.
        val repository = startApp()
        // At noon on 1 January 1970 one trainee, at noon the next day two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(12))
        repository.record(GOOD)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1))
        // latest is the value SummaryActivityArgs must carry when this session's row is opened.
        val latest = repository.record()
        // This is the restart named in the test; the list must come from what the first run left.
        startApp()

        val list = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.recycler_view_history)
        val rows = list.children.map { ListItemHistoryBinding.bind(it) }.toList()
        // The newest session shows its trainee count, 2; the single-trainee session hides the
        // count and leaves the text empty.
        assertEquals(listOf(View.VISIBLE to "2", View.GONE to ""), rows.map { it.userNumber.visibility to it.userNumber.text.toString() })
        // Drawing onto a bitmap canvas lets the shadow canvas record the header text that is drawn
        // along with the rows.
        val canvas = Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888))
        list.draw(canvas)
        // The day headers are drawn first, above each day's first row.
        assertEquals(listOf("January 2, 1970", "January 1, 1970"), (0..1).map { shadowOf(canvas).getDrawnTextEvent(it).text })

        // Row 0 is the newest session, the one recorded as latest.
        rows[0].root.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SummaryActivity::class.java.name, intent.component?.className)
        assertEquals(SummaryActivityArgs(latest, fromHistory = true), SummaryActivityArgs.fromBundle(intent.extras!!))
        // Its summary goes back to the history, not home.
        val summary = Robolectric.buildActivity(SummaryActivity::class.java, intent).setup().get()
        idle()
        // One row per trainee of that session.
        assertEquals(2, summary.binding.recyclerViewUserSessions.childCount)
        summary.onBackPressed()
        assertTrue(summary.isFinishing)
        // Back finishes the summary without starting home or any other screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}

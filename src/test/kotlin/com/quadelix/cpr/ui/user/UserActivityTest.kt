/*
 * Robolectric tests of UserActivity, the live screen the session opens for its single manikin. The
 * first test plays ten compressions and checks the realtime page, including a rate gauge that
 * moves over real time. It then checks the averages page, ends the session through the yes/no
 * sheet, and passes the ended result back to the session so that it starts SummaryActivity. The
 * second test checks that in a breath-and-compression session the start overlays on both screens
 * stay up after compressions and hide after one breath.
 */
package com.quadelix.cpr.ui.user

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.R
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.SessionConfig
import com.quadelix.cpr.stubs.Manikin
import com.quadelix.cpr.ui.Depth
import com.quadelix.cpr.ui.Gauge
import com.quadelix.cpr.ui.YesNoBottomSheetFragment
import com.quadelix.cpr.ui.session.Trainees
import com.quadelix.cpr.ui.summary.SummaryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** One trainee live, the screen the session opens for its only manikin. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.quadelix.cpr.data.SessionData"])
class UserActivityTest {
    private fun UserActivity.page(position: Int): View =
        supportFragmentManager.findFragmentByTag("f$position")!!.requireView()

    private fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    @Test
    fun realtimeShowsTheStreamAndAveragesTheAccuraciesEndEndsTheSession() {
        // A trainer who reads centimetres
        Trainees.phone(QuadelixConfig.Cycles.Value.TWO, QuadelixConfig.Language.Value.ENGLISH_INTERNATIONAL)
        val manikin = Manikin(colour = 1, number = 1)
        val session = Trainees.session(SessionConfig.TrainingType.COMPRESSIONS, manikin)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(UserActivity::class.java.name, opened.component?.className)
        val userScreen = Robolectric.buildActivity(UserActivity::class.java, opened).setup()
        val user = userScreen.get()
        idle(500)

        val realtime = user.page(0)
        val depth = realtime.findViewById<Depth>(R.id.compression_depth)
        var deepest = 0f
        var deepestMarker = 0f
        // The lambda given to play reads the depth view while the compressions are played. Keeping
        // the largest value and marker means the check does not depend on the last frame shown.
        Trainees.play(session.get().viewModel.sessionDataManager, manikin, {
            deepest = maxOf(deepest, depth.value)
            deepestMarker = maxOf(deepestMarker, depth.marker)
        }) { compressions(10, depthMm = 55, perMinute = 100) }
        // 55 mm is expected as 5.5 in both value and marker, with a tolerance of 0.1, because the
        // trainer here reads centimetres.
        assertEquals(5.5f, deepest, 0.1f)
        assertEquals(5.5f, deepestMarker, 0.1f)
        // The ten played compressions are shown against 30.
        assertEquals("10/30", realtime.text(R.id.compression_total))
        // The gauge moves one step per 33 ms tick towards the rate
        val gauge = realtime.findViewById<Gauge>(R.id.compression_rate)
        // The gauge is driven by real time, so the loop alternates a real sleep with an idle of
        // the main looper. It gives up after five seconds of wall-clock time, and the assert below
        // then reports the last value.
        val until = System.nanoTime() + 5_000_000_000L
        while (gauge.value != 100 && System.nanoTime() < until) {
            Thread.sleep(20)
            idle(20)
        }
        assertEquals(100, gauge.value)
        // Compressions only: coaching all the same
        assertEquals("Good", realtime.text(R.id.realtime_current_instruction))

        // Moving to page 1 makes the pager create fragment "f1", which page(1) then looks up.
        user.findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        idle(1_000)
        val averages = user.page(1)
        assertEquals("100 cpm", averages.text(R.id.rate_value))
        assertEquals("100", averages.text(R.id.rate_accuracy))
        assertEquals("5.5", averages.text(R.id.depth_value))
        assertEquals("100", averages.text(R.id.depth_accuracy))
        // Recoil counts compressions: here all ten of the ten played.
        assertEquals("10 of 10", averages.text(R.id.recoil_value))

        user.findViewById<View>(R.id.session_end).performClick()
        idle(500)
        // single() fails the test if the end button showed no confirmation sheet or more than one.
        user.supportFragmentManager.fragments.filterIsInstance<YesNoBottomSheetFragment>().single()
            .requireView().findViewById<View>(R.id.yes).performClick()
        idle(500)
        assertTrue(user.isFinishing)
        // The finishing activity is taken through its remaining lifecycle by hand. Its result is
        // then handed to the session activity with receiveResult, as if UserActivity had returned
        // RESULT_CODE_ENDED to the intent that opened it.
        userScreen.pause().stop().destroy()
        shadowOf(session.get()).receiveResult(opened, UserActivity.RESULT_CODE_ENDED, null)
        idle(500)
        assertEquals(SummaryActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aOneShotThatBeginsWithABreathIsStartedByTheBreathNotByACompression() {
        Trainees.phone(guideline = QuadelixConfig.Guideline.Value.ERC_2021)
        val manikin = Manikin(name = "PRO CHILD", colour = 1, number = 1)
        val session = Trainees.session(SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS, manikin).get()
        val user = Robolectric.buildActivity(UserActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle(500)
        // Reads the visibility of the start overlay on both the session screen and the trainee
        // screen, in that order.
        fun overlays() = listOf(session, user).map { it.findViewById<View>(R.id.start_overlay).visibility }

        Trainees.play(session.viewModel.sessionDataManager, manikin) { compressions(3) }
        idle(1_100)
        // Three compressions alone leave both overlays visible; only the breath that follows hides
        // them.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), overlays())
        Trainees.play(session.viewModel.sessionDataManager, manikin) { breaths(1, volumeMl = 300) }
        idle(1_100)
        assertEquals(listOf(View.GONE, View.GONE), overlays())
    }
}

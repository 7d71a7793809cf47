/*
 * Runs SetupActivity with one manikin from Trainees.config and checks Begin's conditions and
 * results. Begin stays disabled while a type is chosen but no device is connected. A cycles choice
 * made on this screen overrides the saved one. Begin writes the compression rate to the manikin
 * and opens SessionActivity with the session's config.
 */
package com.quadelix.cpr.ui.setup

import androidx.recyclerview.widget.RecyclerView
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.R
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.SessionConfig
import com.quadelix.cpr.stubs.Manikin
import com.quadelix.cpr.ui.session.SessionActivity
import com.quadelix.cpr.ui.session.Trainees
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** SetupActivity, opened by Select's Continue with the picked manikins. */
@RunWith(RobolectricTestRunner::class)
class SetupActivityTest {
    @Test
    fun beginWaitsForATypeAndTheDevicesThenSetsTheRateAndOpensTheSessionAsSetUp() {
        Trainees.phone()
        val manikin = Manikin(colour = 1, number = 1)
        val setup = Robolectric.buildActivity(
            SetupActivity::class.java,
            Trainees.intent(SetupActivity::class.java, SetupActivityArgs(Trainees.config(manikin)).toBundle())
        ).setup().get()

        setup.binding.selectionTrainingTypeCompressions.performClick()
        idle(100)
        // A training type alone does not enable Begin, because the manikin is not connected yet.
        assertFalse(setup.binding.setupBegin.isEnabled)

        // Connecting through the screen's view model is enough to enable Begin.
        Trainees.connect(setup.viewModel, manikin)
        assertTrue(setup.binding.setupBegin.isEnabled)

        // Three cycles for this session instead of the saved one
        setup.binding.cyclesContainer.performClick()
        idle(100)
        // Position 2 is the third choice, shown as "3". Choosing it closes the sheet and clears
        // cyclesSheet.
        setup.cyclesSheet!!.requireView().findViewById<RecyclerView>(R.id.recycler_view_config)
            .findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle(300)
        assertEquals("3", setup.binding.cyclesValue.text.toString())
        assertNull(setup.cyclesSheet)

        setup.binding.setupBegin.performClick()
        idle(1_000)
        // Begin writes a rate of 110 per minute to the manikin, as a single write.
        assertEquals(110, manikin.written(Manikin.COMPRESSIONS_PER_MINUTE)?.single()?.toInt())
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SessionActivity::class.java.name, next.component?.className)
        // SessionActivity's extras are read with SetupActivityArgs, the same args class that Setup
        // received.
        val config = SetupActivityArgs.fromBundle(next.extras!!).sessionConfig
        assertEquals(SessionConfig.TrainingType.COMPRESSIONS, config.trainingType)
        // THREE, not the ONE saved by Trainees.phone's default.
        assertEquals(QuadelixConfig.Cycles.Value.THREE, config.cycles)
        assertEquals(manikin.address, config.devices.single().device.address)
    }
}

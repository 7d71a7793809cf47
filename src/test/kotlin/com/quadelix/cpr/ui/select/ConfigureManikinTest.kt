/*
 * Drives a manikin's identity set-up from its row on Select into ConfigureActivity, then checks
 * what reached the sensor and what was saved. openConfigure chooses the entry point by whether the
 * sensor already has a colour, waits for the connection and builds ConfigureActivity from the
 * intent Select started. configure then picks red and seven, enters a nickname and presses
 * Continue on that screen. The tests read back the sensor's written values and the Manikin saved
 * under its address. They cover newer firmware, older firmware and a reset.
 */
package com.quadelix.cpr.ui.select

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import com.quadelix.cpr.Phone
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.connecting
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.R
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.helpers.PreferenceManager
import com.quadelix.cpr.helpers.Preferences
import com.quadelix.cpr.stubs.Manikin as ManikinSensor
import com.quadelix.cpr.ui.configure.ConfigureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Give a manikin its identity, from its row on Select through ConfigureActivity. */
@RunWith(RobolectricTestRunner::class)
class ConfigureManikinTest {

    /** Taps [sensor]'s row (on a configured row, its menu's entry); returns the configure screen it opens. */
    private fun openConfigure(sensor: ManikinSensor): ActivityController<ConfigureActivity> {
        // Order matters: the phone and the device service come first, then the advert, so Select
        // finds the sensor when it opens and select(1) can wait for exactly one row.
        Phone.setUp()
        Phone.runDeviceService()
        sensor.advertise()
        val select = select(1).get()
        val row = rows(select).single()
        // Colour 0 marks a sensor with no identity yet, and its row opens a bottom sheet with a
        // Configure button. A configured row instead reaches configuration through its three-dot
        // menu, which is shown as a popup.
        if (sensor.colour == 0) {
            row.performClick()
            // Lets the sheet's fragment transaction run so that the sheet can be found.
            idle(50)
            val sheet = select.supportFragmentManager.fragments.filterIsInstance<ConfigureManikinBottomSheetFragment>().single()
            sheet.requireView().findViewById<Button>(R.id.configure).performClick()
        } else {
            row.findViewById<View>(R.id.dots).performClick()
            shadowOf(app).latestPopupWindow.contentView.performClick()
        }
        // ConfigureActivity is only started once the connection completes, so the intent is read
        // after connecting() and after checking that the sensor is connected.
        connecting()
        assertTrue(sensor.connected)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ConfigureActivity::class.java.name, intent.component?.className)
        // Built from the captured intent so that the screen gets the extras Select gave it.
        return Robolectric.buildActivity(ConfigureActivity::class.java, intent).setup()
    }

    /** Picks a colour and a number, then names the manikin, and continues. */
    private fun configure(sensor: ManikinSensor): ConfigureActivity {
        val controller = openConfigure(sensor)
        val screen = controller.get()
        screen.findViewById<View>(R.id.selection_color_red).performClick()
        screen.findViewById<View>(R.id.selection_number_seven).performClick()
        val name = screen.findViewById<EditText>(R.id.configure_manikin_name_entry)
        // Focus, text and the Done action together enter the nickname the way a keyboard would
        // finish it.
        name.requestFocus()
        name.setText("Ana")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The sound button makes the sensor beep once, and the first test counts that beep.
        screen.findViewById<View>(R.id.manikin_sound).performClick()
        screen.findViewById<View>(R.id.select_continue).performClick()
        // Gives the writes to the sensor and the save time to finish before the screen is torn
        // down and the results are checked.
        idle(1_000)
        controller.pause().stop().destroy()
        return screen
    }

    @Test
    fun aNewManikinGetsColourNumberAndNicknameWrittenAndSaved() {
        val sensor = ManikinSensor()
        val screen = configure(sensor)

        assertEquals(1, sensor.beeps)
        // Newer firmware: colour and number written one by one, 1-based
        assertEquals(3 to 7, sensor.colour to sensor.number)
        // written(COLOR_NUMBER) holds one entry here and two for the older firmware in the next
        // test.
        assertEquals(1, sensor.written(ManikinSensor.COLOR_NUMBER)?.size)
        val manikin = saved(sensor.address)!!
        assertEquals(Manikin(Manikin.Color.RED, Manikin.Number.SEVEN), manikin)
        assertEquals("Ana", manikin.manikinNickname)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anOlderManikinGetsColourAndNumberInOneWrite() {
        // This name together with newer = false gives the older firmware, which takes the
        // single-write path.
        val sensor = ManikinSensor(name = "MANIKIN", newer = false)
        configure(sensor)

        assertEquals(3 to 7, sensor.colour to sensor.number)
        assertEquals(2, sensor.written(ManikinSensor.COLOR_NUMBER)?.size)
        assertEquals("Ana", saved(sensor.address)?.manikinNickname)
    }

    @Test
    fun resetClearsColourNumberAndNickname() {
        // A non-zero colour makes openConfigure take the dots-menu path. The nickname saved
        // beforehand lets the test see that the screen fills it in.
        val sensor = ManikinSensor(colour = 3, number = 7)
        PreferenceManager(Preferences.get(app)).setManikin(sensor.address, Manikin(Manikin.Color.RED, Manikin.Number.SEVEN, manikinNickname = "Ana"))
        val controller = openConfigure(sensor)
        assertEquals("Ana", controller.get().findViewById<EditText>(R.id.configure_manikin_name_entry).text.toString())
        // The phone turns: the screen comes back, still connected
        controller.recreate()
        idle(100)
        // Recreating the screen must not drop the connection to the sensor.
        assertTrue(sensor.connected)

        controller.get().findViewById<View>(R.id.reset).performClick()
        idle(1_000)
        controller.pause().stop().destroy()

        // Reset writes colour and number back to 0, the same value that openConfigure reads as
        // unconfigured.
        assertEquals(0 to 0, sensor.colour to sensor.number)
        assertNull(saved(sensor.address)!!.manikinNickname)
        // Saved as the manikin now is: without colour and number
        assertEquals(Manikin(), saved(sensor.address))
    }
}

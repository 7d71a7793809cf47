/*
 * Covers the Select screen. It checks which adverts become rows and how they are labelled. It
 * checks the Bluetooth-off panel, both when Bluetooth goes off while the screen is open and when
 * it starts off. It also checks the Continue flow: picking every row enables Continue, which
 * connects the manikins and opens one SetupActivity carrying them.
 */
package com.quadelix.cpr.ui.select

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import com.quadelix.cpr.Phone
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.connecting
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.R
import com.quadelix.cpr.databinding.ListItemDeviceBinding
import com.quadelix.cpr.stubs.Manikin as ManikinSensor
import com.quadelix.cpr.ui.setup.SetupActivity
import com.quadelix.cpr.ui.setup.SetupActivityArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Find and pick manikins. */
@RunWith(RobolectricTestRunner::class)
class SelectActivityTest {

    @Test
    fun advertisingManikinsAreListedWithTheirColourAndNumber() {
        Phone.setUp()
        Phone.runDeviceService()
        // The first two adverts produce rows but the third one's companyId does not, which is why
        // select(2) expects exactly two rows.
        ManikinSensor(colour = 2, number = 5, address = "F0:0D:00:00:00:01").advertise()
        ManikinSensor(colour = 1, number = 3, address = "F0:0D:00:00:00:02", companyId = 6780).advertise()
        // Another maker's advert is not a manikin
        ManikinSensor(colour = 1, number = 1, address = "F0:0D:00:00:00:03", companyId = 76).advertise()

        val activity = select(2).get()

        val shown = rows(activity).map { ListItemDeviceBinding.bind(it) }.map { it.deviceName.text.toString() to it.deviceNumber.text.toString() }
        // Each row shows the colour name with the number, with colour 1 as Blue and 2 as Orange.
        // The expected order puts the second advert first.
        assertEquals(listOf("Blue 3" to "3", "Orange 5" to "5"), shown)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_devices).visibility)

        // Bluetooth turned off while the screen is open, told as the system tells it
        fun state(previous: Int, now: Int) = app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous).putExtra(BluetoothAdapter.EXTRA_STATE, now))
        // The broadcasts follow the system's order. TURNING_OFF is sent while the adapter is still
        // on, then the adapter is switched off, then OFF is sent. Each idle(50) lets the receivers
        // run.
        state(BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_TURNING_OFF)
        idle(50)
        Phone.bluetooth(false)
        state(BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF)
        idle(50)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bluetooth_off).visibility)
    }

    @Test
    fun withBluetoothOffItsPanelAsksToTurnItOn() {
        // Bluetooth starts off, so select(0) returns with an empty list.
        Phone.setUp(bluetooth = false)
        Phone.runDeviceService()
        val activity = select(0).get()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bluetooth_off).visibility)
        // With Bluetooth off, the no-devices message stays hidden even though the list is empty;
        // only the Bluetooth panel shows.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_devices).visibility)
        activity.findViewById<View>(R.id.action_enable_bluetooth).performClick()
        // The panel's button starts the system's ACTION_REQUEST_ENABLE request.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(app).nextStartedActivity.action)
    }

    /** Picks every listed manikin, presses Continue and gives back the screens that it opened. */
    private fun pickAllAndContinue(vararg manikins: ManikinSensor): List<Intent> {
        Phone.setUp()
        Phone.runDeviceService()
        manikins.forEach { it.advertise() }
        val activity = select(manikins.size).get()
        val proceed = activity.findViewById<View>(R.id.select_continue)
        // Continue is disabled while nothing is picked.
        assertTrue(!proceed.isEnabled)

        // Every row is tapped, then idle(50) lets the selection reach Continue's enabled state.
        rows(activity).forEach { it.performClick() }
        idle(50)
        assertTrue(proceed.isEnabled)
        proceed.performClick()
        connecting()
        // Drains every started intent until none is left, so a caller's single() fails if Continue
        // opened more than one screen, or none.
        return generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }

    @Test
    fun twoPickedManikinsAreConnectedAndContinueOpensSetupWithBoth() {
        val first = ManikinSensor(colour = 3, number = 1, address = "F0:0D:00:00:00:01")
        val second = ManikinSensor(colour = 1, number = 2, address = "F0:0D:00:00:00:02")
        val setup = pickAllAndContinue(first, second).single()
        assertTrue(first.connected && second.connected)
        assertEquals(SetupActivity::class.java.name, setup.component?.className)
        // The picked manikins reach Setup inside SetupActivityArgs. The set comparisons ignore the
        // order of the devices.
        val devices = SetupActivityArgs.fromBundle(setup.extras!!).sessionConfig.devices
        assertEquals(setOf(first.address, second.address), devices.map { it.device.address }.toSet())
        // Colour 3 is shown as Red and colour 1 as Blue, each followed by its number.
        assertEquals(setOf("Red 1", "Blue 2"), devices.map { it.manikin.toString() }.toSet())
    }

    @Test
    fun firmwareWithMorePartsOrAPartOver255IsNotOutdated() {
        // Neither firmware string may count as outdated. A four-part version and a part above 255
        // must still let Continue open SetupActivity alone.
        val longer = ManikinSensor(colour = 3, number = 1, address = "F0:0D:00:00:00:01", firmware = "1.1.65.2")
        val bigger = ManikinSensor(colour = 1, number = 2, address = "F0:0D:00:00:00:02", firmware = "1.1.300")
        assertEquals(SetupActivity::class.java.name, pickAllAndContinue(longer, bigger).single().component?.className)
    }
}

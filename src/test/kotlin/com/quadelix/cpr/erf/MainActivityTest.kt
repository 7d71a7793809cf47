/*
 * Each test grants a chosen set of permissions on the shadow application before MainActivity is
 * built, because what the activity does at setup depends on them. With any permission missing it
 * requests the whole list. With a rationale flag set it shows PermissionsDialog first. With all of
 * them granted it holds a BluetoothService and reports state through MainActivityViewModel. The
 * device addresses reach it through MainActivityArgs in the intent extras, written either by
 * opening() or by SelectActivity.
 */
package com.quadelix.cpr.erf

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.quadelix.cpr.Phone
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.R
import com.quadelix.cpr.erf.bluetooth.services.BluetoothService
import com.quadelix.cpr.erf.home_screen.activities.MainActivity
import com.quadelix.cpr.erf.home_screen.activities.MainActivityArgs
import com.quadelix.cpr.erf.home_screen.dialogs.PermissionsDialog
import com.quadelix.cpr.erf.home_screen.viewmodels.MainActivityViewModel
import com.quadelix.cpr.stubs.Manikin
import com.quadelix.cpr.ui.select.SelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Select hands manikins with older firmware to the erf MainActivity, which asks for the
 * permissions it lacks and follows the Bluetooth state through BluetoothService; on the real
 * MainApplication and its Hilt component.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The expected request is compared as an ordered list, so this order must match the order the
     * activity asks in.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT
    )

    @Before
    fun setUp() {
        // Runs before each test; only the last test later calls it with on = false.
        Phone.bluetooth(on = true)
    }

    /**
     * Returns the controller before any lifecycle step, so each caller picks the steps:
     * startMain() only sets up, and the rationale test also recreates.
     */
    private fun opening() = Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).putExtras(MainActivityArgs(listOf("F0:0D:00:00:00:01")).toBundle()))

    /**
     * idle() runs the work posted during setup, so it has run before any assertion.
     */
    private fun startMain(): MainActivity = opening().setup().get().also { idle() }

    @Test
    fun selectOpensMainActivityWithTheOutdatedManikin() {
        shadowOf(app).grantPermissions(*permissions, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        val manikin = Manikin(colour = 1, number = 1, firmware = "1.0.0")
        manikin.advertise()
        Phone.runDeviceService()

        val select = Robolectric.buildActivity(SelectActivity::class.java).setup().get()
        // Gives the advertising manikin time to appear as a row of Select's list.
        idle(1_000)
        val list = select.findViewById<RecyclerView>(R.id.recycler_view_ble_devices)
        // Position 0 is the only manikin advertising in this test.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        select.findViewById<Button>(R.id.select_continue).performClick()
        Phone.connecting()

        // Reads and consumes the intent Select started; its extras carry the one selected address.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf(manikin.address), MainActivityArgs.fromBundle(intent.extras!!).devices)
        // Built from that same intent, so getDevicesFromArgs() reads what Select wrote.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals(listOf(manikin.address), main.getDevicesFromArgs())
    }

    @Test
    fun missingPermissionIsAskedFor() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = startMain()

        val request = shadowOf(main).lastRequestedPermission
        // Only fine location is granted, yet all four are requested, fine location included.
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        assertNull(main.bluetoothService)
    }

    @Test
    fun permissionWithARationaleIsExplainedBeforeItIsAskedFor() {
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        // The phone turns while the dialog shows: the system makes the screen and the dialog anew.
        val main = opening().setup().recreate().get()
        idle()
        // No request yet: the dialog comes before it.
        assertNull(shadowOf(main).lastRequestedPermission)

        // single() also checks that recreating left exactly one dialog, not one per activity
        // instance.
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<PermissionsDialog>().single()
        dialog.requireView().findViewById<Button>(R.id.btn_understood).performClick()
        idle()

        // The understood button leads to the same four-permission request.
        assertEquals(permissions.toList(), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun withPermissionsGrantedFollowsBluetoothBeingTurnedOff() {
        shadowOf(app).grantPermissions(*permissions)
        Phone.run(BluetoothService::class.java)
        val main = startMain()
        val viewModel = ViewModelProvider(main)[MainActivityViewModel::class.java]
        assertNotNull(main.bluetoothService)
        assertTrue(viewModel.isSetupFinished)
        assertTrue(viewModel.isBluetoothOn)

        // The system turns the adapter off and says so.
        Phone.bluetooth(on = false)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        idle()

        // Once the STATE_OFF broadcast has been handled, the view model reports Bluetooth as off.
        assertFalse(viewModel.isBluetoothOn)

        // Hiding and then showing the navigation leaves it visible, even with Bluetooth off.
        main.toggleMainNavigation(false)
        main.toggleMainNavigation(true)
        assertEquals(View.VISIBLE, main.getMainNavigation().visibility)
    }
}

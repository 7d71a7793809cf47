package com.quadelix.cpr.ui.device

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quadelix.cpr.R
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import com.quadelix.cpr.ble.profile.DeviceService
import com.quadelix.cpr.ble.profile.data.DeviceServiceCommandType
import com.quadelix.cpr.ble.profile.view.OnCommandSelected
import com.quadelix.cpr.ble.service.ServiceManager
import com.quadelix.cpr.stubs.Manikin
import com.quadelix.cpr.ui.BleActivity
import com.quadelix.cpr.ui.BleViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J15: the device details screen, opened with an explicit intent for a stand-in manikin, on the
 * real MainApplication and its Hilt component.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** The row of the characteristic [name], scrolled into view. */
    private fun DeviceActivity.row(name: String): View {
        val list = findViewById<RecyclerView>(R.id.device_characteristics)
        val position = (list.adapter as DeviceAdapter).devices.indexOfFirst { it.name == name }
        list.scrollToPosition(position)
        idle(100)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.value(): String = findViewById<TextView>(R.id.characteristic_value).text.toString()

    @Test
    fun listsTheCharacteristicsReadsAndWritesThem() {
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val manikin = Manikin(colour = 1, number = 1, firmware = "3.1.0")
        // The system hands the running service's binder to the screen's bind.
        val service = Robolectric.buildService(DeviceService::class.java).create()
        val bindIntent = Intent(app, DeviceService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bindIntent, ComponentName(app, DeviceService::class.java), service.get().onBind(bindIntent)
        )

        val intent = Intent(app, DeviceActivity::class.java)
            .putExtra(BleActivity.EXTRA_DEVICE, DiscoveredBluetoothDevice(manikin.scanResult()))
        val activity = Robolectric.buildActivity(DeviceActivity::class.java, intent).setup().get()
        // The screen's BleViewModel asked the system to start the service; start it as the system
        // would (the screen's bind is listed among the started services too).
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.hasExtra(ServiceManager.EXTRA_DEVICE_DATA) }
        service.withIntent(start).startCommand(0, 1)
        idle(3_000)

        val list = activity.findViewById<RecyclerView>(R.id.device_characteristics)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(Device.LIST.map { it.name }, (list.adapter as DeviceAdapter).devices.map { it.name })

        // The firmware row is filled from the device's firmware read, as Select asks for it.
        ViewModelProvider(activity)[BleViewModel::class.java]
            .onEvent(manikin.address, OnCommandSelected(DeviceServiceCommandType.GET_DEVICE_FIRMWARE_VERSION))
        idle(1_000)
        assertEquals("3.1.0", activity.row(Device.NAME_FIRMWARE_REVISION).value())

        val nameRow = activity.row(Device.NAME_WRITEABLE_DEVICE_NAME)
        nameRow.findViewById<TextView>(R.id.write_value).text = "BAY 3"
        nameRow.findViewById<View>(R.id.write_button).performClick()
        idle(1_000)
        assertEquals("BAY 3", manikin.value(Manikin.WRITEABLE_DEVICE_NAME)!!.toString(Charsets.UTF_8))

        // Tapping the row reads the name back from the device.
        activity.row(Device.NAME_WRITEABLE_DEVICE_NAME).performClick()
        idle(1_000)
        assertEquals("BAY 3", activity.row(Device.NAME_WRITEABLE_DEVICE_NAME).value())
    }
}

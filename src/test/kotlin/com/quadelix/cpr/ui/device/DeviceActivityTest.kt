package com.quadelix.cpr.ui.device

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.quadelix.cpr.Phone
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.R
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import com.quadelix.cpr.ble.profile.data.DeviceServiceCommandType
import com.quadelix.cpr.ble.profile.view.OnCommandSelected
import com.quadelix.cpr.stubs.Manikin
import com.quadelix.cpr.ui.BleActivity
import com.quadelix.cpr.ui.BleViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The device details screen, opened with an explicit intent for a stand-in manikin, on the
 * real MainApplication and its Hilt component.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceActivityTest {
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
        Phone.setUp()
        val manikin = Manikin(colour = 1, number = 1, firmware = "3.1.0")
        // The system hands the running service's binder to the screen's bind.
        Phone.runDeviceService()

        val intent = Intent(app, DeviceActivity::class.java)
            .putExtra(BleActivity.EXTRA_DEVICE, DiscoveredBluetoothDevice(manikin.scanResult()))
        val activity = Robolectric.buildActivity(DeviceActivity::class.java, intent).setup().get()
        // The screen's BleViewModel asked the system to start the service; start it as the system would.
        Phone.connecting()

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

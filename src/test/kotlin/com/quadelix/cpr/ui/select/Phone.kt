package com.quadelix.cpr.ui.select

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quadelix.cpr.R
import com.quadelix.cpr.ble.profile.DeviceService
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.helpers.PreferenceManager
import com.quadelix.cpr.helpers.Preferences
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/**
 * The phone of the select and configure tests: Bluetooth on (or off), the scan and connect
 * permissions granted, and the device service that the screens start and bind to.
 */
object Phone {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    private lateinit var service: ServiceController<DeviceService>
    private var started = 0

    fun setUp(bluetooth: Boolean = true) {
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(bluetooth)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        service = Robolectric.buildService(DeviceService::class.java).create()
        started = 0
        val bind = Intent(app, DeviceService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, DeviceService::class.java), service.get().onBind(bind)
        )
    }

    /** Starts the device service each time a screen asks for it, as the system does, then lets [millis] pass. */
    fun connecting(millis: Long = 3_000) {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            service.withIntent(intent).startCommand(0, ++started)
        }
        idle(millis)
    }

    fun idle(millis: Long = 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Opens Select and waits until its list shows [count] rows (the list is diffed off the main thread). */
    fun select(count: Int): ActivityController<SelectActivity> {
        val controller = Robolectric.buildActivity(SelectActivity::class.java).setup()
        val until = System.nanoTime() + 5_000_000_000L
        while (rows(controller.get()).size != count && System.nanoTime() < until) {
            Thread.sleep(20)
            idle()
        }
        assertEquals(count, rows(controller.get()).size)
        return controller
    }

    fun rows(activity: SelectActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_ble_devices)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun saved(address: String): Manikin? = PreferenceManager(Preferences.get(app)).getManikin(address)
}

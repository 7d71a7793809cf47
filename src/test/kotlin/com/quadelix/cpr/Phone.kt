package com.quadelix.cpr

import android.Manifest
import android.app.Application
import android.app.Service
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quadelix.cpr.ble.profile.DeviceService
import com.quadelix.cpr.ble.service.ServiceManager
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * The phone of the Robolectric tests: its Bluetooth adapter and permissions, the app's device
 * service run as the system runs it, and the main looper's clock.
 */
object Phone {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    private lateinit var deviceService: ServiceController<DeviceService>
    private var started = 0

    /** Bluetooth on (or off), with BLUETOOTH_CONNECT, BLUETOOTH_SCAN and [more] granted. */
    fun setUp(bluetooth: Boolean = true, vararg more: String) {
        bluetooth(bluetooth)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, *more)
    }

    /** Turns the Bluetooth adapter on or off. */
    fun bluetooth(on: Boolean) {
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(on)
    }

    /** Builds [service] as the system would and hands its binder to the app's binds. */
    fun <T : Service> run(service: Class<T>): ServiceController<T> =
        Robolectric.buildService(service).create().also {
            val intent = Intent(app, service)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, service), it.get().onBind(intent))
        }

    /** The device service runs (anew), and the system hands its binder to the screens' binds. */
    fun runDeviceService(): DeviceService {
        deviceService = run(DeviceService::class.java)
        started = 0
        return deviceService.get()
    }

    /**
     * Hands the device service each start the screens asked for, as the system does (their binds
     * are listed among the started services too), then lets [millis] pass.
     */
    fun connecting(millis: Long = 3_000) {
        val starts = generateSequence { shadowOf(app).nextStartedService }
            .filter { it.hasExtra(ServiceManager.EXTRA_DEVICE_DATA) }.toList()
        assertTrue("a screen asked to start the device service", starts.isNotEmpty())
        starts.forEach { deviceService.withIntent(it).startCommand(0, ++started) }
        idle(millis)
    }

    /** Lets [millis] pass on the main looper, running what falls due. */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }
}

package com.quadelix.cpr.ui.session

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.quadelix.cpr.Phone
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import com.quadelix.cpr.ble.profile.DeviceService
import com.quadelix.cpr.ble.profile.view.ConnectEvent
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.SessionConfig
import com.quadelix.cpr.data.SessionDataManager
import com.quadelix.cpr.data.SessionDevice
import com.quadelix.cpr.data.settle
import com.quadelix.cpr.helpers.PreferenceManager
import com.quadelix.cpr.helpers.Preferences
import com.quadelix.cpr.stubs.Manikin as ManikinSensor
import com.quadelix.cpr.ui.BleViewModel
import com.quadelix.cpr.ui.setup.SetupActivity
import com.quadelix.cpr.ui.setup.SetupActivityArgs
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The phone and the trainees' manikins of the set-up, session and trainee tests: Bluetooth on,
 * permissions granted, the first-run configuration saved, and the manikins connected as Select's
 * Continue connects them before it opens Setup.
 */
object Trainees {
    private lateinit var service: DeviceService

    fun phone(
        cycles: QuadelixConfig.Cycles.Value = QuadelixConfig.Cycles.Value.ONE,
        language: QuadelixConfig.Language.Value = QuadelixConfig.Language.Value.ENGLISH,
        guideline: QuadelixConfig.Guideline.Value = QuadelixConfig.Guideline.Value.AHA_2020
    ) {
        Phone.setUp()
        PreferenceManager(Preferences.get(app)).config = QuadelixConfig(
            language, guideline, cycles
        )
        service = Phone.runDeviceService()
    }

    /** The SessionConfig that Select's Continue hands to Setup for [manikins], sized by their names. */
    fun config(vararg manikins: ManikinSensor) = SessionConfig(
        devices = manikins.map {
            SessionDevice(Manikin.getSplitManikin(it.colour.toByte(), it.number.toByte(),
                Manikin.ManikinSizeType.values().first { size -> it.name.endsWith(size.name) }, null),
                DiscoveredBluetoothDevice(it.scanResult()), 0f, 0)
        }.toCollection(ArrayList())
    )

    /** Connects [manikin] through a screen's [viewModel]; the system starts the service it asks for. */
    fun connect(viewModel: BleViewModel, manikin: ManikinSensor) {
        viewModel.onEvent(manikin.address, ConnectEvent(DiscoveredBluetoothDevice(manikin.scanResult())))
        // A service that stopped with its last device is started anew, as the system does.
        if (shadowOf(service).isStoppedBySelf) service = Phone.runDeviceService()
        Phone.connecting()
    }

    /**
     * Opens Setup for [manikins] as Select does, connects them, picks [type], presses Begin and
     * opens the session screen that Begin asks for.
     */
    fun session(type: SessionConfig.TrainingType, vararg manikins: ManikinSensor): ActivityController<SessionActivity> {
        val setup = Robolectric.buildActivity(
            SetupActivity::class.java, intent(SetupActivity::class.java, SetupActivityArgs(config(*manikins)).toBundle())
        ).setup().get()
        manikins.forEach { connect(setup.viewModel, it) }
        when (type) {
            SessionConfig.TrainingType.COMPRESSIONS -> setup.binding.selectionTrainingTypeCompressions
            else -> setup.binding.selectionTrainingTypeBreathCompressions
        }.performClick()
        setup.binding.setupBegin.performClick()
        idle(1_000)
        val session = Robolectric.buildActivity(SessionActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle(1_000)
        return session
    }

    /**
     * Plays [script] on [manikin] at the pace of a phone: the session manager has handled each
     * notification before the next one comes; [watch] looks at the screens every 10 ms.
     */
    fun play(manager: SessionDataManager, manikin: ManikinSensor, watch: () -> Unit = {}, script: ManikinSensor.Script.() -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        val pace = object : Runnable {
            override fun run() {
                manager.settle()
                watch()
                handler.postDelayed(this, 10)
            }
        }
        handler.post(pace)
        manikin.perform(script)
        handler.removeCallbacks(pace)
        manager.settle()
    }

    /** The intent that opens [clazz] with [extras]. */
    fun intent(clazz: Class<*>, extras: Bundle): Intent = Intent(app, clazz).putExtras(extras)
}

package com.quadelix.cpr.ui.summary

import android.content.Intent
import com.quadelix.cpr.Phone
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import com.quadelix.cpr.ble.profile.data.DeviceRepository
import com.quadelix.cpr.ble.profile.data.SensorData
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.QuadelixConfig.Cycles
import com.quadelix.cpr.data.QuadelixConfig.Guideline
import com.quadelix.cpr.data.SessionConfig
import com.quadelix.cpr.data.SessionDevice
import com.quadelix.cpr.data.settle
import com.quadelix.cpr.helpers.PreferenceManager
import com.quadelix.cpr.helpers.Preferences
import com.quadelix.cpr.stubs.Manikin as ManikinSensor
import com.quadelix.cpr.ui.StartActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The session of the summary, trainee-summary and history tests, recorded as the app records it.
 * Their classes instrument SessionData* (`instrumentedPackages`) so that its clock is Robolectric's.
 */
object RecordedSession {
    const val GOOD = "F0:0D:00:00:00:01"
    const val SHALLOW = "F0:0D:00:00:00:02"

    /**
     * Starts the app from its launcher, its first-run set-up done and its device service running
     * (the screens bind to it); returns the repository the service feeds.
     */
    fun startApp(): DeviceRepository {
        PreferenceManager(Preferences.get(app)).config =
            QuadelixConfig(QuadelixConfig.Language.Value.ENGLISH, Guideline.Value.AHA_2020, Cycles.Value.ONE)
        val service = Phone.runDeviceService()
        Robolectric.buildActivity(StartActivity::class.java).setup()
        // The Home it opens is not followed.
        shadowOf(app).clearNextStartedActivities()
        return service.repository.also { it.sessionDataManager.settle() }
    }

    /** Opens the summary of [start] as SessionActivity does when the session ends. */
    fun summary(start: Long): SummaryActivity = Robolectric.buildActivity(SummaryActivity::class.java,
        Intent(app, SummaryActivity::class.java).putExtras(SummaryActivityArgs(start).toBundle())
    ).setup().get().also { idle() }

    /**
     * A session of newer manikins, started and ended as SessionActivity does, their notifications
     * passed on by the repository as DeviceManager passes them: six compressions at 110 a minute,
     * 57 mm deep on [GOOD] and 40 mm on [SHALLOW], then two breaths of 500 ml. Returns its start.
     */
    fun DeviceRepository.record(vararg addresses: String = arrayOf(GOOD, SHALLOW)): Long {
        val manager = sessionDataManager
        val devices = addresses.mapIndexed { i, address ->
            val sensor = ManikinSensor(colour = 3, number = i + 1, address = address)
            SessionDevice(Manikin(Manikin.Color.RED, Manikin.Number.fromInt(i), manikinNickname = if (i == 1) "Ana" else null),
                DiscoveredBluetoothDevice(sensor.scanResult()), 0f, 0)
        }
        val start = manager.startSession(SessionConfig(ArrayList(devices), SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS,
            Guideline.Value.AHA_2020, Cycles.Value.ONE), false)
        manager.setStartTime(start)
        manager.settle()
        var sequence = 0
        fun sensor(mm: Int, ml: Int = 0): SensorData {
            val r = mm.toUByte()
            val p = ml.toUShort()
            return SensorData((sequence++ % 256).toUByte(), null, null, true, r, p, r, p, r, p, r, p)
        }
        /** After [ms], runs [event] for each manikin with the depth it presses to. */
        fun at(ms: Long, event: (String, Int) -> Unit) {
            idle(ms)
            addresses.forEach { event(it, if (it == SHALLOW) 40 else 57); manager.settle() }
        }
        at(100) { a, _ -> emitNewSensorData(a, sensor(0)) }
        for (total in 1u..6u) {
            at(20) { a, _ -> emitNewTotalCompressions(a, total) }
            at(80) { a, _ -> emitNewSensorData(a, sensor(30)) }
            at(100) { a, mm -> emitNewSensorData(a, sensor(mm)) }
            at(100) { a, _ -> emitNewSensorData(a, sensor(30)) }
            at(100) { a, _ -> emitNewRecoil(a, 1) }
            at(10) { a, _ -> emitNewCompressionsPerMinute(a, 110u) }
            at(90) { a, _ -> emitNewSensorData(a, sensor(0)) }
        }
        repeat(8) { at(100) { a, _ -> emitNewSensorData(a, sensor(0)) } }
        repeat(2) {
            repeat(3) { at(100) { a, _ -> emitNewSensorData(a, sensor(0, 500)) } }
            repeat(2) { at(100) { a, _ -> emitNewSensorData(a, sensor(0)) } }
        }
        manager.endSession(start)
        manager.settle()
        return start
    }
}

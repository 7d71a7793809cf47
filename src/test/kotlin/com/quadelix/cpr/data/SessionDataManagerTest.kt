package com.quadelix.cpr.data

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import com.quadelix.cpr.ble.profile.data.DiscreteSensorData
import com.quadelix.cpr.ble.profile.data.SensorData
import com.quadelix.cpr.data.QuadelixConfig.Cycles
import com.quadelix.cpr.data.QuadelixConfig.Guideline
import com.quadelix.cpr.data.SessionConfig.TrainingType
import com.quadelix.cpr.helpers.PreferenceManager
import com.quadelix.cpr.helpers.Preferences
import com.quadelix.cpr.helpers.appGson
import com.quadelix.cpr.logging.LogImpl
import com.quadelix.cpr.logging.LogManager
import java.time.Duration
import no.nordicsemi.android.support.v18.scanner.ScanResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/**
 * SessionDataManager fed the way DeviceRepository feeds it. The manager and its processor are
 * instrumented so that their clock is Robolectric's, which only moves when a test advances it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.quadelix.cpr.data.SessionData"])
class SessionDataManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = Preferences.get(context)
    private val address = "AA:BB:CC:DD:EE:01"
    private var sequence = 0

    /** Built and injected as the Hilt factories do. */
    private fun manager() = SessionDataManager(context).apply {
        preferenceManager = PreferenceManager(prefs)
        logger = LogImpl(LogManager(prefs))
    }

    /** Moves the clock on by [ms], then runs [event] to its end. */
    private fun SessionDataManager.at(ms: Long, event: SessionDataManager.() -> Unit) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms))
        event()
        settle()
    }

    private fun SessionDataManager.begin(type: TrainingType, cycles: Cycles.Value): Long {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        val config = SessionConfig(
            arrayListOf(
                SessionDevice(
                    Manikin(Manikin.Color.RED, Manikin.Number.ONE),
                    DiscoveredBluetoothDevice(ScanResult(device, null, -50, 0)), 0f, null
                )
            ),
            type, Guideline.Value.AHA_2020, cycles
        )
        // As SessionActivity starts it.
        val start = startSession(config, false)
        setStartTime(start)
        settle()
        return start
    }

    /** Older firmware: raw depth 90 is at rest and lower is deeper; pressure 1000 is the first, zero, reading. */
    private fun older(depth: Int, pressure: Int = 1000) =
        SensorData((sequence++ % 256).toUByte(), depth * 0x01010101, (pressure shl 16) or pressure)

    /** Newer firmware: depth in millimetres and the air pressure, in the last of the four slots read. */
    private fun newer(mm: Int, pressure: Int = 0): SensorData {
        val r = mm.toUByte()
        val p = pressure.toUShort()
        return SensorData((sequence++ % 256).toUByte(), null, null, true, r, p, r, p, r, p, r, p)
    }

    private fun SessionDataManager.sample(ms: Long, depth: Int, pressure: Int = 1000) =
        at(ms) { addNewSensorData(address, older(depth, pressure)) {} }

    /**
     * Raw 60, 25, 50 and 19 read 1.06, 2.27, 1.40 and 2.48 inches; the first sample (0.01 inches)
     * puts the baseline at 0.21. Compressions are 544 ms apart (110 a minute), sampled every 136 ms.
     */
    private fun SessionDataManager.olderFirmwareSession(): Long {
        val start = begin(TrainingType.BREATH_AND_COMPRESSIONS, Cycles.Value.ONE)
        sample(136, 90)
        fun compression(vararg depths: Int) = (depths.toList() + 90).forEach { sample(136, it) }
        repeat(3) { compression(60, 25, 60) }
        compression(60, 50, 60)                 // shallow
        compression(60, 19, 60)                 // too deep
        compression(60, 25, 60, 25, 60)         // rises again without a recoil
        compression(60, 25, 60)
        repeat(30) { sample(100, 90) }          // a pause
        repeat(2) { compression(60, 25, 60) }
        repeat(15) { sample(100, 90) }
        listOf(1060, 1080).forEach { pressure ->   // 480 and 640 ml
            repeat(3) { sample(100, 90, pressure) }
            repeat(3) { sample(100, 90) }
        }
        return start
    }

    @Test
    fun olderFirmwareSampleStreamIsScored() {
        val manager = manager()
        val start = manager.olderFirmwareSession()
        val session = manager.getSessionSummary(start).value!!
        val summary = session.summaries.single()
        val c = summary.compressions

        // The missed recoil splits in two where the depth rises again: the first part is bad recoil.
        assertEquals(10, c.size)
        assertEquals(listOf(3), c.indices.filter { c[it].depthTooShallow })
        assertEquals(listOf(4), c.indices.filter { c[it].depthTooDeep })
        assertEquals(listOf(5), c.indices.filter { c[it].shallow })
        assertEquals(c[5].end, c[6].start)
        // Rates against 100..120 a minute: none known yet, then 110, 408 ms gaps after the split,
        // and the pause that breaks the run.
        assertEquals(listOf(0, 1, 8, 9), c.indices.filter { c[it].compressionTooSlow })
        assertEquals(listOf(6, 7), c.indices.filter { c[it].compressionTooFast })
        assertEquals(0.917, c[4].depthAccuracy, 0.001)
        assertEquals(0.0024, c[3].depthAccuracy, 0.0001)

        with(summary.averages) {
            assertEquals(2.2049f, compressionAverageDepth, 0.0005f)
            assertEquals(89, compressionDepthAccuracy)
            assertEquals(9, compressionAverageRecoil)
            assertEquals(90, compressionRecoilAccuracy)
            assertEquals(560, breathAverageVolume)
            assertEquals(83, breathVolumeAccuracy)
            // Older firmware sends no rate, so the rate accuracy stays 0.
            assertEquals(0, compressionRateAccuracy)
            // Mean of the closed hands-off periods when the device finished.
            assertEquals(2.816f, breathAverageHandsOffTime, 0.0001f)
        }
        assertEquals(listOf<Short>(480, 640), summary.breaths.map { it.peak })
        assertEquals(1.0, summary.breaths[0].volAccuracy, 0.0)
        assertEquals(0.666, summary.breaths[1].volAccuracy, 0.001)
        // The pause ran from 1 s after the last compression began until the next one landed.
        assertEquals(listOf(2.816f), summary.handsOff.map { it.duration })
        assertEquals(1.908f, summary.handsOffTime, 0.0001f)
        assertEquals(56, summary.compressionRate)
        assertEquals(45.50f, summary.ccf, 0.01f)
        assertEquals(61, summary.calcOverallScore(true))

        // The second breath completed the one configured cycle: the device is done, while the
        // session waits for SessionActivity to end it.
        assertEquals(1, summary.completedCycles)
        assertTrue(summary.end > 0)
        assertEquals(0L, session.end)
        assertTrue(session.completed())
    }

    private fun SessionDataManager.compression(total: UInt, mm: Int, recoil: Boolean = true, rate: UInt = 110u) {
        at(20) { handleTotalCompUpdate(address, total) }
        at(80) { handleSensorUpdate(address, newer(30)) }
        at(100) { handleSensorUpdate(address, newer(mm)) }
        at(100) { handleSensorUpdate(address, newer(30)) }
        at(100) { handleRecoilUpdate(address, recoil) }
        at(10) { handleCPMUpdate(address, rate) }
        at(90) { handleSensorUpdate(address, newer(0)) }
    }

    @Test
    fun newerFirmwareEventsAreScoredAndTheSessionEndsOnce() {
        val manager = manager()
        val start = manager.begin(TrainingType.BREATH_AND_COMPRESSIONS, Cycles.Value.ONE)
        // The device's counter did not start from 0.
        var total = 57u
        with(manager) {
            at(100) { handleSensorUpdate(address, newer(0)) }
            repeat(3) { compression(++total, 57) }
            compression(++total, 40)                    // shallow
            compression(++total, 63)                    // too deep
            compression(++total, 57, recoil = false)
            compression(++total, 57, rate = 130u)
            repeat(30) { at(100) { handleSensorUpdate(address, newer(0)) } }   // a pause
            repeat(2) { compression(++total, 57) }
            repeat(8) { at(100) { handleSensorUpdate(address, newer(0)) } }
            listOf(500, 350).forEach { pressure ->
                repeat(3) { at(100) { handleSensorUpdate(address, newer(0, pressure)) } }
                repeat(2) { at(100) { handleSensorUpdate(address, newer(0)) } }
            }
        }
        val session = manager.getSessionSummary(start).value!!
        val summary = session.summaries.single()
        val c = summary.compressions

        assertEquals(57, summary.startingCompressionCount)
        assertEquals(9, c.size)
        assertEquals(listOf(3), c.indices.filter { c[it].depthTooShallow })
        assertEquals(listOf(4), c.indices.filter { c[it].depthTooDeep })
        assertEquals(listOf(5), c.indices.filter { c[it].shallow })
        // Each compression is judged by the rate reported before it.
        assertEquals(listOf(7), c.indices.filter { c[it].compressionTooFast || c[it].compressionTooSlow })
        assertTrue(c.last().lastCompInCycle)
        with(summary.averages) {
            assertEquals(2.1960f, compressionAverageDepth, 0.0005f)
            assertEquals(88, compressionDepthAccuracy)
            assertEquals(8, compressionAverageRecoil)
            assertEquals(88, compressionRecoilAccuracy)
            // 130 a minute scores 0.05; the others 1.
            assertEquals(89, compressionRateAccuracy)
            assertEquals(112, compressionRate)
            assertEquals(425, breathAverageVolume)
            assertEquals(76, breathVolumeAccuracy)
        }
        assertEquals(0.535, summary.breaths[1].volAccuracy, 0.001)
        assertEquals(52.45f, summary.ccf, 0.01f)
        assertEquals(82, summary.calcOverallScore(true))

        // The second breath ended the cycle, the device and so the session, by itself.
        assertEquals(1, summary.completedCycles)
        assertTrue(session.end > 0)
        assertEquals(session.end, summary.end)
        assertEquals(listOf(3.1f), summary.handsOff.map { it.duration })
        assertEquals(3.1f, summary.averages.breathAverageHandsOffTime, 0.0001f)

        // SessionActivity ends it too: a session that has ended stays as it was.
        val ended = appGson().toJson(session)
        manager.at(500) { endSession(start) }
        assertEquals(ended, appGson().toJson(manager.getSessionSummary(start).value))
    }

    @Test
    fun compressionsOnlySessionCompletesAfterTheConfiguredCycles() {
        val manager = manager()
        val start = manager.begin(TrainingType.COMPRESSIONS, Cycles.Value.TWO)
        val session = manager.getSessionSummary(start).value!!
        for (total in 1u..59u) {
            manager.compression(total, 57)
            assertEquals(0L, session.end)
        }
        assertEquals(1, session.summaries.single().completedCycles)
        assertFalse(session.completed())

        // The 60th compression closes the second cycle; its recoil ends the device and the session.
        manager.compression(60u, 57)
        manager.compression(61u, 57)
        val summary = session.summaries.single()
        assertEquals(2, summary.completedCycles)
        assertEquals(60, summary.compressions.size)
        assertTrue(session.end > 0)
        assertTrue(session.completed())
    }

    @Test
    fun aDeviceOutsideTheSessionIsIgnoredAndTheNextSessionEndsByItselfToo() {
        val manager = manager()
        repeat(2) {
            val start = manager.begin(TrainingType.COMPRESSIONS, Cycles.Value.ONE)
            // A manikin that is connected but not in this session counts too.
            manager.at(10) { handleTotalCompUpdate("AA:BB:CC:DD:EE:02", 1u) }
            for (total in 1u..31u) manager.compression(total, 57)
            assertTrue(manager.getSessionSummary(start).value!!.end > 0)
        }
    }

    @Test
    fun endedSessionIsStoredAndLoadedBackTheSame() {
        val manager = manager()
        val start = manager.olderFirmwareSession()
        manager.at(100) { endSession(start) }
        val stored = manager.getSessionSummary(start).value!!
        assertTrue(stored.end > 0)
        // Ending it takes in the hands-off period still open when the device finished, and
        // stores their mean.
        assertEquals(listOf(2.816f, 1.908f), stored.summaries.single().handsOff.map { it.duration })
        assertEquals(2.362f, stored.summaries.single().averages.breathAverageHandsOffTime, 0.0001f)

        // A new manager, as after a restart.
        val restarted = manager()
        restarted.load()
        restarted.settle()
        val loaded = restarted.sessionSummaries.single()
        assertNotSame(stored, loaded)
        assertEquals(stored, loaded)
        assertEquals(stored.start, loaded.start)
        assertEquals(stored.end, loaded.end)
        assertEquals(appGson().toJson(stored), appGson().toJson(loaded))
        assertEquals(loaded, restarted.getSessionSummary(start).value)
    }

    @Test
    fun aSampleReadsBackFromItsValuesForBothFirmwares() {
        listOf(older(60), newer(57, 500)).forEach {
            val sample = DiscreteSensorData(address, 1L, 2L, it)
            assertEquals(sample, DiscreteSensorData.fromIterator(sample.iterator()))
        }
    }

    @Test
    fun accuraciesAndScoreFollowTheGuidelineBounds() {
        val guideline = Guideline.Value.AHA_2020
        val adult = Manikin.ManikinSizeType.ADULT
        fun compression(peak: Float, rate: Double? = null) =
            Compression(0, peak).apply { markComplete(1, rate, guideline, false, false, adult) }
        fun breath(peak: Short) = Breath(0, peak).apply { markComplete(1, guideline, adult) }

        // Depth 2.0 to 2.4 inches scores 1; past the bounds a curve 5 mm wider takes over.
        listOf(2.0f, 2.2f, 2.39f).forEach { assertEquals(1.0, compression(it).depthAccuracy, 0.0) }
        assertEquals(0.871, compression(2.5f).depthAccuracy, 0.001)
        assertEquals(0.871, compression(1.9f).depthAccuracy, 0.001)
        assertTrue(compression(1.9f).depthTooShallow)
        assertTrue(compression(2.5f).depthTooDeep)

        // The rate flags follow the 100 to 120 a minute range.
        listOf(100.0, 110.0, 120.0).forEach {
            with(compression(2.2f, it)) { assertFalse(compressionTooFast || compressionTooSlow) }
        }
        assertTrue(compression(2.2f, 121.0).compressionTooFast)
        assertTrue(compression(2.2f, 99.0).compressionTooSlow)

        // Breath volume 400 to 600 ml scores 1; past the bounds a curve 50 ml wider.
        listOf<Short>(400, 500, 600).forEach { assertEquals(1.0, breath(it).volAccuracy, 0.0) }
        assertEquals(0.081, breath(700).volAccuracy, 0.001)
        assertEquals(0.081, breath(300).volAccuracy, 0.001)

        // Rate accuracy: 1 inside 100 to 120, 0.525 at 5 past either bound.
        val processor = SessionDataProcessor()
        listOf(100.0, 110.0, 120.0).forEach { processor.addRateAcc("in", guideline, it) }
        processor.addRateAcc("fast", guideline, 125.0)
        processor.addRateAcc("slow", guideline, 95.0)
        assertEquals(100, processor.calcCPMAcc("in"))
        assertEquals(52, processor.calcCPMAcc("fast"))
        assertEquals(52, processor.calcCPMAcc("slow"))

        // Overall score: rate and depth 25 % each, recoil 20, CCF 10, volume 20; without breaths
        // 35, 35, 20 and 10. Fractions are cut off.
        fun score(rate: Int, depth: Int, recoil: Int, ccf: Float, volume: Int, useVolume: Boolean) =
            Summary(ccf = ccf, averages = Averages(
                compressionRateAccuracy = rate, compressionDepthAccuracy = depth,
                compressionRecoilAccuracy = recoil, breathVolumeAccuracy = volume
            )).calcOverallScore(useVolume)
        assertEquals(100, score(100, 100, 100, 100f, 100, true))
        assertEquals(80, score(80, 80, 80, 80f, 80, true))
        assertEquals(80, score(80, 80, 80, 80f, 0, false))
        assertEquals(54, score(100, 52, 60, 45.5f, 0, true))
        assertEquals(69, score(100, 52, 60, 45.5f, 0, false))
    }
}

/*
 * Runs BleViewModel, DeviceService and ManikinSensor together under Robolectric. setUp takes the
 * view model from an AboutActivity; connect records every state the view model emits for one
 * address, sends ConnectEvent, starts DeviceService from the intent the app asked for and lets
 * three seconds of main-looper time pass. Tests then send view events and check the manikin, the
 * recorded states, the device data shown last and the service's foreground and stop flags; await
 * covers the session manager's IO work.
 */
package com.quadelix.cpr.ble

import androidx.lifecycle.ViewModelProvider
import com.quadelix.cpr.Phone
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.ble.profile.DeviceManager
import com.quadelix.cpr.ble.profile.DeviceService
import com.quadelix.cpr.ble.profile.data.DeviceData
import com.quadelix.cpr.ble.profile.data.DeviceServiceCommandType
import com.quadelix.cpr.ble.profile.view.ConnectEvent
import com.quadelix.cpr.ble.profile.view.DeviceViewEvent
import com.quadelix.cpr.ble.profile.view.DeviceViewState
import com.quadelix.cpr.ble.profile.view.DisconnectEvent
import com.quadelix.cpr.ble.profile.view.DisconnectedState
import com.quadelix.cpr.ble.profile.view.DisplayDataState
import com.quadelix.cpr.ble.profile.view.LoadingState
import com.quadelix.cpr.ble.profile.view.OnCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetAlertCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetColorCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetColorNumberCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetCompressionsPerMinute
import com.quadelix.cpr.ble.profile.view.OnSetNumberCommandSelected
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.SessionConfig
import com.quadelix.cpr.data.SessionDevice
import com.quadelix.cpr.stubs.Manikin as ManikinSensor
import com.quadelix.cpr.ui.BleViewModel
import com.quadelix.cpr.ui.about.AboutActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * A screen's BleViewModel → ServiceManager → DeviceService → DeviceManager, against the
 * stand-in manikin.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceServiceTest {
    private lateinit var viewModel: BleViewModel
    /**
     * Null until the first connect; later connects hand their intent to this same controller
     * instead of building a second service.
     */
    private var service: ServiceController<DeviceService>? = null
    /**
     * Parent of every state collector; tearDown cancels it so no collection outlives the test.
     */
    private val collectors = Job()
    /**
     * Every state recorded per manikin address; data reads the last entry for an address.
     */
    private val shown = mutableMapOf<String, MutableList<DeviceViewState>>()

    @Before
    fun setUp() {
        // Bluetooth on, with BLUETOOTH_CONNECT and BLUETOOTH_SCAN granted.
        Phone.setUp()
        // Made by Hilt's view-model factory, as for a screen
        val screen = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        viewModel = ViewModelProvider(screen)[BleViewModel::class.java]
    }

    @After
    fun tearDown() {
        collectors.cancel()
    }

    /** Watches the screen state of [manikin]'s address, as a screen does, and connects it. */
    private fun connect(manikin: ManikinSensor, automaticInitialization: Boolean = false): MutableList<DeviceViewState> {
        // The list is stored before collecting starts, so data can look it up by address.
        val states = mutableListOf<DeviceViewState>().also { shown[manikin.address] = it }
        val flow = viewModel.getState(manikin.address)
        // Main.immediate starts the collector at once on this thread, so collecting is under way
        // before ConnectEvent is sent.
        CoroutineScope(Dispatchers.Main.immediate + collectors).launch { flow.collect { states += it } }
        viewModel.onEvent(manikin.address, ConnectEvent(DiscoveredBluetoothDevice(manikin.scanResult()), automaticInitialization))
        // ServiceManager asked the system to start the service; start it as the system would.
        val intent = shadowOf(app).nextStartedService
        assertEquals(DeviceService::class.java.name, intent.component?.className)
        // The first connect builds and creates the service with start id 1; a later one delivers
        // its intent to the running service with start id 2, as another onStartCommand.
        service = service?.withIntent(intent)?.startCommand(0, 2)
            ?: Robolectric.buildService(DeviceService::class.java, intent).create().startCommand(0, 1)
        // Three seconds of looper time for the connection and its state changes to play out.
        idle(3_000)
        return states
    }

    /** The device data the screen of [address] shows last. */
    private fun data(address: String): DeviceData = (shown[address]!!.last() as DisplayDataState).data

    /** Waits for the session manager's work on its IO threads. */
    private fun await(condition: () -> Boolean) {
        // A five-second limit in wall-clock time, since the IO threads do not follow Robolectric's
        // clock; on timeout await returns and the next assertion fails.
        val until = System.nanoTime() + 5_000_000_000L
        while (!condition() && System.nanoTime() < until) {
            Thread.sleep(20)
            // Each turn also runs main-looper work that has fallen due.
            idle(10)
        }
    }

    @Test
    fun connectShowsLoadingThenTheDeviceAndGoesToTheForeground() {
        val manikin = ManikinSensor(colour = 2, number = 5)
        val states = connect(manikin)

        assertEquals(LoadingState, states.first())
        assertTrue(states.last() is DisplayDataState)
        // The ManikinSensor itself reports the connection, not only the view model.
        assertTrue(manikin.connected)
        assertTrue(viewModel.isConnected())
        assertEquals(DeviceManager.Type.QUADELIX, viewModel.getType(manikin.address))
        // A foreground notification shows the service was put in the foreground for the
        // connection.
        assertNotNull(shadowOf(service!!.get()).lastForegroundNotification)
    }

    @Test
    fun initializeReadsTheDeviceInformation() {
        val manikin = ManikinSensor(name = "MANIKIN", colour = 2, number = 5, firmware = "1.4.2", newer = false)
        connect(manikin)
        assertEquals("", data(manikin.address).firmwareRevision)

        viewModel.onEvent(manikin.address, OnCommandSelected(DeviceServiceCommandType.INITIALIZE))
        // One second of looper time for INITIALIZE's reads to come back.
        idle(1_000)

        val data = data(manikin.address)
        assertEquals("MANIKIN", data.deviceName)
        assertEquals("1.4.2", data.firmwareRevision)
        assertEquals(ManikinSensor.BATTERY_PERCENT, data.batteryLevel)
        // [colour, number] little-endian
        assertEquals((5 shl 8 or 2).toShort(), data.colorNumber)
        assertEquals(DeviceManager.Type.LEGACY, viewModel.getType(manikin.address))
        // Initialisation also turned on the older firmware's 9-byte sensor data
        manikin.perform { rest(100) }
        val sample = data(manikin.address).sensorData!!
        assertFalse(sample.isNewFw)
        // Multiplying by 0x01010101 repeats the raw byte in all four bytes, so 0x12 becomes
        // 0x12121212.
        assertEquals(ManikinSensor.REST_DEPTH_RAW * 0x01010101, sample.depth)
    }

    @Test
    fun scriptedCompressionsReachTheSession() {
        val manikin = ManikinSensor(colour = 1, number = 1)
        connect(manikin, automaticInitialization = true)
        val device = SessionDevice(Manikin(Manikin.Color.BLUE, Manikin.Number.ONE), DiscoveredBluetoothDevice(manikin.scanResult()), 0f, null)
        // A manikin that has been pressed before: its count is not 0 when the session starts
        manikin.perform { compressions(1) }
        val sessions = viewModel.sessionDataManager
        // As SessionActivity starts a session
        val start = sessions.startSession(
            SessionConfig(arrayListOf(device), SessionConfig.TrainingType.COMPRESSIONS, QuadelixConfig.Guideline.Value.ERC_2021, QuadelixConfig.Cycles.Value.TWO)
        )
        sessions.setStartTime(start)
        val summary = { sessions.getSessionSummary(start).value?.summaries?.singleOrNull { it.address == manikin.address } }
        // The session counts once its summary for this address exists.
        await { summary() != null }

        // One at a time: the session manager handles each notification on its own IO coroutine
        repeat(5) { done ->
            manikin.perform { compressions(1, depthMm = 55, perMinute = 110) }
            // done runs 0 to 4, so each wait is for one more compression in the summary.
            await { summary()?.compressions?.size == done + 1 }
        }

        // Six on the device, the earlier press included, against five in the session, which counts
        // from its start.
        assertEquals(6u, data(manikin.address).totalCompressions)
        assertEquals(5, summary()?.compressions?.size)
        // 55 mm in inches, 55 / 25.4 ≈ 2.165, with a tolerance of 0.01.
        assertEquals(55 / 25.4f, summary()!!.compressions.first().peak, 0.01f)
    }

    @Test
    fun commandsReachTheDevice() {
        val newer = ManikinSensor(address = "F0:0D:00:00:00:0A")
        val older = ManikinSensor(name = "MANIKIN", newer = false, address = "F0:0D:00:00:00:0B")
        connect(newer)
        connect(older)

        // Configure's writes for each firmware, its sound button, Setup's rate, then a rate read
        val send = { address: String, event: DeviceViewEvent -> viewModel.onEvent(address, event); idle(300) }
        send(newer.address, OnSetColorCommandSelected(color = 3))
        send(newer.address, OnSetNumberCommandSelected(number = 7))
        send(older.address, OnSetColorNumberCommandSelected(shortVersion = Manikin(Manikin.Color.ORANGE, Manikin.Number.FOUR).toShort()))
        send(newer.address, OnSetAlertCommandSelected(1))
        send(newer.address, OnSetCompressionsPerMinute(100))
        send(newer.address, OnCommandSelected(DeviceServiceCommandType.GET_COMPRESSIONS_PER_MINUTE))

        assertEquals(3 to 7, newer.colour to newer.number)
        assertEquals(2 to 4, older.colour to older.number)
        // The older firmware took colour and number in one COLOR_NUMBER write, two bytes long.
        assertEquals(2, older.written(ManikinSensor.COLOR_NUMBER)?.size)
        assertEquals(1, newer.beeps)
        // The read returns the 100 a minute set just before.
        assertEquals(100u, data(newer.address).compressionsPerMinute)
    }

    @Test
    fun disconnectEndsTheConnectionAndTheServiceStopsWithItsLastDevice() {
        val manikin = ManikinSensor()
        val states = connect(manikin)

        viewModel.onEvent(manikin.address, DisconnectEvent)
        idle(1_000)

        assertFalse(manikin.connected)
        assertTrue(states.last() is DisconnectedState)
        // With its last device gone the service leaves the foreground and stops itself.
        assertTrue(shadowOf(service!!.get()).isForegroundStopped)
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }

    @Test
    fun aPeripheralWithoutTheSensorDataIsNotTaken() {
        val manikin = ManikinSensor(withSensorData = false)
        val states = connect(manikin)

        // Without the sensor data the connection is dropped before any device data is shown.
        assertFalse(manikin.connected)
        assertTrue(states.last() is DisconnectedState)
        assertFalse(states.any { it is DisplayDataState })
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }
}

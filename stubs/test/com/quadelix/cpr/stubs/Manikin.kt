// Stands in for a device: the Bluetooth LE sensor of a training manikin, played on Robolectric's
// Bluetooth shadows for tests and the start command. It advertises, answers the GATT profile
// that DeviceManager expects (its UUID constants), keeps what is written to it, and sends the
// notifications of a script of compressions and breaths.
package com.quadelix.cpr.stubs

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothLeScanner
import android.bluetooth.le.ScanResult as PlatformScanResult
import no.nordicsemi.android.support.v18.scanner.ScanRecord as CompatScanRecord
import no.nordicsemi.android.support.v18.scanner.ScanResult as CompatScanResult

/**
 * A manikin sensor. [colour] and [number] are 1-based as advertised (0: not configured yet);
 * [newer] picks the newer firmware (13-byte sensor data, counts, rate and recoil notified by the
 * device) or the older one (9-byte sensor data only). [withSensorData] false leaves the sensor
 * service without its sensor-data characteristic, a peripheral the app must not take.
 *
 * Use: `Manikin(colour = 2, number = 5).advertise()`; connect through the app; then
 * `perform { compressions(30); breaths(2) }`, and read back [colour], [number], [beeps] or
 * [written]. Bluetooth must be on and BLUETOOTH_CONNECT granted, as on a phone.
 */
class Manikin(
    val name: String = "PRO ADULT",
    colour: Int = 0,
    number: Int = 0,
    val firmware: String = "3.1.0",
    val newer: Boolean = true,
    val address: String = "F0:0D:00:00:00:01",
    val companyId: Int = 17,
    val rssi: Int = -55,
    val withSensorData: Boolean = true
) {
    /** Advertised colour, 1-based; changed by the app's colour writes. */
    var colour: Int = colour
        private set

    /** Advertised number, 1-based; changed by the app's number writes. */
    var number: Int = number
        private set

    /** How many times the app made the manikin beep (Immediate Alert writes). */
    var beeps: Int = 0
        private set

    var totalCompressions: Int = 0
        private set

    var totalBreaths: Int = 0
        private set

    private val writes = mutableListOf<Pair<UUID, ByteArray>>()
    private val handler = Handler(Looper.getMainLooper())
    private var gatt: BluetoothGatt? = null
    private var appCallback: BluetoothGattCallback? = null
    private var sequence = 0

    private val adapter: BluetoothAdapter =
        RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java).adapter

    /** The adapter keeps one device per address, so the app finds this one again by address. */
    val device: BluetoothDevice = adapter.getRemoteDevice(address)

    private val services: List<BluetoothGattService> = profile()

    init {
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> accept(gatt) }
    }

    /** Whether the app has connected and not yet disconnected. */
    val connected: Boolean
        get() = gatt?.let { Shadow.extract<ShadowBluetoothGatt>(it).isConnected } == true

    /** Every value the app wrote, in order. */
    val writeLog: List<Pair<UUID, ByteArray>>
        get() = writes.toList()

    /** The last value the app wrote to [characteristic], or null. */
    fun written(characteristic: UUID): ByteArray? = writes.lastOrNull { it.first == characteristic }?.second

    /** The value the manikin holds now for [characteristic] (what a read returns). */
    fun value(characteristic: UUID): ByteArray? = characteristic(characteristic)?.value

    /**
     * Puts the advertisement on air: scans that start later report it, and so do the ones
     * running now.
     */
    fun advertise() {
        val scanner = adapter.bluetoothLeScanner ?: return
        val result = PlatformScanResult(device, ScanRecord.parseFromBytes(advertisement()), rssi, SystemClock.elapsedRealtimeNanos())
        val shadow = Shadow.extract<ShadowBluetoothLeScanner>(scanner)
        shadow.addScanResult(result)
        for (scan in shadow.activeScans) {
            val filters = scan.scanFilters()
            if (filters.isNullOrEmpty() || filters.any { it.matches(result) }) {
                scan.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
            }
        }
    }

    /** The scan result as the app's scanner library reports it, e.g. for a DiscoveredBluetoothDevice. */
    fun scanResult(): CompatScanResult {
        val parse = CompatScanRecord::class.java.getDeclaredMethod("parseFromBytes", ByteArray::class.java)
        parse.isAccessible = true
        return CompatScanResult(device, parse.invoke(null, advertisement()) as CompatScanRecord, rssi, SystemClock.elapsedRealtimeNanos())
    }

    /** Ends the connection from the manikin's side, as when it is switched off. */
    fun switchOff() {
        gatt?.let { Shadow.extract<ShadowBluetoothGatt>(it).notifyDisconnection(address) }
    }

    /**
     * Plays a script: its sensor samples and notifications are sent at their times on the main
     * looper, which is run until the script has ended.
     */
    fun perform(script: Script.() -> Unit) {
        val steps = Script().apply(script).steps
        var at = 0L
        for (step in steps) at = step.schedule(at)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(at + SAMPLE_MS))
    }

    /** What a trainee does on the manikin, one call per run of compressions, breaths or rest. */
    inner class Script internal constructor() {
        internal val steps = mutableListOf<Step>()

        /** [count] compressions [depthMm] deep at [perMinute]; without [recoil] the chest is not let up fully. */
        fun compressions(count: Int, depthMm: Int = 55, perMinute: Int = 110, recoil: Boolean = true) {
            repeat(count) { steps += Step.Compression(depthMm, 60_000L / perMinute, perMinute, recoil) }
        }

        /** [count] breaths of [volumeMl], one second in and one second out each. */
        fun breaths(count: Int, volumeMl: Int = 500) {
            repeat(count) { steps += Step.Breath(volumeMl) }
        }

        /** Hands off for [millis]. */
        fun rest(millis: Long) {
            steps += Step.Rest(millis)
        }
    }

    internal sealed class Step {
        class Compression(val depthMm: Int, val periodMs: Long, val perMinute: Int, val recoil: Boolean) : Step()
        class Breath(val volumeMl: Int) : Step()
        class Rest(val millis: Long) : Step()
    }

    /** Posts the samples of one step from [start] (ms from now); returns where the next one starts. */
    private fun Step.schedule(start: Long): Long = when (this) {
        is Step.Compression -> {
            val half = periodMs / 2
            val residual = if (recoil) 0 else RESIDUAL_MM
            // Every SAMPLE_MS, and once at the deepest point.
            for (t in ((0 until periodMs step SAMPLE_MS) + half).sorted().distinct()) {
                val depth = if (t <= half) depthMm * t / half else residual + (depthMm - residual) * (periodMs - t) / (periodMs - half)
                val mm = depth.toInt()
                later(start + t) { sample(mm, 0) }
            }
            // A compression is counted as it begins; its recoil is told when it is let up.
            later(start) {
                totalCompressions++
                if (newer) {
                    notify(COMPRESSIONS_PER_MINUTE, byteArrayOf(perMinute.toByte()))
                    notify(TOTAL_COMPRESSIONS, count(totalCompressions))
                }
            }
            later(start + periodMs) {
                sample(residual, 0)
                if (newer) notify(RECOIL, byteArrayOf(if (recoil) 1 else 0))
            }
            start + periodMs
        }
        is Step.Breath -> {
            var t = 0L
            while (t < BREATH_MS) {
                val volume = if (t <= BREATH_MS / 2) volumeMl * t / (BREATH_MS / 2) else volumeMl * (BREATH_MS - t) / (BREATH_MS / 2)
                val ml = volume.toInt()
                later(start + t) { sample(0, ml) }
                t += SAMPLE_MS
            }
            later(start + BREATH_MS) {
                sample(0, 0)
                totalBreaths++
                if (newer) notify(TOTAL_BREATHS, count(totalBreaths))
            }
            start + BREATH_MS
        }
        is Step.Rest -> {
            var t = 0L
            while (t < millis) {
                later(start + t) { sample(0, 0) }
                t += SAMPLE_MS
            }
            start + millis
        }
    }

    private fun later(at: Long, block: () -> Unit) {
        handler.postDelayed(block, at)
    }

    /**
     * One sensor-data notification for a chest [depthMm] down and [volumeMl] of air. Older
     * firmware: [sequence][depth, one raw byte four times][air pressure, one raw value in both
     * halves], little-endian ints; the raw depth falls as the chest goes down and the raw
     * pressure is the calibration plus volume / 8. Newer firmware: [sequence] then four
     * [range mm][pressure u16 big-endian].
     */
    private fun sample(depthMm: Int, volumeMl: Int) {
        val seq = (sequence++ and 0xFF).toByte()
        val bytes = if (newer) {
            val buffer = ByteBuffer.allocate(13).order(ByteOrder.BIG_ENDIAN).put(seq)
            repeat(4) { buffer.put(depthMm.toByte()).putShort(volumeMl.toShort()) }
            buffer.array()
        } else {
            val inches = depthMm / 25.4f
            val raw = if (depthMm == 0) REST_DEPTH_RAW else ((226f - 72f * inches) / 2.5f).toInt().coerceIn(0, 127)
            val pressure = BREATH_CALIBRATION + volumeMl / 8
            ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN).put(seq)
                .putInt(raw * 0x01010101)
                .putInt((pressure shl 16) or pressure)
                .array()
        }
        if (withSensorData) notify(SENSOR_DATA, bytes)
    }

    /** Sets the value and, when the app has enabled notifications on it, notifies it. */
    private fun notify(uuid: UUID, value: ByteArray) {
        val characteristic = characteristic(uuid) ?: return
        characteristic.value = value
        val cccd = characteristic.getDescriptor(CCCD)
        val gatt = gatt ?: return
        val callback = appCallback ?: return
        if (!connected || cccd == null || !cccd.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) return
        callback.onCharacteristicChanged(gatt, characteristic, value.copyOf())
    }

    private fun count(value: Int): ByteArray = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(value).array()

    private fun characteristic(uuid: UUID): BluetoothGattCharacteristic? =
        services.firstNotNullOfOrNull { it.getCharacteristic(uuid) }

    /** [flags][complete local name][manufacturer data: company id LE, colour, number]. */
    private fun advertisement(): ByteArray {
        val nameBytes = name.toByteArray(Charsets.UTF_8)
        return ByteBuffer.allocate(3 + 2 + nameBytes.size + 6).order(ByteOrder.LITTLE_ENDIAN)
            .put(2).put(0x01).put(0x06)
            .put((nameBytes.size + 1).toByte()).put(0x09).put(nameBytes)
            .put(5).put(0xFF.toByte()).putShort(companyId.toShort()).put(colour.toByte()).put(number.toByte())
            .array()
    }

    /** A new connection from the app: it gets the profile, and its callbacks come on the main looper. */
    private fun accept(gatt: BluetoothGatt) {
        val shadow = Shadow.extract<ShadowBluetoothGatt>(gatt)
        val callback = shadow.gattCallback
        appCallback = callback
        this.gatt = gatt
        shadow.setGattCallback(Answering(callback))
        for (service in services) {
            shadow.addDiscoverableService(service)
            for (characteristic in service.characteristics) {
                if (characteristic.properties and PROPERTY_NOTIFY != 0) shadow.allowCharacteristicNotification(characteristic)
            }
        }
        handler.post { shadow.notifyConnection(address) }
    }

    /** Keeps a written value and does what the device does with it. */
    private fun onWrite(uuid: UUID, value: ByteArray) {
        writes += uuid to value
        when (uuid) {
            ALERT -> if (value.isNotEmpty() && value[0] != 0.toByte()) beeps++
            COLOR_NUMBER -> {
                colour = value[0].toInt() and 0xFF
                if (value.size >= 2) number = value[1].toInt() and 0xFF
            }
            DEVICE_SERIAL_NUMBER -> if (value.size == 1) number = value[0].toInt() and 0xFF
            TOTAL_COMPRESSIONS -> totalCompressions = 0
            TOTAL_BREATHS -> totalBreaths = 0
        }
    }

    /**
     * Stands between the shadow and the app's callback: the shadow answers at once, while a
     * phone answers later on the handler given to connectGatt, so each answer is posted.
     */
    private inner class Answering(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            handler.post { app.onConnectionStateChange(gatt, status, newState) }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            handler.post { app.onServicesDiscovered(gatt, status) }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            val copy = value.copyOf()
            handler.post {
                characteristic.value = copy
                app.onCharacteristicRead(gatt, characteristic, copy, status)
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            onWrite(characteristic.uuid, characteristic.value.copyOf())
            handler.post { app.onCharacteristicWrite(gatt, characteristic, status) }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            handler.post { app.onDescriptorWrite(gatt, descriptor, status) }
        }

        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int, value: ByteArray) {
            handler.post { app.onDescriptorRead(gatt, descriptor, status, value) }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            handler.post { app.onMtuChanged(gatt, mtu, status) }
        }
    }

    /** The services DeviceManager looks up; the newer firmware has the optional characteristics too. */
    private fun profile(): List<BluetoothGattService> {
        val rw = PROPERTY_READ or PROPERTY_WRITE
        val utf8 = { s: String -> s.toByteArray(Charsets.UTF_8) }
        val services = mutableListOf(
            service(GENERIC_ACCESS, DEVICE_NAME to (rw to utf8(name)), APPEARANCE to (PROPERTY_READ to byteArrayOf(0, 0))),
            service(IMMEDIATE_ALERT, ALERT to (PROPERTY_WRITE to byteArrayOf(0))),
            service(
                DEVICE_INFORMATION,
                SYSTEM_ID to (PROPERTY_READ to address.split(":").map { it.toInt(16).toByte() }.toByteArray()),
                MODEL_NUMBER to (PROPERTY_READ to utf8(if (newer) "M2" else "M1")),
                SERIAL_NUMBER to (PROPERTY_READ to utf8("SN" + address.replace(":", ""))),
                FIRMWARE_REVISION to (PROPERTY_READ to utf8(firmware)),
                HARDWARE_REVISION to (PROPERTY_READ to utf8("1.0")),
                SOFTWARE_REVISION to (PROPERTY_READ to utf8(firmware)),
                MANUFACTURER_NAME to (PROPERTY_READ to utf8("Stand-in"))
            ),
            service(BATTERY, BATTERY_LEVEL to (PROPERTY_READ to byteArrayOf(BATTERY_PERCENT.toByte())))
        )
        val dev = mutableListOf(
            WRITEABLE_DEVICE_NAME to (rw to utf8(name)),
            BREATH_CALIBRATION_UUID to (rw to ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(BREATH_CALIBRATION.toShort()).array()),
            COLOR_NUMBER to (rw to if (newer) byteArrayOf(colour.toByte()) else byteArrayOf(colour.toByte(), number.toByte())),
            DEVICE_SERIAL_NUMBER to (rw to if (newer) byteArrayOf(number.toByte()) else utf8("SN" + address.takeLast(2)))
        )
        if (newer) dev += BUZZER_VOLUME to (rw to byteArrayOf(3))
        services += service(DEV, *dev.toTypedArray())
        val notifying = PROPERTY_READ or PROPERTY_NOTIFY
        val sen = mutableListOf(SENSOR_NOTIFICATION_CONNECTION to (notifying to byteArrayOf(1)))
        if (withSensorData) sen += SENSOR_DATA to (PROPERTY_NOTIFY to ByteArray(if (newer) 13 else 9))
        if (newer) {
            sen += COMPRESSIONS_PER_MINUTE to (notifying or PROPERTY_WRITE to byteArrayOf(0))
            sen += TOTAL_COMPRESSIONS to (notifying or PROPERTY_WRITE to count(0))
            sen += TOTAL_BREATHS to (notifying or PROPERTY_WRITE to count(0))
            sen += RECOIL to (notifying to byteArrayOf(1))
            sen += LED_FEEDBACK_CONTROL to (PROPERTY_WRITE to byteArrayOf(0))
        }
        services += service(SEN, *sen.toTypedArray())
        return services
    }

    private fun service(uuid: UUID, vararg characteristics: Pair<UUID, Pair<Int, ByteArray>>): BluetoothGattService {
        val service = BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        for ((id, spec) in characteristics) {
            val (properties, value) = spec
            val characteristic = BluetoothGattCharacteristic(
                id, properties,
                BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
            )
            characteristic.value = value
            if (properties and PROPERTY_NOTIFY != 0) {
                val cccd = BluetoothGattDescriptor(
                    CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
                )
                cccd.value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                characteristic.addDescriptor(cccd)
            }
            service.addCharacteristic(characteristic)
        }
        return service
    }

    companion object {
        const val SAMPLE_MS = 50L
        const val BREATH_MS = 2_000L
        const val RESIDUAL_MM = 10
        const val REST_DEPTH_RAW = 95
        const val BREATH_CALIBRATION = 250
        const val BATTERY_PERCENT = 87

        private fun base16(short: String): UUID = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")
        private fun vendor(first: String): UUID = UUID.fromString("$first-6865-6172-7469-73656e7365ae")

        val CCCD: UUID = base16("2902")
        val GENERIC_ACCESS: UUID = base16("1800")
        val DEVICE_NAME: UUID = base16("2a00")
        val APPEARANCE: UUID = base16("2a01")
        val IMMEDIATE_ALERT: UUID = base16("1802")
        val ALERT: UUID = base16("1525")
        val DEVICE_INFORMATION: UUID = base16("180a")
        val SYSTEM_ID: UUID = base16("2a23")
        val MODEL_NUMBER: UUID = base16("2a24")
        val SERIAL_NUMBER: UUID = base16("2a25")
        val FIRMWARE_REVISION: UUID = base16("2a26")
        val HARDWARE_REVISION: UUID = base16("2a27")
        val SOFTWARE_REVISION: UUID = base16("2a28")
        val MANUFACTURER_NAME: UUID = base16("2a29")
        val BATTERY: UUID = base16("180f")
        val BATTERY_LEVEL: UUID = base16("2a19")
        val DEV: UUID = vendor("f0001110")
        val WRITEABLE_DEVICE_NAME: UUID = vendor("f0001111")
        val BREATH_CALIBRATION_UUID: UUID = vendor("f0001112")
        val COLOR_NUMBER: UUID = vendor("f0001113")
        val DEVICE_SERIAL_NUMBER: UUID = vendor("f0001114")
        val BUZZER_VOLUME: UUID = vendor("f0001115")
        val SEN: UUID = vendor("f000feea")
        val SENSOR_NOTIFICATION_CONNECTION: UUID = vendor("f000feec")
        val SENSOR_DATA: UUID = vendor("f000feeb")
        val COMPRESSIONS_PER_MINUTE: UUID = vendor("f000feee")
        val TOTAL_COMPRESSIONS: UUID = vendor("f000fee8")
        val TOTAL_BREATHS: UUID = vendor("f000fee9")
        val RECOIL: UUID = vendor("f000feea")
        val LED_FEEDBACK_CONTROL: UUID = vendor("f000feed")
    }
}

/*
 * Keeps the history of CPR training sessions and turns live sensor events from each device into
 * per-device summaries of the newest unfinished session. A caller starts a session with
 * startSession, or checkIfSessionStarts does so on a counted compression, and then feeds events
 * through addNewSensorData or the handle*Update methods. Each of those queues its work on the
 * single-threaded scope, hands the event to SessionDataProcessor, copies the derived counts,
 * rates, depths and accuracies into the device's Summary, and posts the SessionSummary to its
 * LiveData. When a device meets its end condition its Summary gets an end time, and once every
 * Summary has one, checkIfAllSessionsEnded calls endSession, which stamps the session end,
 * computes hands-off means, clears per-session baselines and persists every session through
 * PreferenceManager. Sessions are looked up either by start time or as the last map entry whose
 * end is still 0.
 */
package com.quadelix.cpr.data

import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quadelix.cpr.R
import com.quadelix.cpr.ble.profile.data.DiscreteSensorData
import com.quadelix.cpr.ble.profile.data.SensorData
import com.quadelix.cpr.ble.service.CloseableCoroutineScope
import com.quadelix.cpr.data.QuadelixConfig.Cycles
import com.quadelix.cpr.data.QuadelixConfig.Guideline
import com.quadelix.cpr.data.SessionConfig.TrainingType
import com.quadelix.cpr.helpers.PreferenceManager
import com.quadelix.cpr.logging.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileWriter
import java.math.BigDecimal
import java.util.Random
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVPrinter

/**
 * Hilt creates one instance for the application component, so the session map, the processor and
 * the baselines are shared by every caller in the process.
 */
@Singleton
class SessionDataManager @Inject constructor(@ApplicationContext val context: Context) {

    companion object {
        val clazz = SessionDataManager::class.java

        val TAG: String = SessionDataManager::class.java.simpleName

        private const val RATE_HANDS_OFF_FALLOFF = 7.0f

        //offset in inches where we will assume the cpr dummy is at baseline
        const val COMPRESSION_BASELINE_OFFSET = 0.2f

        //min comps in order to start calculating compression rates
        private const val MIN_COMPRESSIONS_FOR_CALCULATING = 3
    }

    /**
     * Every launch below runs on one background thread in launch order, so the public handlers
     * return before their work runs, and the maps and flags here are read and written from that
     * worker thread.
     */
    private val scope: CloseableCoroutineScope = CloseableCoroutineScope(Job() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    /**
     * Injected into the field after construction, so it is not available inside the constructor;
     * load and store read and write the whole summary map through it.
     */
    @Inject
    lateinit var preferenceManager: PreferenceManager

    @Inject
    lateinit var logger: Log

    // Breath calibration
    private val _breathCalibrations = mutableMapOf<String, Short>()

    //first inch depth (initial 2.5in for cpr dummy and first compression)
    private val _firstDepth = mutableMapOf<String, Float>()
    /**
     * Raw air pressure of the first sample each address sends in a session. addNewSensorData uses
     * it as the zero point for breath volume, and endSession clears it together with _firstDepth.
     */
    private val _firstAirPressure = mutableMapOf<String, Short>()

    // Session summaries keyed by start time
    private var _sessionSummaries: MutableMap<Long, MutableLiveData<SessionSummary>> =
        mutableMapOf()
    /**
     * Read by addNewSensorData, which passes it to the processor and drops samples while it is
     * true. Both startSession and endSession reset it to false.
     */
    private var _paused = false

    // Processes raw sensor data per device
    private val _sessionDataProcessor = SessionDataProcessor()

    // CSV printer for raw sensor data logging
    private var csvPrinter: CSVPrinter? = null

    /**
     * Written by startSession on the caller's thread and read by checkIfSessionStarts and
     * checkIfAllSessionsEnded. It is true from startSession until endSession runs.
     */
    @Volatile
    private var sessionRunning = false

    /**
     * Set once checkIfAllSessionsEnded has queued endSession, so further device ends in the same
     * session don't queue it again; startSession clears it.
     */
    @Volatile
    private var endingSession = false

    /**
     * Config of the most recently started session, assigned inside startSession's queued block.
     * The handlers read the training type and devices from it rather than from the summary.
     */
    private var onStartSessionConfig = SessionConfig()

    /**
     * Snapshot of the current values in the map's insertion order. An entry whose LiveData holds
     * no value appears as an empty SessionSummary.
     */
    val sessionSummaries: List<SessionSummary>
        get() = _sessionSummaries.values.map { it.value ?: SessionSummary() }

    private var isFinished = false

    private fun initializeDebug() {
        val now = System.currentTimeMillis()
        for (i in 1..20) {
            val sessionSummary = SessionSummary(
                trainingType = TrainingType.BREATH_AND_COMPRESSIONS,
                guideline = Guideline.Value.AHA_2020,
                cycles = Cycles.Value.THREE,
                aedMode = false
            )
            sessionSummary.start = now - (i * i * 3600000L)
            sessionSummary.end = sessionSummary.start + (1800000L)
            val summaries = mutableListOf<Summary>()
            for (ii in 0..7) {
                summaries.add(
                    Summary(
                        sessionSummary.start,
                        sessionSummary.end,
                        randomMACAddress()
                    )
                )
            }
            sessionSummary.summaries = summaries
            _sessionSummaries[sessionSummary.start] = MutableLiveData(sessionSummary)
        }
    }

    private fun randomMACAddress(): String {
        val random = Random()
        val macAddr = ByteArray(6)
        random.nextBytes(macAddr)
        val sb = StringBuilder(18)
        for (b in macAddr) {
            if (sb.isNotEmpty()) sb.append(":")
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }

    /**
     * Replaces the in-memory map with the stored one on the worker thread, so it runs after any
     * work already queued and before work queued later. With nothing stored the map becomes empty.
     */
    fun load() {
        scope.launch {
            _sessionSummaries = preferenceManager.sessionSummaries?.toMutableMap()
                ?: mutableMapOf()
        }
    }

    /**
     * Writes the whole map, not only the changed session. Both callers, endSession and
     * updateSummary, call it from the worker thread.
     */
    private fun store() {
        logger.verbose(TAG, "store()")
        preferenceManager.sessionSummaries = _sessionSummaries
    }

    /**
     * Starts a session on a device's compression total when none is running. If the guideline's
     * one-shot order for that manikin size opens with an action other than a compression, no
     * session starts. Instead the device's current total is saved as its startingCompressionCount,
     * so later counting begins from there. Otherwise the session starts, the processor gets its
     * start time, and this total is handled as the first update.
     */
    fun checkIfSessionStarts(address: String, totalComp: UInt, sessionConfig: SessionConfig) {
        val devices = sessionConfig.devices
        if (!sessionRunning) {
            // An address missing from the config falls back to the adult manikin size.
            val oneShot = sessionConfig.guideline.getOneShot(
                devices.find { it.device.address == address }?.manikin?.manikinSizeType
                    ?: Manikin.ManikinSizeType.ADULT, sessionConfig.trainingType
            )
            if (oneShot.actionOrder.isNotEmpty() && oneShot.actionOrder.firstOrNull()?.action != OneShot.Action.COMPRESSION) {
                val index =
                    sessionConfig.devices.indexOfFirst { it.device.address == address }
                // indexOfFirst gives -1 when the address is not in the config, and then nothing is
                // recorded.
                if (index != -1) {
                    sessionConfig.devices[index].startingCompressionCount =
                        totalComp.toInt()
                }
                return
            }
            // startSession returns its start time at once, before its queued block has created the
            // summary. handleTotalCompUpdate is queued after that block on the same thread, so it
            // finds the new summary.
            setStartTime(startSession(sessionConfig))
            handleTotalCompUpdate(address, totalComp)
        }
    }

    /**
     * Returns the start time immediately while the summary itself is built on the worker thread.
     * If finished is given, it is called there with the new LiveData. With logData true, each
     * later raw sample is also written to data-<start>.csv in the app's external files directory.
     */
    fun startSession(
        config: SessionConfig,
        logData: Boolean = false,
        finished: ((MutableLiveData<SessionSummary>) -> Unit)? = null
    ): Long {
        val start = System.currentTimeMillis()
        // Per-device processor state is cleared on the caller's thread before the block below is
        // queued.
        _sessionDataProcessor.clear()
        sessionRunning = true
        endingSession = false
        scope.launch {
            // The first argument is the map size plus one: with four sessions already stored, the
            // new one gets 5.
            val sessionSummary = SessionSummary(
                _sessionSummaries.size + 1,
                config.trainingType,
                config.guideline,
                config.cycles,
                config.aedMode
            )
            sessionSummary.start = start
            onStartSessionConfig = config
            val summaries = mutableListOf<Summary>()
            // One Summary per configured device, each starting at the session's start time. A
            // device without a saved startingCompressionCount starts at 0.
            for (device in config.devices) {
                summaries.add(
                    Summary(
                        sessionSummary.start, address = device.device.address,
                        manikin = device.manikin,
                        startingCompressionCount = device.startingCompressionCount ?: 0,
                        newFw = device.device.newFw
                    )
                )
            }
            sessionSummary.summaries = summaries
            sessionRunning = true
            _paused = false
            val liveDataSummary = MutableLiveData(sessionSummary)
            // putIfAbsent keeps an existing entry with the same start time. In that case the
            // existing LiveData is re-posted with its own value and the new summary is not stored,
            // while finished still receives the new LiveData.
            _sessionSummaries.putIfAbsent(start, liveDataSummary)?.postValue(
                _sessionSummaries[start]?.value
            )
            finished?.invoke(liveDataSummary)
            if (logData) {
                // Closes any printer left from an earlier logged session, ignoring a failure to
                // close.
                runCatching { csvPrinter?.close() }
                runCatching {
                    // Auto-flush writes each record out as it is printed. If the file cannot be
                    // opened, the error is only logged.
                    csvPrinter = CSVPrinter(
                        FileWriter(File(context.getExternalFilesDir(null), "data-$start.csv")),
                        CSVFormat.Builder.create()
                            .setTrim(true)
                            .setAutoFlush(true)
                            .build()
                    )
                }.onFailure { t ->
                    logger.error(TAG, "error creating CSVPrinter", t)
                }
            }
        }
        isFinished = false
        return start
    }

    /**
     * An unknown start time gets a fresh empty LiveData that is not stored in the map, so nothing
     * is ever posted to it.
     */
    fun getSessionSummary(start: Long): LiveData<SessionSummary> {
        return _sessionSummaries[start] ?: MutableLiveData<SessionSummary>()
    }

    /**
     * Closes the session with the given start on the worker thread. It stamps end times, computes
     * each device's hands-off mean, clears per-session state, persists every session and closes
     * the CSV file. A missing entry or value ends in the logged error and a toast on the main
     * thread.
     */
    fun endSession(start: Long) {
        scope.launch {
            try {
                val end = System.currentTimeMillis()
                val liveDataSummary =
                    _sessionSummaries[start]
                        ?: throw IllegalStateException("Could not find session summary with start time $start")
                val sessionSummary =
                    liveDataSummary.value
                        ?: throw IllegalStateException("Could not find session summary with start time $start")
                // A session that has ended stays as it was.
                if (sessionSummary.end != 0L) return@launch
                logger.verbose(TAG, "endSession() sessionSummary.end = $end")
                sessionSummary.end = end
                sessionRunning = false
                _paused = false
                val mutableList: MutableList<Summary> = mutableListOf()
                for (summary in sessionSummary.summaries) {
                    // Devices that already reached their own end keep their end time. Only the
                    // others get the session's end, and the processor is told to end them too.
                    if (summary.end == 0L) {
                        summary.end = end
                        _sessionDataProcessor.end(summary.address ?: "")
                    }
                    // Keeps periods whose duration is above 1, since duration × 1000 must exceed
                    // 1000. For example, 0.8 is dropped and 1.5 is kept.
                    val handsOff =
                        _sessionDataProcessor.getHandsOff(summary.address ?: "")
                            .filter { ((it.duration * 1000) > 1000) }
                    // Mean of the kept durations, as when a device finishes. For example, 1.5
                    // and 2.0 give 1.75. With none kept it is 0.
                    var handsOffTotal = BigDecimal.valueOf(0)
                    for (item in handsOff) {
                        // BigDecimal(Double) takes the exact binary value of each duration, so the
                        // sum adds no rounding of its own before the final toFloat.
                        handsOffTotal =
                            handsOffTotal.add(BigDecimal(item.duration.toDouble()))
                    }
                    val handsOffFloat = if (handsOff.isEmpty()) 0f else handsOffTotal.toFloat() / handsOff.size
                    summary.handsOff = handsOff
                    summary.averages.breathAverageHandsOffTime = handsOffFloat
                    mutableList.add(summary)
                }
                // summaries is replaced by a new list holding the same Summary objects.
                sessionSummary.summaries = mutableList

                //just sanity check
                _sessionSummaries[start]?.postValue(sessionSummary)
                    ?: throw IllegalStateException("Could not find session summary with start time $start")
                // Processor state is cleared only after the final hands-off values have been read
                // from it above.
                _sessionDataProcessor.clear()
                // Cleared so the next session captures new depth and pressure baselines from its
                // first samples.
                _firstDepth.clear()
                _firstAirPressure.clear()
                isFinished = true
                // Persists every session, including this one with its end time set.
                store()
                runCatching {
                    csvPrinter?.close()
                    csvPrinter = null
                }
            } catch (e: IllegalStateException) {
                logger.error(TAG, "Could not post session summary for specified values", e)
                // A toast must be shown on the main thread, so it is handed to the main executor
                // from the worker.
                ContextCompat.getMainExecutor(context).execute {
                    Toast.makeText(
                        context,
                        ContextCompat.getString(context, R.string.error_summary),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Sets the student name on one device's summary in the session with this start time, posts the
     * summary and persists every session. The address must match exactly one Summary of that
     * session.
     */
    fun updateSummary(start: Long, address: String, studentName: String) {
        scope.launch {
            try {
                val liveDataSummary =
                    _sessionSummaries[start]
                        ?: throw IllegalStateException("Could not find session summary with start time $start")
                val sessionSummary =
                    liveDataSummary.value
                        ?: throw IllegalStateException("Could not find session summary with start time $start")
                val summary = sessionSummary.summaries.single { it.address == address }
                val index = sessionSummary.summaries.indexOf(summary)
                // Replaces summaries with a copy that holds the same, now renamed, Summary at its
                // old index.
                val list = sessionSummary.summaries.toMutableList()
                summary.studentName = studentName
                list[index] = summary
                sessionSummary.summaries = list
                //just sanity check
                _sessionSummaries[start]?.postValue(sessionSummary)
                    ?: throw IllegalStateException("Could not find session summary with start time $start")
                store()
            } catch (e: IllegalStateException) {
                logger.error(TAG, "Could not post session summary for specified values", e)
                ContextCompat.getMainExecutor(context).execute {
                    Toast.makeText(
                        context,
                        ContextCompat.getString(context, R.string.error_summary),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Plain property over _paused, set from the caller's thread. addNewSensorData reads it on the
     * worker and stops processing samples while it is true.
     */
    var paused: Boolean
        get() = _paused
        set(pause) {
            _paused = pause
        }

    /**
     * Stored per address; setting it again replaces the earlier value.
     */
    fun setBreathCalibration(address: String, breathCalibration: Short) {
        _breathCalibrations[address] = breathCalibration
    }

    /**
     * Captures the depth baseline from the first sample given for an address and then always
     * returns the stored value. With no sample given yet, it returns 0. The sample's isNewFw flag
     * picks which depth accessor is read.
     */
    fun getFirstDepth(address: String, value: SensorData? = null): Float {
        if(value != null && value.isNewFw) {
            getFirstDepthNewFw(address, value)
        }else if(value != null && !value.isNewFw) {
            getFirstDepthOld(address, value)
        }
        return _firstDepth[address] ?: 0.0f
    }

    /**
     * Keeps only the first value; a sample at MAX_DEPTH_INCHES is stored as 0.5 instead. Later
     * calls don't replace it until endSession clears the map.
     */
    private fun getFirstDepthOld(address: String,value: SensorData) {
        if (_firstDepth[address] == null) {
            _firstDepth[address] =
                if (value.depthInches == SensorData.MAX_DEPTH_INCHES) 0.5f else value.depthInches
        }
    }

    /**
     * Same rule as getFirstDepthOld, but the depth is read through getDepthNew.
     */
    private fun getFirstDepthNewFw(address: String,value: SensorData) {
        if (_firstDepth[address] == null) {
            _firstDepth[address] =
                if (value.getDepthNew() == SensorData.MAX_DEPTH_INCHES) 0.5f else value.getDepthNew()
        }
    }

    /**
     * A null sample gives null; otherwise the sample itself decides which depth is valid.
     */
    fun getValidDepth(value: SensorData? = null) : Float? {
        return value?.getValidDepth()
    }

    /**
     * Full path for one raw sample. It finds the newest unfinished session and this device's
     * Summary, then feeds the sample to the processor with the device's depth and pressure
     * baselines. It then recomputes each live value and average of that Summary. When the
     * completed cycle count reaches the session's cycle setting, the device's Summary ends here.
     * The callback receives the smoothed real-time rate after the summary is posted.
     */
    fun addNewSensorData(address: String, value: SensorData, realtimeCompressionRateUpdated: (rate : Int) -> Unit) {
        scope.launch {
            try {
                val now = System.currentTimeMillis()
                // last throws NoSuchElementException when no session is unfinished. The catch
                // below drops the sample in that case, as it does when single finds no Summary for
                // the address.
                val sessionSummary =
                    _sessionSummaries.values.map { it.value }
                        .last { it?.end == 0L }
                        ?: throw IllegalStateException("Could not find newest unfinished session summary")
                val summary = sessionSummary.summaries.single { it.address == address }
                // A device that has already ended only re-posts the summary, so its values stay as
                // they were.
                if (summary.end > 0L) {
                    _sessionSummaries[sessionSummary.start]?.postValue(sessionSummary)
                    return@launch
                }
                // The pause flag reaches the processor before the early return, so it sees pauses
                // even for samples that are then dropped.
                _sessionDataProcessor.setPaused(_paused)
                if (_paused) return@launch
                val summaries = sessionSummary.summaries.toMutableList()
                val index = sessionSummary.summaries.indexOf(summary)
                // now is read once, so the stored sample, the rate calculations and any end time
                // share one timestamp.
                val currentValue = DiscreteSensorData(address, sessionSummary.start, now, value)

                // The first sample of the session sets the depth baseline. The processor gets it
                // plus COMPRESSION_BASELINE_OFFSET, so a first depth of 0.1 gives 0.3.
                if (_firstDepth[address] == null) {
                    _firstDepth[address] = value.depthInches
                }

                // Baseline raw pressure; the breath volume below is converted relative to it.
                if (_firstAirPressure[address] == null) {
                    _firstAirPressure[address] = value.getAirPressureRaw()
                }

                _sessionDataProcessor.add(

                    sessionSummary.trainingType,
                    sessionSummary.guideline,
                    currentValue,
                    (_firstDepth[address] ?: 0.0f) + COMPRESSION_BASELINE_OFFSET,
                    _firstAirPressure[address] ?: 0,
                    summaries[index].manikin
                        ?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT
                )
                val compressions =
                    _sessionDataProcessor.getCompressions(address)
                val breaths =
                    _sessionDataProcessor.getBreaths(address)

                val handsOff =
                    _sessionDataProcessor.getHandsOff(address)
                        .filter { ((it.duration * 1000) > 1000) }

                // The rate is computed from now, the total paused duration so far and the address.
                val compressionRate = _sessionDataProcessor.getCompressionRate(now, _sessionDataProcessor.getTotalPausedDuration(), address)

                summary.compressionRate = compressionRate
                // The processor's rate history receives this value before the rate accuracy is
                // read back from it.
                _sessionDataProcessor.updateRates(address, compressionRate.toUInt())
                summary.averages.compressionRateAccuracy = _sessionDataProcessor.calcCPMAcc(address)

                summary.compressionDepth = value.depthInches
                // Breath volume is derived from the raw pressure relative to the session's first
                // pressure for this device.
                summary.airPressure = value.getAirPressureMilliliters(_firstAirPressure[address] ?: 0)
                summary.handsOffTime =
                    _sessionDataProcessor.getCurrentHandsOffTime(address)
                summary.compressions = compressions
                summary.breaths = breaths
                summary.completedCycles =
                    _sessionDataProcessor.getCompletedCycleCount(address)
                summary.currentCycle =
                    _sessionDataProcessor.getCurrentCycle(address)
                summary.currentCompression =
                    _sessionDataProcessor.getCurrentCompression(address)
                summary.currentBreath =
                    _sessionDataProcessor.getCurrentBreath(address)
                summary.handsOff = handsOff
                summary.compressionRateRealtime =
                    _sessionDataProcessor.getCompressionRateSmooth(
                        now,
                        address,
                        summary.currentCompression
                    ).toInt()
                // Reflects only the latest compression's shallow flag; with no compressions yet it
                // keeps its previous value.
                if (compressions.isNotEmpty()) {
                    summary.recoilRealtimeBad = compressions.last().shallow
                }

                summary.averages.apply {
                    this.compressionRate = summary.compressionRate
                    compressionAverageDepth =
                        _sessionDataProcessor.calcCompAvgDepth(address)
                    compressionDepthAccuracy =
                        _sessionDataProcessor.calcCompDepthAcc(address)
                    // compressionAverageRecoil holds the count of compressions that were not
                    // shallow. The accuracy is that count as an integer percentage, so 7 of 9
                    // gives 77.
                    compressionAverageRecoil = compressions.count { !it.shallow }
                    compressionRecoilAccuracy =
                        if (compressions.isEmpty()) 0 else compressionAverageRecoil * 100 / compressions.size

                    if (breaths.isNotEmpty()) {
                        breathAverageVolume = _sessionDataProcessor.calcBreathAvgVolume(address)
                        breathVolumeAccuracy = _sessionDataProcessor.calcBreathVolumeAcc(address)
                    }

                    // calculating breath average hands off time
                    val handsOffTimeTotal = if (handsOff.isNotEmpty()) {
                        // The current hands-off time plus every kept period: 0.5 current with
                        // periods 1.5 and 2.0 gives 4.0. The total is stored as
                        // breathAverageHandsOffTime here and replaced by a mean only when the
                        // device ends.
                        var handsOffTimeTotal =
                            summary.handsOffTime
                        handsOff.forEach { handsOffTimeTotal += it.duration }
                        breathAverageHandsOffTime = handsOffTimeTotal
                        handsOffTimeTotal
                    } else {
                        breathAverageHandsOffTime = summary.handsOffTime
                        summary.handsOffTime
                    }

                    // CCF is compression time over compression time plus hands-off time, in
                    // percent. Hands-off time is multiplied by 1000 before the compression
                    // durations are added. For example, hands-off 4.0 and compression durations
                    // summing to 6000 give 6000 / 10000 × 100 = 60. With no compressions and no
                    // hands-off time, the float division is 0/0 and gives NaN.
                    var handsOffDurationTotal = handsOffTimeTotal * 1000
                    var compDurationTotal = 0f
                    compressions.forEach { comp ->
                        compDurationTotal += comp.end - comp.start
                        handsOffDurationTotal += comp.end - comp.start
                    }
                    summary.ccf = compDurationTotal / handsOffDurationTotal * 100
                }

                val completedCycles = summary.completedCycles

                // Only this device's Summary ends here. With a cycle setting of 3, the sample that
                // brings the completed count to 3 stamps the end, and the mean hands-off time
                // replaces the running total.
                if (completedCycles >= sessionSummary.cycles.toCycleCount()) {
                    summary.end = now
                    _sessionDataProcessor.end(address)

                    var handsOffTotal: BigDecimal = BigDecimal.valueOf(0)
                    for (period in handsOff) {
                        handsOffTotal = handsOffTotal.add(BigDecimal(period.duration.toDouble()))
                    }

                    // Mean of the kept hands-off durations. For example, 1.5 and 2.5 give 2.0.
                    // With none kept it is 0.
                    summary.averages.breathAverageHandsOffTime = if (handsOff.isEmpty()) 0f else (handsOffTotal.toFloat() / handsOff.size)
                }

                // The same Summary object goes back into a copied list, which is then assigned and
                // posted.
                summaries[index] = summary
                sessionSummary.summaries = summaries
                _sessionSummaries[sessionSummary.start]?.postValue(sessionSummary)
                    ?: throw IllegalStateException("Could not find session summary with start time ${sessionSummary.start}")

                //store file
                runCatching {
                    // The raw sample is written only when a printer exists, and write errors are
                    // ignored so they never stop processing.
                    csvPrinter?.printRecord(currentValue)
                }

                // Called on the worker thread, not the main thread.
                realtimeCompressionRateUpdated(summary.compressionRateRealtime)
            } catch (e: NoSuchElementException) {
                // No unfinished session for this address; the data is ignored
            } catch (e: IllegalStateException) {
                // A missing LiveData entry for the session is logged and shown as a toast on the
                // main thread.
                logger.error(TAG, "Could not post session summary for specified values", e)
                ContextCompat.getMainExecutor(context).execute {
                    Toast.makeText(
                        context,
                        ContextCompat.getString(context, R.string.error_summary),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Records the device's compression total at session start, so totals reported later are
     * counted from it. It does nothing when no session is unfinished, when the address is not in
     * that session, or when the device has already ended.
     */
    fun handleStartingCompUpdate(address: String, startingComp: UInt) {
        scope.launch {
            updateSessionSummary@ try {
                val sessionSummary =
                    _sessionSummaries.values.map { it.value }
                        .lastOrNull { it?.end == 0L }
                        ?: return@launch
                val summary = sessionSummary.summaries.singleOrNull { it.address == address }
                    ?: return@launch
                if (summary.end > 0L) {
                    _sessionSummaries[sessionSummary.start]?.postValue(sessionSummary)
                    return@launch
                }

                getSummaryIndexToUpdate(address)?.let {
                    sessionSummary.summaries[it].startingCompressionCount = startingComp.toInt()
                }
            } catch (e: IllegalStateException) {
                logger.error(TAG, "Could not post session summary for specified values", e)
                ContextCompat.getMainExecutor(context).execute {
                    Toast.makeText(
                        context,
                        ContextCompat.getString(context, R.string.error_summary),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Handles a device's running compression total. It turns the total into a count local to this
     * session and advances the processor's cycle logic with it. In compressions-only training it
     * also ends the device's Summary when the processor reports the last compression.
     */
    fun handleTotalCompUpdate(address: String, totalComp: UInt) {
        scope.launch {
            updateSessionSummary@ try {
                val now = System.currentTimeMillis()
                val sessionSummary =
                    _sessionSummaries.values.map { it.value }
                        .lastOrNull { it?.end == 0L }
                        ?: return@launch
                val summary = sessionSummary.summaries.singleOrNull { it.address == address }
                    ?: return@launch
                if (summary.end > 0L) {
                    _sessionSummaries[sessionSummary.start]?.postValue(sessionSummary)
                    return@launch
                }

                val sessionConfig = onStartSessionConfig
                var hasFinished = false

                getSummaryIndexToUpdate(address)?.let { index ->
                    // Not set until this session's first compression (a device's total may be 0)
                    if (sessionSummary.summaries[index].startingCompressionCount == 0 && sessionSummary.summaries[index].compressions.isEmpty()) {
                        // Minus one, so the first total counted here becomes local compression 1.
                        // A device first reporting 120 gets a starting count of 119, and 120 - 119
                        // = 1.
                        sessionSummary.summaries[index].startingCompressionCount = totalComp.toInt() - 1
                    }
                    // Compressions since the session started: a total of 130 with a starting count
                    // of 119 gives 11.
                    val localTotalComps = totalComp - sessionSummary.summaries[index].startingCompressionCount.toUInt()

                    _sessionDataProcessor.updateCycleLogicComp(
                        localTotalComps,
                        address,
                        sessionSummary.guideline,
                        sessionSummary.trainingType,
                        sessionSummary,
                        sessionSummary.summaries[index].manikin
                            ?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT
                    )

                    sessionSummary.summaries[index].compressions =
                        _sessionDataProcessor.getCompressions(address)
                    sessionSummary.summaries[index].currentCycle =
                        _sessionDataProcessor.getCurrentCycle(address)

                    // In breath-and-compressions training the end check runs in handleSensorUpdate
                    // instead.
                    if (sessionSummary.trainingType == TrainingType.COMPRESSIONS) {
                        sessionSummary.summaries[index].completedCycles =
                            _sessionDataProcessor.getCompletedCycleCount(address)
                        hasFinished = _sessionDataProcessor.endSessionIfLastCompressionOrBreath(
                            address,
                            true,
                            false,
                            config = null,
                            sessionSummary.summaries[index].manikin
                                ?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT
                        ).also {
                            logger.verbose(TAG, "handleTotalCompUpdate() we hit endLastSession hasFinished = $it")
                        }
                    }

                    // The device's Summary ends, and the whole session ends if this was the last
                    // running Summary.
                    if (hasFinished) {
                        logger.verbose(TAG, "handleTotalCompUpdate() sessionSummary.summaries[index].end = $now")
                        sessionSummary.summaries[index].end = now
                        checkIfAllSessionsEnded(address)
                    }
                }

                _sessionSummaries[sessionSummary.start]?.postValue(sessionSummary)
                    ?: throw IllegalStateException("Could not find session summary with start time ${sessionSummary.start}")
            } catch (e: IllegalStateException) {
                logger.error(TAG, "Could not post session summary for specified values", e)
                ContextCompat.getMainExecutor(context).execute {
                    Toast.makeText(
                        context,
                        ContextCompat.getString(context, R.string.error_summary),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Takes the rate reported by the device and uses it as both the real-time and the stored rate.
     * The rate is added to the processor's history before the accuracy, the average rate and the
     * average hands-off time are read back, so they include it.
     */
    fun handleCPMUpdate(address: String, rate: UInt) {
        scope.launch {
            updateSessionSummary@ try {
                val now = System.currentTimeMillis()
                val sessionSummary =
                    _sessionSummaries.values.map { it.value }
                        .lastOrNull { it?.end == 0L }
                        ?: return@launch
                val summary = sessionSummary.summaries.singleOrNull { it.address == address }
                    ?: return@launch
                if (summary.end > 0L) {
                    _sessionSummaries[sessionSummary.start]?.postValue(sessionSummary)
                    return@launch
                }
                getSummaryIndexToUpdate(address)?.let { index ->
                    sessionSummary.summaries[index].compressionRateRealtime = rate.toInt()
                    sessionSummary.summaries[index].compressionRate = rate.toInt()
                    _sessionDataProcessor.updateRates(address, rate)
                    _sessionDataProcessor.addRateAcc(address, sessionSummary.guideline, rate.toDouble())
                    sessionSummary.summaries[index].averages.compressionRateAccuracy = _sessionDataProcessor.calcCPMAcc(address)
                    sessionSummary.summaries[index].averages.compressionRate = _sessionDataProcessor.calcCPMAverage(address)
                    sessionSummary.summaries[index].averages.breathAverageHandsOffTime = _sessionDataProcessor.calcBreathAvgHandsOffTime(address)
                }

                _sessionSummaries[sessionSummary.start]?.postValue(sessionSummary)
                    ?: throw IllegalStateException("Could not find session summary with start time ${sessionSummary.start}")
            } catch (e: IllegalStateException) {
                logger.error(TAG, "Could not post session summary for specified values", e)
                ContextCompat.getMainExecutor(context).execute {
                    Toast.makeText(
                        context,
                        ContextCompat.getString(context, R.string.error_summary),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    // Index of the still running summary for the address in the latest unfinished session
    fun getSummaryIndexToUpdate(address: String) : Int? {
        try {
            val now = System.currentTimeMillis()

            val sessionSummary = _sessionSummaries.values.map { it.value }
                .last { it?.end == 0L }
                ?: throw IllegalStateException("Could not find latest unfinished session summary")

            val summary = sessionSummary.summaries.single { it.address == address }

            // Returns the first Summary for the address whose end is 0, and null once that device
            // has ended.
            if (sessionSummary.end == 0L) {
                sessionSummary.summaries.forEachIndexed { index, summary ->
                    if (summary.address == address && summary.end == 0L) {
                        return index
                    }
                }
            }
        } catch (e: IllegalStateException) {
            logger.error(TAG, "Could not post session summary for specified values", e)
            ContextCompat.getMainExecutor(context).execute {
                Toast.makeText(
                    context,
                    ContextCompat.getString(context, R.string.error_summary),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        return null
    }

    /**
     * Processes a sensor sample for one device. It updates depth peaks and hands-off tracking,
     * then runs either the breath logic or the compressions-only end check, depending on the
     * started config's training type. Unlike the other handlers, an address missing from the
     * newest unfinished session is logged and shown as a toast.
     */
    fun handleSensorUpdate(address: String, pSensorData: SensorData) {
        scope.launch {

            updateSessionSummary@ try {
                val now = System.currentTimeMillis()
                val sessionSummary =
                    _sessionSummaries.values.map { it.value }
                        .lastOrNull { it?.end == 0L }
                        ?: return@launch
                val summary =
                    sessionSummary.summaries.filter { it.address == address }
                        .singleOrNull()
                        ?: throw IllegalStateException("Could not find session for address")
                if (summary.end > 0L) {
                    _sessionSummaries[sessionSummary.start]?.postValue(sessionSummary)
                    return@launch
                }
                val sessionConfig = onStartSessionConfig
                var hasFinished = false
                getSummaryIndexToUpdate(address)?.let { index ->
                    val currentDepth = pSensorData.getDepthNew()
                    sessionSummary.summaries[index].compressionDepth = currentDepth
                    logger.verbose(TAG, "compressionDepth MARKER -> currentDepth = $currentDepth")
                    // Depth goes to the peak tracker before the averages are read, so they include
                    // this sample.
                    _sessionDataProcessor.updateCompPeaks(address, currentDepth)
                    sessionSummary.summaries[index].averages.compressionAverageDepth = _sessionDataProcessor.calcCompAvgDepth(address)
                    sessionSummary.summaries[index].averages.compressionDepthAccuracy = _sessionDataProcessor.calcCompDepthAcc(address)

                    // Hands-off detection works from the same depth and the config captured at
                    // startSession.
                    _sessionDataProcessor.updateHandsOff(currentDepth, address, sessionConfig, sessionSummary.summaries[index].manikin
                        ?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT)
                    sessionSummary.summaries[index].handsOffTime = _sessionDataProcessor.getHandsOffTime(address)
                    sessionSummary.summaries[index].averages.breathAverageHandsOffTime = _sessionDataProcessor.calcBreathAvgHandsOffTime(address)

                    // Branches on the config captured at startSession, while the breath gate below
                    // uses the summary's training type.
                    if (onStartSessionConfig.trainingType == TrainingType.BREATH_AND_COMPRESSIONS) {
                        // Breath logic runs only while the processor allows breath data for this
                        // guideline, manikin size and training type. The volume averages and the
                        // current cycle below are refreshed either way.
                        if (_sessionDataProcessor.allowBreathData(address, sessionSummary.guideline, sessionSummary.summaries[index].manikin
                                ?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT, sessionSummary.trainingType)) {

                            val airPressure = pSensorData.pressureNew.toShort()
                            sessionSummary.summaries[index].airPressure = airPressure

                            _sessionDataProcessor.checkBreathLogic(
                                airPressure,
                                address,
                                sessionSummary.guideline,
                                onStartSessionConfig,
                                sessionSummary,
                                sessionSummary.summaries[index].manikin
                                    ?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT
                            )

                            sessionSummary.summaries[index].oneShot = _sessionDataProcessor.getOneShot(address)

                            sessionSummary.summaries[index].oneShotCollectBreath = _sessionDataProcessor.getOneShotCollectBreath(address)

                            sessionSummary.summaries[index].breaths =
                                _sessionDataProcessor.getBreaths(address)

                            sessionSummary.summaries[index].completedCycles =
                                _sessionDataProcessor.getCompletedCycles(address)

                            // In breath-and-compressions training a device ends here when the
                            // processor reports its last compression or breath.
                            hasFinished = _sessionDataProcessor.endSessionIfLastCompressionOrBreath(
                                address,
                                false,
                                false,
                                config = null,
                                sessionSummary.summaries[index].manikin
                                    ?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT
                            ).also {
                                logger.verbose(TAG, "handleSensorUpdate() we hit endLastSession in breaths and comps hasFinishedSession = $it")
                            }
                        }

                        sessionSummary.summaries[index].averages.breathAverageVolume =
                            _sessionDataProcessor.calcBreathAvgVolume(address)

                        sessionSummary.summaries[index].averages.breathVolumeAccuracy =
                            _sessionDataProcessor.calcBreathVolumeAcc(address)

                        sessionSummary.summaries[index].currentCycle =
                            _sessionDataProcessor.getCurrentCycle(address)
                    } else if (onStartSessionConfig.trainingType == TrainingType.COMPRESSIONS) {
                        // Compressions-only end check; unlike handleTotalCompUpdate, it passes the
                        // started config.
                        hasFinished = _sessionDataProcessor.endSessionIfLastCompressionOrBreath(
                            address,
                            true,
                            true,
                            config = onStartSessionConfig,
                            sessionSummary.summaries[index].manikin
                                ?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT
                        ).also {
                            logger.verbose(TAG, "handleSensorUpdate() we hit endLastSession comps ONLY hasFinishedSession = $it")
                        }

                        sessionSummary.summaries[index].oneShot = _sessionDataProcessor.getOneShot(address)
                    }

                    if(hasFinished) {
                        logger.verbose(TAG, "handleSensorUpdate() sessionSummary.summaries[index].end = $now")
                        sessionSummary.summaries[index].end = now
                        checkIfAllSessionsEnded(address)
                    }
                }

                _sessionSummaries[sessionSummary.start]?.postValue(sessionSummary)
                    ?: throw IllegalStateException("Could not find session summary with start time ${sessionSummary.start}")
            } catch (e: IllegalStateException) {
                logger.error(TAG, "Could not post session summary for specified values", e)
                ContextCompat.getMainExecutor(context).execute {
                    Toast.makeText(
                        context,
                        ContextCompat.getString(context, R.string.error_summary),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Applies the device's recoil flag for a compression. It then rechecks the end condition and
     * refreshes CCF and the recoil averages.
     */
    fun handleRecoilUpdate(address: String, recoilGood: Boolean) {
        scope.launch {
            updateSessionSummary@ try {
                val now = System.currentTimeMillis()
                val sessionSummary =
                    _sessionSummaries.values.map { it.value }
                        .lastOrNull { it?.end == 0L }
                        ?: return@launch
                val summary = sessionSummary.summaries.singleOrNull { it.address == address }
                    ?: return@launch
                if (summary.end > 0L) {
                    _sessionSummaries[sessionSummary.start]?.postValue(sessionSummary)
                    return@launch
                }

                val sessionConfig = onStartSessionConfig

                getSummaryIndexToUpdate(address)?.let { index ->
                    sessionSummary.summaries[index].recoilRealtimeBad = !recoilGood
                    _sessionDataProcessor.updateRecoil(address, recoilGood, sessionConfig, sessionSummary.summaries[index].manikin
                        ?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT)

                    val hasFinished = _sessionDataProcessor.endSessionIfLastCompressionOrBreath(
                        address,
                        true,
                        false,
                        sessionConfig,
                        sessionSummary.summaries[index].manikin
                            ?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT
                    ).also {
                        logger.verbose(TAG, "handleRecoilUpdate() we hit endLastSession finishedSession = $it")
                    }

                    // CCF and the recoil averages are read after updateRecoil, so they include
                    // this compression.
                    sessionSummary.summaries[index].ccf = _sessionDataProcessor.calcCCF(address)
                    sessionSummary.summaries[index].averages.compressionAverageRecoil = _sessionDataProcessor.getCompressionAvgRecoil(address)
                    sessionSummary.summaries[index].averages.compressionRecoilAccuracy = _sessionDataProcessor.getCompressionRecoilAcc(address)
                    if (hasFinished) {
                        logger.verbose(TAG, "handleRecoilUpdate() sessionSummary.summaries[index].end = $now")
                        sessionSummary.summaries[index].end = now
                        checkIfAllSessionsEnded(address)
                    }
                }

                _sessionSummaries[sessionSummary.start]?.postValue(sessionSummary)
                    ?: throw IllegalStateException("Could not find session summary with start time ${sessionSummary.start}")
            } catch (e: IllegalStateException) {
                logger.error(TAG, "Could not post session summary for specified values", e)
                ContextCompat.getMainExecutor(context).execute {
                    Toast.makeText(
                        context,
                        ContextCompat.getString(context, R.string.error_summary),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Ends the newest unfinished session once none of its device summaries is still running. It
     * runs on the worker from the handlers right after a device ends. endingSession makes sure
     * endSession is queued only once per session, even when several devices end before it runs.
     */
    fun checkIfAllSessionsEnded(address: String) {
        try {
            val now = System.currentTimeMillis()

            val sessionSummary = _sessionSummaries.values.map { it.value }
                .last { it?.end == 0L }
                ?: throw IllegalStateException("Could not find latest unfinished session summary")

            // Check if session is running
            if(sessionRunning) {
                // Get summaries which are still running
                val runningSummaries = sessionSummary.summaries.filter { it.end == 0L }

                // For example, three devices with ends 0, t1 and t2 keep the session open until
                // the first one also gets an end.
                val finishedSession = runningSummaries.isEmpty() && sessionSummary.end == 0L && sessionSummary.start != 0L && !endingSession
                if(finishedSession) {
                    logger.verbose(TAG, "HAHAHA -> HERE 1")
                    endingSession = true
                    // endSession is queued on the same single thread, so it runs after the current
                    // handler has posted its summary.
                    endSession(sessionSummary.start)
                }
            }
        } catch (e: IllegalStateException) {
            logger.error(TAG, "Could not post session summary for specified values", e)
            ContextCompat.getMainExecutor(context).execute {
                Toast.makeText(
                    context,
                    ContextCompat.getString(context, R.string.error_summary),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Passes the session start to the processor; checkIfSessionStarts calls it right after
     * startSession.
     */
    fun setStartTime(start: Long) {
        _sessionDataProcessor.setStartTime(start)
    }

    /**
     * Returns the running Summary for the address in the newest unfinished session, or null when
     * that device has ended. It reads the map on the caller's thread.
     */
    fun getSummaryFromAddr(address: String): Summary? {
        try {
            val now = System.currentTimeMillis()
            val sessionSummary = _sessionSummaries.values.map { it.value }
                .last { it?.end == 0L }
                ?: throw IllegalStateException("Could not find latest unfinished session summary")

            getSummaryIndexToUpdate(address)?.let {
                return sessionSummary.summaries[it]
            }
        } catch (e: IllegalStateException) {
            logger.error(TAG, "Could not post session summary for specified values", e)
            ContextCompat.getMainExecutor(context).execute {
                Toast.makeText(
                    context,
                    ContextCompat.getString(context, R.string.error_summary),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        return null
    }
}

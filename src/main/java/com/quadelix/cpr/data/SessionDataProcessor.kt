/*
 * Builds CPR session records for each device address from sensor input: compressions, breaths,
 * cycles, hands-off periods and rates, and turns them into averages and accuracy scores. Input
 * arrives by two routes. add and addNew take raw samples under a lock and find compressions from
 * depth crossing a baseline and breaths from air pressure crossing AIR_PRESSURE_BASELINE.
 * updateCycleLogicComp, checkBreathLogic, updateHandsOff, updateRecoil and addRate take reader
 * events and stamp them with the wall clock. Each kind of record has a per-address list of
 * finished items plus an open "current" item that moves into the list when it ends. Pause
 * bookkeeping from setPaused is shared by all addresses.
 */
package com.quadelix.cpr.data

import android.util.Log
import com.quadelix.cpr.ble.profile.data.DiscreteSensorData
import com.quadelix.cpr.logging.Logger
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.exp

class SessionDataProcessor {
    /**
     * Held for the whole of add and addNew, so samples fed through those two entry points are
     * processed one at a time.
     */
    private val lock = ReentrantLock()

    /**
     * Raw samples for each address. The presence of a key means the address has already been seen,
     * so its first sample only seeds the per-address state.
     */
    private val _data = mutableMapOf<String, CopyOnWriteArrayList<DiscreteSensorData>>()
    private val _compressions = mutableMapOf<String, CopyOnWriteArrayList<Compression>>()
    private val _breaths = mutableMapOf<String, CopyOnWriteArrayList<Breath>>()
    private val _cycles = mutableMapOf<String, CopyOnWriteArrayList<Cycle>>()
    private val _handsOffTimes = mutableMapOf<String, CopyOnWriteArrayList<HandsOff>>()
    /**
     * Null between compressions. A compression opens when depth reaches the baseline and is moved
     * into _compressions when it ends.
     */
    private val _currentCompression = mutableMapOf<String, Compression?>()
    /**
     * Null while no breath is in progress. A breath opens only when the current cycle allows
     * breaths to be collected.
     */
    private val _currentBreath = mutableMapOf<String, Breath?>()
    /**
     * The cycle in progress. updateCycleLogicComp and checkBreathLogic remove it when it
     * completes, and the next compression opens a new one.
     */
    private val _currentCycle = mutableMapOf<String, Cycle>()
    /**
     * The open hands-off period. Its duration is in seconds and is stored in _handsOffTimes when
     * hands return to the manikin.
     */
    private val _currentHandsOffTime = mutableMapOf<String, HandsOff?>()
    /**
     * One compressions-per-minute value per finished compression or reader rate update.
     * calcCPMAverage averages these values.
     */
    private var _rates = mutableMapOf<String, CopyOnWriteArrayList<Double>>()
    private var _oneShots = mutableMapOf<String, OneShot?>()
    /**
     * The most recent rate, written by addRate and getCompressionRateSmooth. It is passed to
     * Compression.markComplete through getLatestRate.
     */
    private var _currentRate = mutableMapOf<String, Double>()
    /**
     * Fractions between 0 and 1 produced by addRateAcc. calcCPMAcc averages them into a
     * percentage.
     */
    private var _rateAccuracies =  mutableMapOf<String, CopyOnWriteArrayList<Double>>()
    /**
     * Wall-clock time at which the last cycle allowed by the session summary was reached.
     * endSessionIfLastCompressionOrBreath does nothing until this is set.
     */
    private var _lastCompressionOrBreathFinish = mutableMapOf<String, Long?>()
    /**
     * Whether breaths may be collected in one-shot mode. allowBreathData sets it, and
     * updateOneShot and updateCycleLogicComp clear it.
     */
    private var _oneShotCollectBreath = mutableMapOf<String, Boolean>()
    /**
     * Time of the last sample passed to setHandsOffTime. setPaused uses it as the start of a
     * pause.
     */
    private var _lastHandsOffTime: Long = 0
    /**
     * Non-zero while a pause is waiting to be folded into the durations by the next
     * setHandsOffTime call.
     */
    private var _currentPausedStartTime: Long = 0
    /**
     * Pause time taken out of the current hands-off measurement. It is reset once a compression
     * starts less than the margin before a sample.
     */
    private var _currentPausedDuration: Long = 0
    private var _totalPausedDuration: Long = 0 // The total time spent paused.
    private var _startTime: Long = 0  // The time when the session started.

    companion object {
        const val HANDS_OFF_TIME_DWELL = 2.0f

        /**
         * Air pressure at or above this opens a breath in add, and below it closes one. addNew
         * uses it too, opening above it and closing at or below it.
         */
        private const val AIR_PRESSURE_BASELINE = 200
        /**
         * Measured in the same depth units as Compression.peak. For example, a peak of 2.0 and a
         * previous depth of 1.2 differ by 0.8, which exceeds this threshold.
         */
        private const val COMPRESSION_NEGATIVE_SLOPE_THRESHOLD = 0.65f
        /**
         * The first 1000 ms after the start of the last finished compression never count as
         * hands-off. A gap of 2500 ms therefore gives 1.5 s.
         */
        const val HANDS_OFF_TIME_MARGIN = 1_000L
        /**
         * Seconds of hands-off needed before a breath may be collected. updateHandsOff also uses
         * it as the shortest period it keeps.
         */
        const val HANDS_OFF_BREATH = 0.5f
        const val BREATH_BASELINE = 50 // Breaths must occur above this to be included in breath processing.
        const val BREATH_BASELINE_INFANT = 10 // Breaths must occur above this to be included for infant.
        /**
         * Measured in addNew from the start of the current cycle.
         */
        const val BREATH_OUT_TIME_MARGIN = 500L // Breaths must occur after 500ms to included in the breath processing.
    }

    /**
     * rateMaxValue and rateSteepness shape the two-sided logistic curve that addRateAcc uses for
     * rates outside the guideline range.
     */
    val rateMaxValue: Double = 105.0
    val rateSteepness: Double = 0.6


    fun setStartTime(start: Long) {
        _startTime = start
    }

    /**
     * Resets every per-address map and the pause counters, but _startTime keeps its value. It does
     * not take the lock.
     */
    fun clear() {
        _data.clear()
        _compressions.clear()
        _breaths.clear()
        _cycles.clear()
        _handsOffTimes.clear()
        _currentCompression.clear()
        _currentBreath.clear()
        _currentCycle.clear()
        _currentHandsOffTime.clear()
        _rates.clear()
        _oneShots.clear()
        _currentRate.clear()
        _rateAccuracies.clear()
        _lastCompressionOrBreathFinish.clear()
        _oneShotCollectBreath.clear()
        _lastHandsOffTime = 0
        _currentPausedStartTime = 0
        _currentPausedDuration = 0
        _totalPausedDuration = 0
    }

    /**
     * Stores the open hands-off period so it counts in the totals, and clears the open period.
     */
    fun end(address: String) {
        // Nothing is stored when no period is open. The list is created when the first period is
        // stored.
        _currentHandsOffTime[address]?.apply {
            var handsOffs: CopyOnWriteArrayList<HandsOff>
            _handsOffTimes[address]?.also {
                handsOffs = it
                handsOffs.add(this)
                _handsOffTimes[address] = handsOffs
            } ?: run {
                _handsOffTimes[address] = CopyOnWriteArrayList(listOf(this))
            }
        }
        // The key is left in place with a null value rather than removed.
        _currentHandsOffTime[address] = null
    }

    /**
     * Processes one sample in this order: recoil marking, compression state, hands-off, breath
     * state, hands-off again, and finally the cycle check. The cycle check also runs on the first
     * sample for an address, which otherwise only seeds the per-address state.
     */
    fun add(trainingType: SessionConfig.TrainingType,
            guideline: QuadelixConfig.Guideline.Value,
            data: DiscreteSensorData,
            compressionBaseline: Float,
            breathCalibration: Short,
            manikinSize: Manikin.ManikinSizeType) {
        lock.withLock {
            // Inside this block, this is the address's sample history. The add(data) call below
            // appends to it, and badCompressionRecoil examines it.
            _data[data.address]?.apply {
                val depth = data.data.depthInches
                val airPressure = data.data.getAirPressureMilliliters(breathCalibration)

                // Mark the compression recoil if the new sensor data reads less than 'compressionBaseline'.
                if (depth < compressionBaseline) {
                    // Only the most recently stored compression is flagged, and only if a
                    // compression list already exists.
                    _compressions[data.address]?.apply {
                        last().fullRecoil = true
                    }
                }

                // The sample is appended before the bad-recoil test so that it is the last element
                // the test compares.
                add(data)

                _currentCompression[data.address]?.also { currentCompression ->
                    val fullRecoil = _compressions[data.address]?.last()?.fullRecoil ?: true
                    if (badCompressionRecoil(fullRecoil, currentCompression.peak, this, compressionBaseline)) {
                        // Bad recoil: complete the current compression and start a new one.
                        currentCompression.markComplete(data.time, getLatestRate(data.address), guideline, true, true, manikinSize)
                        _compressions[data.address]?.apply {
                            add(currentCompression)
                            // Runs after the compression has been appended and passes no current
                            // compression. The rate therefore comes from the gap between the last
                            // two stored end times, carried forward to the sample time.
                            val rate = getExactCompressionRate(data.time, data.address, null).toDouble()
                            _rates[data.address]?.apply {
                                add(rate)
                            } ?: run {
                                _rates[data.address] = CopyOnWriteArrayList(listOf(rate))
                            }
                        } ?: run {
                            // When the list is created here, no rate is recorded for this
                            // compression.
                            _compressions[data.address] = CopyOnWriteArrayList(listOf(currentCompression))
                        }
                        // The sample that showed the upswing opens the next compression straight
                        // away.
                        _currentCompression[data.address] = Compression(data.time, depth, depth)
                    } else if (data.data.depthInches < compressionBaseline) {
                        // Compression landed. Mark end and reset current.
                        currentCompression.markComplete(data.time, getLatestRate(data.address), guideline, false, true, manikinSize)
                        _compressions[data.address]?.apply {
                            add(currentCompression)
                            val rate = getExactCompressionRate(data.time, data.address, null).toDouble()
                            _rates[data.address]?.apply {
                                add(rate)
                            } ?: run {
                                _rates[data.address] = CopyOnWriteArrayList(listOf(rate))
                            }
                        } ?: run {
                            _compressions[data.address] = CopyOnWriteArrayList(listOf(currentCompression))
                        }
                        // The next compression can open only when depth reaches the baseline
                        // again.
                        _currentCompression[data.address] = null
                    } else {
                        // The compression is still happening and now lasts up to this sensor reporting.
                        currentCompression.update(depth)
                        _currentCompression[data.address] = currentCompression
                        // The open compression stays marked as not recoiled until a sample below
                        // the baseline arrives.
                        _currentCompression[data.address]?.fullRecoil = false
                    }
                } ?: run {
                    // Make a new current compression.
                    if (data.data.depthInches >= compressionBaseline) {
                        _currentCompression[data.address] = Compression(data.time, depth, depth)
                    }
                }
                setHandsOffTime(data.time, data.address)
                _currentBreath[data.address]?.also { breath ->
                    if (data.data.getAirPressureMilliliters(breathCalibration) < AIR_PRESSURE_BASELINE) {
                        // A breath is not actively occurring.
                        breath.markComplete(data.time, guideline, manikinSize)
                        // Save completed breath.
                        _breaths[data.address]?.apply {
                            add(breath)
                        } ?: run {
                            _breaths[data.address] = CopyOnWriteArrayList(listOf(breath))
                        }
                        // Reset current breath to null.
                        _currentBreath[data.address] = null
                    } else {
                        // Else update breath which is occurring.
                        breath.update(data.time, airPressure, guideline, manikinSize)
                        _currentBreath[data.address] = breath
                    }
                } ?: run {
                    // Recomputed on every sample while no breath is open. It is true only when the
                    // open hands-off period is at least 0.5 s long and the cycle already holds at
                    // least one compression, for example 0.7 s and 3 compressions.
                    _currentCycle[data.address]?.collectBreath = false
                    if (_currentHandsOffTime[data.address]?.duration ?: 0.0f >= HANDS_OFF_BREATH && (_currentCycle[data.address]?.compressionTotal ?: 0) >= 1) {
                        _currentCycle[data.address]?.collectBreath = true
                    }
                    if (data.data.getAirPressureMilliliters(breathCalibration) >= AIR_PRESSURE_BASELINE) {
                        // Begin the breath occurrence.
                        if (_currentCycle[data.address]?.collectBreath == true) {
                            // Pressure at or above the baseline opens a breath only while
                            // collection is allowed. Otherwise the sample is ignored for breaths.
                            _currentBreath[data.address] = Breath(
                                    data.time,
                                    airPressure,
                                    airPressure
                            )
                        }
                    }
                }
                // Called again with the same time after breath handling. Any pending pause was
                // already folded in by the first call.
                setHandsOffTime(data.time, data.address)

            } ?: run {
                // We are starting storage of sensor data for the address
                _data[data.address] = CopyOnWriteArrayList(listOf(data))
                _currentCompression[data.address] = null
                _currentBreath[data.address] = null
                _currentCycle[data.address] = Cycle(data.time)
                _currentHandsOffTime[data.address] = null
            }

            // The cycle is updated on a copy, which is written back once at the end of the method.
            val currentCycle = _currentCycle[data.address]?.clone() ?: Cycle(data.time)
            // Check for a completed cycle.
            if (trainingType == SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS) {
                // The counts include only compressions and breaths that started at or after the
                // cycle start. The rate is the session-wide average with paused time taken out.
                currentCycle.update(
                        data.time,
                        getCompressionRate(data.time, _totalPausedDuration, data.address),
                        getCompressions(data.address, currentCycle.start).count(),
                        getBreaths(data.address, currentCycle.start).count(),
                        currentCycle.collectBreath
                )
                // For example, with 2 breaths per cycle, the cycle closes on the sample at which
                // the second breath since the cycle start has been stored.
                if (currentCycle.breathTotal >= guideline.cycleConfig.breaths) {
                    // Cycle complete. Store it and start a new one.
                    val completedCycle = currentCycle.clone()
                    _cycles[data.address]?.apply {
                        add(completedCycle)
                    } ?: run {
                        _cycles[data.address] = CopyOnWriteArrayList(listOf(completedCycle))
                    }
                    // The working copy is restarted at this sample's time through start, and it is
                    // the copy that gets written back.
                    currentCycle.start(data.time)
                }

            } else if (trainingType == SessionConfig.TrainingType.COMPRESSIONS) {
                // In compressions-only training, breaths and breath collection are passed as 0 and
                // false. Other training types leave the cycle unchanged.
                currentCycle.update(
                        data.time,
                        getCompressionRate(data.time, _totalPausedDuration, data.address),
                        getCompressions(data.address, currentCycle.start).count(), 0, false)
                if (currentCycle.compressionTotal >= guideline.cycleConfig.compressions) {
                    // Cycle complete. Store it and start a new one.
                    val completedCycle = currentCycle.clone()
                    _cycles[data.address]?.apply {
                        add(completedCycle)
                    } ?: run {
                        _cycles[data.address] = CopyOnWriteArrayList(listOf(completedCycle))
                    }
                    currentCycle.start(data.time)
                }

            }
            _currentCycle[data.address] = currentCycle
        }
    }

    /**
     * Gets the completed compressions for the sensor
     *
     * @param start filter to return compressions that started after this timestamp
     */
    fun getCompressions(address: String, start: Long = 0): List<Compression> {
        var filtered = listOf<Compression>()
        _compressions[address]?.apply {
            filtered = filter { it.start >= start }
        }
        return ArrayList(filtered)
    }

    fun getBreaths(address: String, start: Long = 0): List<Breath> {
        var filtered = listOf<Breath>()
        _breaths[address]?.apply {
            filtered = filter { it.start >= start }
        }
        return ArrayList(filtered)
    }

    fun getCycles(address: String, start: Long = 0): List<Cycle> {
        var filtered = listOf<Cycle>()
        _cycles[address]?.apply {
            filtered = filter { it.start >= start }
        }
        return ArrayList(filtered)
    }

    /**
     * Filters on the time the period opened.
     */
    fun getHandsOff(address: String, start: Long = 0): List<HandsOff> {
        var filtered = listOf<HandsOff>()
        _handsOffTimes[address]?.apply {
            filtered = filter { it.time >= start }
        }
        return ArrayList(filtered)
    }

    /**
     * Average compressions per minute since the first stored compression, with pause time taken
     * out. For example, 30 compressions, a first start of 0, an end of 20000 and a pause of 2000
     * give 60000*30/18000 = 100. It returns 0 when there are no compressions or the span is zero.
     */
    fun getCompressionRate(end: Long, totalPauseTime: Long, address: String): Int {
        var compressionRate = 0

        _compressions[address]?.apply {
            if (isNotEmpty()) {
                val timeDifference = end - totalPauseTime - this.first().start
                compressionRate = if (timeDifference != 0L) (60000L * size / timeDifference).toInt() else compressionRate
            }
        }
        return compressionRate
    }

    /**
     * Averages the last 4 per-compression rates when more than 3 compressions are stored, or all
     * of them when there are 2 or 3. Otherwise it returns 0. Non-zero paths also store the result
     * as the latest rate.
     */
    fun getCompressionRateSmooth(end: Long, address: String, currentComp: Compression?): Long {
        // get all compression starts
        val bpm: Long
        _compressions[address]?.apply {
            return when {
                size > 3 -> {
                    bpm = averagesOfLastRates(address, 4, currentComp, end)
                    _currentRate[address] = bpm.toDouble()
                    bpm
                }
                size > 1 -> {
                    bpm = averagesOfLastRates(address, size, currentComp, end)
                    _currentRate[address] = bpm.toDouble()
                    bpm
                }
                else -> return 0
            }
        } ?: kotlin.run { return 0 }
    }

    /**
     * Returns the stored list itself. When none exists, it returns a new empty list that is not
     * kept.
     */
    fun getCompressionRatesAcc(address: String): CopyOnWriteArrayList<Double> {
        return _rates[address] ?: CopyOnWriteArrayList()
    }

    /**
     * When a current compression is given and a list exists, the rate is 60000 divided by the ms
     * between its start and the last stored start. For example, 600 ms gives 100, and a zero gap
     * gives 160. Without a current compression, at least 2 stored compressions are needed;
     * otherwise the result is 0.
     */
    fun getExactCompressionRate(end: Long, address: String, currentComp: Compression?): Int {
        // get all compression starts
        val bpm: Long
        currentComp?.apply {
            val start = this.start
            _compressions[address]?.apply {
                val compStart = this.last().start
                val timeDiff = start - compStart
                bpm = if (timeDiff != 0L) {
                    60000 / timeDiff
                } else {
                    160
                }
                return bpm.toInt()
            }
        }
        _compressions[address]?.apply {
            if (size > 1) {
                // The three terms reduce to end minus the second-to-last end. For example, ends of
                // 10000 and 10600 with an end of 10700 give 600 + 100 = 700 ms, which is 85 per
                // minute.
                val timeDiff = (_compressions[address]?.get(size - 1)?.end ?: 0) -
                        (_compressions[address]?.get(size - 2)?.end ?: 0) +
                        (end - (_compressions[address]?.get(size - 1)?.end ?: 0))
                bpm = if (timeDiff != 0L) {
                    60000 / timeDiff
                } else {
                    160
                }
                Log.v("SessionDataProcessor", "DIVIDE BY 0 in run| timeDifference = $timeDiff | cpm = $bpm")

                return bpm.toInt()
            }
            else return 0
        } ?: kotlin.run { return 0 }
    }

    /**
     * compToUse must not exceed the stored count. The result is a per-minute rate over the most
     * recent compressions, newest first, and the reading stops at the first gap above 3000 ms.
     */
    private fun averagesOfLastRates(address: String, compToUse: Int, currentComp: Compression?, end: Long): Long {
        var total = 0L
        _compressions[address]?.apply {
            val numComps = compToUse
            val compSize = this.size
            val compStarts = mutableListOf<Long>()
            var rates = mutableListOf<Long>()
            var count = 0
            var timeDiff : Long
            var bpm : Long

            // Uses the open compression's start followed by the starts of the previous compToUse-1
            // stored compressions. Each adjacent gap becomes 60000/gap, and a zero gap gives 0.
            if (currentComp != null) {
                compStarts.add(currentComp.start)
                for (i in 1 until numComps) {
                    compStarts.add(this[compSize-i].start)
                }
                // Stop collecting rates at the first gap longer than 3 seconds.
                run loop@{
                    compStarts.forEach{
                        if(count != 0) {
                            timeDiff = compStarts[count-1] - it
                            if (timeDiff > 3000) {
                                return@loop
                            }
                            bpm = if (timeDiff != 0L) {
                                60000 / timeDiff
                            } else {
                                0L
                            }
                            rates.add(bpm)
                        }
                        count++
                    }
                }
            } else {
                // In this branch the list holds end times, newest first. The first gap also counts
                // the time from the last end to end.
                for (i in 1..numComps) {
                    compStarts.add(this[compSize-i].end)
                }
                timeDiff = (compStarts[0] - compStarts[1]) + (end - compStarts[0])
                bpm = if(timeDiff != 0L) {
                    60000/timeDiff
                } else {
                    0
                }
                // Returns 0 when the newest gap, including the wait until end, is over 3 seconds.
                if (timeDiff > 3000) {
                    return 0L
                }
                rates.add(bpm)

                count = 0
                // Stop collecting rates at the first gap longer than 3 seconds.
                run loop@{
                    compStarts.forEach{
                        // Indexes 0 and 1 were used for the first rate, so pairs start at (1,2).
                        // For example, ends of 3000, 2400, 1800 and 1200 with an end of 3100 give
                        // 85, 100 and 100, and 285/3 = 95.
                        if(count > 1) {
                            timeDiff = compStarts[count-1] - it
                            if (timeDiff > 3000) {
                                return@loop
                            }
                            bpm = if (timeDiff != 0L) {
                                60000/timeDiff
                            } else {
                                0L
                            }
                            rates.add(bpm)
                        }
                        count++
                    }
                }
            }

            if(compToUse - 1 > 0) {
                return rates.sum() / (compToUse - 1)
            }
        } ?: kotlin.run { return 0 }

        return total
    }

    fun getCompletedCycleCount(address: String, start: Long = 0): Int {
        return getCycles(address, start).count()
    }

    /**
     * Returns a copy, or a new Cycle(0) when no cycle is open.
     */
    fun getCurrentCycle(address: String): Cycle {
        return _currentCycle[address]?.clone() ?: Cycle(0)
    }

    /**
     * A copy, so callers cannot change the open compression.
     */
    fun getCurrentCompression(address: String): Compression? {
        return _currentCompression[address]?.clone()
    }

    fun getCurrentBreath(address: String): Breath? {
        return _currentBreath[address]?.clone()
    }

    /**
     * Returns the duration stored at the last update, not the live time. getHandsOffTime measures
     * from the clock.
     */
    fun getCurrentHandsOffTime(address: String): Float {
        return _currentHandsOffTime[address]?.duration ?: 0f
    }

    /**
     * Checks if a compression is bad: the depth rises again while it is more than
     * COMPRESSION_NEGATIVE_SLOPE_THRESHOLD below the peak without a full recoil.
     */
    private fun badCompressionRecoil(fullRecoil: Boolean, peak: Float, data: MutableList<DiscreteSensorData>, compressionBaseline: Float): Boolean {
        if (data.size >= 2) {
            val last = data[data.size - 1].data.depthInches
            val secondLast = data[data.size - 2].data.depthInches
                if (last >= compressionBaseline) {
                    if (last - secondLast > 0) {
                        // For example, with a baseline of 0.5, a peak of 2.0, a previous depth of
                        // 1.2, a newest depth of 1.4 and the last stored compression not recoiled,
                        // 0.8 > 0.65 and the result is true.
                        if ((peak - secondLast) > COMPRESSION_NEGATIVE_SLOPE_THRESHOLD && !fullRecoil) {
                            return true
                        }
                    }
                }
        }
        return false
    }

    /**
     * Applies the same test as badCompressionRecoil but reads depth through getDepthNew. addNew
     * uses it.
     */
    private fun badCompressionRecoilNewFw(fullRecoil: Boolean, peak: Float, data: MutableList<DiscreteSensorData>, compressionBaseline: Float): Boolean {
        if (data.size >= 2) {
            val last = data[data.size - 1].data.getDepthNew()
            val secondLast = data[data.size - 2].data.getDepthNew()
            if (last >= compressionBaseline) {
                if (last - secondLast > 0) {
                    if ((peak - secondLast) > COMPRESSION_NEGATIVE_SLOPE_THRESHOLD && !fullRecoil) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Tracks the hands-off time from the start of the last compression, excluding time spent paused.
     */
    private fun setHandsOffTime(time: Long, address: String) {
        // This time was spent paused.
        if (_currentPausedStartTime > 0) {
            // Folds the pause into both counters once, then clears the start. For example, a pause
            // from 10000 with the next sample at 14000 adds 4000 to both.
            _currentPausedDuration += (time - _currentPausedStartTime)
            // Accumulate into the total spent paused.
            _totalPausedDuration += (time - _currentPausedStartTime)
            // Reset current.
            _currentPausedStartTime = 0
        }

        _lastHandsOffTime = time

        // Only finished compressions count, so no hands-off period can begin before the first
        // compression is stored.
        val handsOffTime: Float = getCompressions(address).lastOrNull()?.let {
            // For example, a last start of 20000, a sample at 23500 and no pause give a delta of
            // 3500, which is 2.5 s of hands-off.
            val delta = (time - _currentPausedDuration) - it.start
            if (delta >= HANDS_OFF_TIME_MARGIN) {
                (delta - HANDS_OFF_TIME_MARGIN) / 1_000.0f
            } else {
                // Reset paused duration.
                _currentPausedDuration = 0
                0.0f
            }
        } ?: run {
            0.0f
        }

        // Hands are off the manikin if:
        // 1) We've just now hit the HANDS_OFF_TIME_MARGIN threshold after being on the manikin
        // OR
        // 2) We weren't on the manikin in the last update as well (hands-off duration is growing).
        if (handsOffTime == 0.0f) {
            // Hands are on the manikin. Record the current hands off period, and reset
            // the current time used to measure hands off.
            _currentHandsOffTime[address]?.also { handsOff ->
                val tmpHandsOffTimes = _handsOffTimes[address]
                tmpHandsOffTimes?.apply {
                    add(handsOff)
                    _handsOffTimes[address] = tmpHandsOffTimes
                } ?: run {
                    _handsOffTimes[address] = CopyOnWriteArrayList(listOf(handsOff))
                }
            }
            _currentHandsOffTime[address] = null
        } else {
            // Hands are off the manikin; start or extend the current hands off period.
            if (null == _currentHandsOffTime[address]) {
                // The period's time is the first sample past the margin, not the start of the
                // compression.
                _currentHandsOffTime[address] = HandsOff(time, handsOffTime)
            } else {
                _currentHandsOffTime[address]?.duration = handsOffTime
            }
        }
    }

    /**
     * Follows the same flow as add, with three differences. Depth comes from getDepthNew and
     * pressure from getActualPressure. A breath may start only after the cycle is more than 500 ms
     * old and no compression is open. Hands-off time is measured once, after breath handling.
     */
    fun addNew(trainingType: SessionConfig.TrainingType,
            guideline: QuadelixConfig.Guideline.Value,
            data: DiscreteSensorData,
            compressionBaseline: Float,
            breathBaseline: Float,
            manikinSize: Manikin.ManikinSizeType) {
        lock.withLock {
            _data[data.address]?.apply {
                var compressions: MutableList<Compression>

                val depth = data.data.getDepthNew()

                val breathData = data.data.getActualPressure(breathBaseline)

                // Mark the compression recoil if the new sensor data reads less than the 'compressionBaseline'.
                if (depth < compressionBaseline) {
                    _compressions[data.address]?.also {
                        compressions = it
                        compressions.last().also{ lastComp ->
                            lastComp.fullRecoil = true
                        }
                    }
                }

                add(data)

                _currentCompression[data.address]?.also { currentCompression ->
                    val fullRecoil = _compressions[data.address]?.last()?.fullRecoil ?: true
                    if (badCompressionRecoilNewFw(fullRecoil, currentCompression.peak, this, compressionBaseline)) {
                        // Bad recoil: complete the current compression and start a new one.
                        currentCompression.markComplete(data.time, getLatestRate(data.address), guideline, true, true, manikinSize)
                        _compressions[data.address]?.apply {
                            add(currentCompression)
                            val rate = getExactCompressionRate(data.time, data.address, null).toDouble()
                            _rates[data.address]?.apply {
                                add(rate)
                            } ?: run {
                                _rates[data.address] = CopyOnWriteArrayList(listOf(rate))
                            }
                        } ?: run {
                            _compressions[data.address] = CopyOnWriteArrayList(listOf(currentCompression))
                        }
                        _currentCompression[data.address] = Compression(data.time, depth, depth)
                    } else if (data.data.getDepthNew() < compressionBaseline) {
                        // Compression landed. Mark end and reset current.
                        currentCompression.markComplete(data.time, getLatestRate(data.address), guideline, false, true, manikinSize)
                        _compressions[data.address]?.apply {
                            add(currentCompression)
                            val rate = getExactCompressionRate(data.time, data.address, null).toDouble()
                            _rates[data.address]?.apply {
                                add(rate)
                            } ?: run {
                                _rates[data.address] = CopyOnWriteArrayList(listOf(rate))
                            }
                        } ?: run {
                            _compressions[data.address] = CopyOnWriteArrayList(listOf(currentCompression))
                        }
                        _currentCompression[data.address] = null
                    } else {
                        // The compression is still happening and now lasts up to this sensor reporting.
                        currentCompression.update(depth)
                        _currentCompression[data.address] = currentCompression
                        _currentCompression[data.address]?.fullRecoil = false
                    }
                } ?: run {
                    // Like add, a compression opens at or above the baseline.
                    if (data.data.getDepthNew() >= compressionBaseline) {
                        _currentCompression[data.address] = Compression(data.time, depth, depth)
                    }
                }
                // Must handle the breaths before hands off time
                _currentBreath[data.address]?.also { breath ->
                    if (data.data.getActualPressure(breathBaseline) <= AIR_PRESSURE_BASELINE) {
                        // A breath is not actively occurring.
                        breath.markComplete(data.time, guideline, manikinSize)
                        // Save completed breath.
                        _breaths[data.address]?.apply {
                            add(breath)
                        } ?: run {
                            _breaths[data.address] = CopyOnWriteArrayList(listOf(breath))
                        }
                        // Reset current breath to null.
                        _currentBreath[data.address] = null
                    } else {
                        // Else update breath which is occurring.
                        breath.update(data.time, breathData.toShort(), guideline, manikinSize)
                        _currentBreath[data.address] = breath
                    }
                } ?: run {
                    // The fallback cycle supplies only a start time. The collectBreath writes go
                    // to the stored cycle and have no effect when none exists.
                    val currentCycle = _currentCycle[data.address] ?: Cycle(data.time,0,0,0,0,false)
                    _currentCycle[data.address]?.collectBreath = false
                    // For example, with a cycle start of 10000, a sample at 10600 and no open
                    // compression, breaths may be collected.
                    if (data.time > currentCycle.start + BREATH_OUT_TIME_MARGIN && _currentCompression[data.address] == null) {
                        _currentCycle[data.address]?.collectBreath = true
                    }
                    if (data.data.getActualPressure(breathBaseline) > AIR_PRESSURE_BASELINE) {
                        // Begin the breath occurrence.
                        if (_currentCycle[data.address]?.collectBreath == true) {
                            _currentBreath[data.address] = Breath(data.time, breathData.toShort(), breathData.toShort())
                        }
                    }
                }
                setHandsOffTime(data.time, data.address)
            } ?: run {
                // We are starting storage of sensor data for the address
                _data[data.address] = CopyOnWriteArrayList(listOf(data))
                _currentCompression[data.address] = null
                _currentBreath[data.address] = null
                _currentCycle[data.address] = Cycle(data.time)
                _currentHandsOffTime[data.address] = null
            }

            val currentCycle = _currentCycle[data.address]?.clone() ?: Cycle(data.time)
            // Check for a completed cycle.
            if (trainingType == SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS) {
                currentCycle.update(
                        data.time,
                        getCompressionRate(data.time, _totalPausedDuration, data.address),
                        getCompressions(data.address, currentCycle.start).count(),
                        getBreaths(data.address, currentCycle.start).count(),
                        currentCycle.collectBreath
                )
                if (currentCycle.breathTotal >= guideline.cycleConfig.breaths) {
                    // Cycle complete. Store it and start a new one.
                    val completedCycle = currentCycle.clone()
                    _cycles[data.address]?.apply {
                        add(completedCycle)
                    } ?: run {
                        _cycles[data.address] = CopyOnWriteArrayList(listOf(completedCycle))
                    }
                    currentCycle.start(data.time)
                }

            } else if (trainingType == SessionConfig.TrainingType.COMPRESSIONS) {
                currentCycle.update(
                        data.time,
                        getCompressionRate(data.time, _totalPausedDuration, data.address),
                        getCompressions(data.address, currentCycle.start).count(), 0, false)
                if (currentCycle.compressionTotal >= guideline.cycleConfig.compressions) {
                    // Cycle complete. Store it and start a new one.
                    val completedCycle = currentCycle.clone()
                    _cycles[data.address]?.apply {
                        add(completedCycle)
                    } ?: run {
                        _cycles[data.address] = CopyOnWriteArrayList(listOf(completedCycle))
                    }
                    currentCycle.start(data.time)
                }

            }
            _currentCycle[data.address] = currentCycle
        }
    }

    // CPR PAUSE CALCULATION // HANDLES GENERAL HANDS OFF
    fun setPaused(paused: Boolean) {
        // Only true records anything, and the pause start is the last sample time rather than the
        // clock. The pause is closed by the next setHandsOffTime call.
        if (paused) {
            _currentPausedStartTime = _lastHandsOffTime
        }
    }

    fun getTotalPausedDuration(): Long {
        return _totalPausedDuration
    }

    // NEW READERS DATA

    fun addCompression(address: String, isLastInCycle: Boolean) {
        // Records a reader-counted compression at wall-clock time with zero depths. The peak is
        // filled in later by updateCompPeaks.
        val time = System.currentTimeMillis()
        if (_compressions[address] != null) {
            val comp = Compression(time, 0.0f, 0.0f, isLastInCycle)
            _compressions[address]?.apply {
                if (isEmpty()) {
                    // An existing empty list is replaced by a new one holding this compression.
                    _compressions[address] = CopyOnWriteArrayList(arrayOf(comp))
                } else {
                    add(comp)
                }
            }
        } else {
            // When the list is created here, the isLastInCycle flag is not passed.
            _compressions[address] = CopyOnWriteArrayList(arrayOf(Compression(time, 0.0f, 0.0f)))
        }
    }

    /**
     * Marks the last compression as last in its cycle. If it has not ended, it is completed now.
     * Otherwise its noRecoilReceived value is copied into ignoreMissedRecoil. checkBreathLogic
     * calls this while a breath starts or continues.
     */
    fun setLastCompression(address: String, config: SessionConfig, manikinSize: Manikin.ManikinSizeType) {
        val lastComp = _compressions[address]?.last()
        _compressions[address]?.last()?.lastCompInCycle = true
        // Check whether the last compression has ended
        if (lastComp?.end == 0L) {
            // There was no compression recoil. Save the end of the compression using the current time.
            Logger.verbose("SessionDataProc", "setLastComp() are we getting here?")
            val compTime = System.currentTimeMillis()
            _compressions[address]?.last()
                    ?.markComplete(compTime, getLatestRate(address), config.guideline, true, true, manikinSize)
        } else if (lastComp != null) {
            _compressions[address]?.last()?.ignoreMissedRecoil = lastComp.noRecoilReceived
        }
        if (_compressions[address]?.last() != null) {
            _compressions[address]?.last()?.lastCompInCycle = true
        }
    }

    /**
     * Raises the peak of the last stored compression, and of the open one if any, to depthCheck
     * when depthCheck is larger. For example, a peak of 1.8 and a check of 2.1 set both to 2.1.
     */
    fun updateCompPeaks(address: String, depthCheck: Float) {
        // 1. if there is a comp reference, check if depthcheck is greater than the last
        if (_compressions[address] != null) {
            val numComp: Int? = if (_compressions[address]?.isEmpty() == true) {
                0
            } else {
                _compressions[address]?.count()?.minus(1)
            }
            val beat: Float = _compressions[address]?.get(numComp ?: 0)?.peak ?: 0.0f

            if (depthCheck > beat) {
                _compressions[address]?.get(numComp ?: 0)?.peak = depthCheck
                _currentCompression[address]?.peak = depthCheck
            }
        }
    }

    /**
     * Records a reader-detected breath at wall-clock time with zero values. Its peak is then
     * raised by updateBreathPeaks or update.
     */
    fun addBreath(address: String){
        val time = System.currentTimeMillis()
        if (_breaths[address] != null) {
            val breath = Breath(time, 0, 0)
            _breaths[address]?.apply {
                if (isEmpty()) {
                    _breaths[address] = CopyOnWriteArrayList(arrayOf(breath))
                } else {
                    add(breath)
                }
            }
        } else {
            _breaths[address] = CopyOnWriteArrayList(arrayOf(Breath(time, 0, 0)))
        }

    }

    /**
     * Raises the last breath's peak to breathCheck only when it is larger.
     */
    fun updateBreathPeaks(address: String, breathCheck: Short) {
        if (_breaths[address] != null) {
            val numBreath: Int? = if (_breaths[address]?.isEmpty() == true) {
                0
            } else {
                _breaths[address]?.count()?.minus(1)
            }
            val beat: Short = _breaths[address]?.get(numBreath ?: 0)?.peak ?: 0

            if (breathCheck > beat ) {
                _breaths[address]?.get(numBreath ?: 0)?.peak = breathCheck
            }
        }
    }

    /**
     * The first action, or one on a one-shot with no actions, starts a new OneShot now with a
     * single group of count 1. After that, when didAddAction returns false for a compression, a
     * new cycle opens with one compression at the latest rate.
     */
    fun updateOneShot(actionType: OneShot.Action, address: String, pGuideline: QuadelixConfig.Guideline.Value, pManikinSize: Manikin.ManikinSizeType, pTrainingType: SessionConfig.TrainingType) {
        val oneShot = pGuideline.getOneShot(pManikinSize, pTrainingType)
        var currentOneShot = _oneShots[address]
        val time = System.currentTimeMillis()

        val previousAction = currentOneShot?.actionOrder?.lastOrNull()?.action
        if (previousAction == null) {
            val actionGroups = mutableListOf(OneShot.ActionGroup(actionType, 1))
            currentOneShot = OneShot(time, 0, actionGroups)
        } else if (!currentOneShot!!.didAddAction(actionType, oneShot)) {
            if (actionType == OneShot.Action.COMPRESSION) {
                val rate = _currentRate[address] ?: 0.0
                val cpm: Int = rate.toInt()
                val cycle = Cycle(time, 0, cpm, 1, 0, false)
                _currentCycle[address] = cycle
                _oneShotCollectBreath[address] = false
            }
        }
        _oneShots[address] = currentOneShot
    }

    /**
     * An existing one-shot stays active until its end is set. Without one, it depends on whether
     * the guideline defines a one-shot action order for this manikin and training type.
     */
    fun hasOneShot(address: String, pGuideline: QuadelixConfig.Guideline.Value, pManikinSize: Manikin.ManikinSizeType, pTrainingType: SessionConfig.TrainingType): Boolean {
        if (_oneShots[address] != null) {
            return _oneShots[address]?.end == 0L
        } else {
            val action = pGuideline.getOneShot(pManikinSize, pTrainingType)
            return action.actionOrder.isNotEmpty()
        }
    }

    /**
     * newCompCount is the reader's running total. A new compression is assumed whenever it differs
     * from the stored count. The compression is added only while the completed cycles are below
     * the summary's cycle limit, unless the limit is unlimited.
     */
    fun updateCycleLogicComp(newCompCount: UInt, address: String, pGuideline: QuadelixConfig.Guideline.Value, trainingType: SessionConfig.TrainingType, pSessionSummary: SessionSummary, manikinSize: Manikin.ManikinSizeType) {
        val hasOneShot = hasOneShot(address, pGuideline, manikinSize, trainingType)
        val time = System.currentTimeMillis()
        var cycle : Cycle?
        var newComp = false
        val compInCycle = pGuideline.cycleConfig.compressions
        val lastCycle = _cycles[address]?.size ?: 0
        var numComp: Int? = -1

        // grab info and set to latest comp
        if ((_compressions[address]?.size ?: 0).toUInt() != newCompCount){
            newComp = true
        }

        // A new compression is only added while the session still has cycles left.
        var addComp = newComp
        if (addComp) {

            if (pSessionSummary.cycles != QuadelixConfig.Cycles.Value.UNLIMITED) {
                addComp = lastCycle < pSessionSummary.cycles.toCycleCount()
            }
        }

        numComp = if (_currentCycle[address] != null) {
            if (trainingType == SessionConfig.TrainingType.COMPRESSIONS) {
                // For example, with 30 compressions per cycle, a count of 60 closes the cycle and
                // gives a cycleIndex of 2. A limit of 2 cycles then records the finish time.
                val newCycle = (newCompCount % compInCycle.toUInt() == 0u) && (newCompCount != 0u)
                val cycleIndex = newCompCount / compInCycle.toUInt()
                if (addComp) {
                    addCompression(address, newCycle)

                    cycle = _currentCycle[address]
                    // The compression is counted on the open cycle before the cycle is possibly
                    // closed.
                    cycle?.compressionTotal = cycle?.compressionTotal?.plus(1) ?: 0

                    if (newCycle) {
                        cycle?.end = time
                        if (_cycles[address] == null) {
                            val cycles = CopyOnWriteArrayList<Cycle>()
                            cycles.add(cycle!!)
                            _cycles[address] = cycles
                        } else {
                            // The open cycle object itself is stored, not a copy.
                            _cycles[address]?.add(_currentCycle[address]!!)
                        }
                        // With no open cycle, the next compression goes through the branch below,
                        // which opens one.
                        _currentCycle.remove(address)
                    } else {
                        _currentCycle[address] = cycle!!
                    }
                    // if on the last cycle for the set, record the time the session finished
                    if (pSessionSummary.cycles != QuadelixConfig.Cycles.Value.UNLIMITED){
                        if (cycleIndex.toInt() >= pSessionSummary.cycles.toCycleCount()) {
                            _lastCompressionOrBreathFinish[address] = time
                        }
                    }
                    1
                } else {
                    0
                }
            } else  if (addComp) {
                // For other training types, compressionTotal becomes the running count minus the
                // compressions held by completed cycles. For example, 45 - 30 = 15.
                var compAllocatedCount = 0
                _cycles[address]?.let {
                    for (cycle in it) {
                        compAllocatedCount += cycle.compressionTotal
                    }
                }
                val compToAllocate = (newCompCount.toInt() - compAllocatedCount)

                _currentCycle[address]?.compressionTotal = compToAllocate
                addCompression(address, false)
                1
            } else {
                0
            }
        } else {
            if (addComp) {
                if (hasOneShot) {
                    updateOneShot(OneShot.Action.COMPRESSION, address, pGuideline, manikinSize, trainingType)
                } else {
                    val rate = _currentRate[address] ?: 0.0
                    val cpm: Int = rate.toInt()

                    // A cycle opened here starts now.
                    _currentCycle[address] = Cycle(time, 0, cpm, 1, 0, false)
                    _oneShotCollectBreath[address] = false
                }
                addCompression(address, false)
                1
            } else {
                0
            }
        }
        // after updating to latest comp... set rate/end time from 2 comps prior
        _compressions[address]?.apply {
            // For a new count with more than one stored compression, the one before the just-added
            // compression is completed now if it has no end. When nothing was added, the last
            // stored compression is used instead. For example, if one was added and 5 are stored,
            // index 3 is used.
            val currentComp = size
            if (currentComp > 1 && newComp) {
                numComp = currentComp - if (numComp != 0) 2 else 1
                if (this[numComp ?: 0].end == 0L) {
                    Logger.verbose("SessionDataProc", "updateCycleComp() marking complete to early? " + time)
                    _compressions[address]?.get(numComp ?: 0)?.markComplete(time, getLatestRate(address), pGuideline, true, true, manikinSize)
                }
            }
        }

    }

    /**
     * A pressure of 30, for example, counts as a breath for an infant manikin only. The thresholds
     * are 10 and 50.
     */
    fun breathOccurs(pressureNew: Int, guideline: QuadelixConfig.Guideline.Value, sizeType: Manikin.ManikinSizeType): Boolean {
        val baseline = if (sizeType == Manikin.ManikinSizeType.INFANT) BREATH_BASELINE_INFANT else BREATH_BASELINE
        return pressureNew >= baseline
    }

    /**
     * While breath data is allowed, a pressure over the threshold starts or continues a breath and
     * returns. A pressure under it ends the open breath and falls through so the breath is
     * counted. When breath data is not allowed, a breath is counted only if an open one had to be
     * finished now.
     */
    fun checkBreathLogic(currentPressure: Short, address: String, pGuideline: QuadelixConfig.Guideline.Value, config: SessionConfig, pSessionSummary: SessionSummary, manikinSize: Manikin.ManikinSizeType) {
        val time = System.currentTimeMillis()

        if (allowBreathData(address, pGuideline, manikinSize, pSessionSummary.trainingType)) {
            val cachedPressure = currentPressure
            val breathOccurs = breathOccurs(cachedPressure.toInt(), pGuideline, manikinSize)

            val lastBreath = _breaths[address]?.last()
            // No breath yet, or the last one already ended, means a new breath can start.
            if (lastBreath == null || lastBreath.end != 0L) {
                if (breathOccurs) {
                    // create new breath
                    addBreath(address)
                    _breaths[address]?.last()?.update(time, cachedPressure, config.guideline, manikinSize)
                    setLastCompression(address, config, manikinSize)
                }
                return
            }
            // There was previously a breath - update when necessary
            if (breathOccurs) {
                // continution of lung capacity increase (breath occuring)
                _breaths[address]?.last()?.update(time, cachedPressure, config.guideline, manikinSize)
                setLastCompression(address, config, manikinSize)
                return
            }
            // markComplete
            _breaths[address]?.last()?.markComplete(time, config.guideline, manikinSize)
        } else if (!finishRunningBreath(address, config, manikinSize)) {
            return
        }

        // OneShot readers
        if (hasOneShot(address, pGuideline, manikinSize, pSessionSummary.trainingType)) {
            updateOneShot(OneShot.Action.BREATH, address, pGuideline, manikinSize, pSessionSummary.trainingType)
        } else {
            // Without a one-shot, the breath is counted on the open cycle. The cycle is stored and
            // removed once its breath count reaches the guideline's breaths per cycle.
            _currentCycle[address]?.apply {
                _currentCycle[address]?.breathTotal = _currentCycle[address]?.breathTotal?.plus(1) ?: 0
            }
            val breathsInCycle = pGuideline.cycleConfig.breaths
            if (_currentCycle[address]?.let {
                        it.breathTotal >= breathsInCycle
                    } == true) {
                if (_cycles[address] == null) {
                    _cycles[address] = CopyOnWriteArrayList(arrayOf(_currentCycle[address]!!))
                } else {
                    _cycles[address]?.add(_currentCycle[address]!!)
                }
                _currentCycle.remove(address)
                // if on the last cycle for the set, record the time the session finished
                if (pSessionSummary.cycles != QuadelixConfig.Cycles.Value.UNLIMITED) {
                    // Records the finish once the number of stored cycles reaches the summary's
                    // cycle limit.
                    if (_cycles[address]?.size!! >= pSessionSummary.cycles.toCycleCount()) {
                        _lastCompressionOrBreathFinish[address] = time
                    }
                }
            }
        }
    }

    fun updateRates(address: String, rate: UInt) {
        addRate(address, rate)
    }

    /**
     * Depth under 0.2 counts as hands off. Going off opens a period at the wall-clock time and
     * completes the last compression if it never ended. Coming back stores the period only when it
     * lasted more than 0.5 s; for example, a period opened at 12000 and closed at 12400 is 0.4 s
     * and is dropped.
     */
    fun updateHandsOff(currentDepth: Float, address: String, config: SessionConfig, manikinSize: Manikin.ManikinSizeType) {
        val time = System.currentTimeMillis()
        val handsOff = currentDepth < 0.2f

        // Stored handsoff time/duration
        if (_currentHandsOffTime[address] != null){
            val duration = (time - (_currentHandsOffTime[address]?.time ?: 0)).toFloat() / 1000

            if (!handsOff) {
                if (duration > HANDS_OFF_BREATH) {
                    _currentHandsOffTime[address]?.duration = duration
                    if (_handsOffTimes[address] != null) {
                        _handsOffTimes[address]?.add(_currentHandsOffTime[address]!!)
                    } else {
                        _handsOffTimes[address] = CopyOnWriteArrayList(arrayOf(_currentHandsOffTime[address]!!))
                    }
                }
                _currentHandsOffTime[address] = null
            } else {
                _currentHandsOffTime[address]?.duration = duration
            }
        } else if (handsOff) {
            _currentHandsOffTime[address] = HandsOff(time, 0.0f)
            _compressions[address]?.apply{
                val currentComp = last()
                if (currentComp.end == 0L) {
                    // There was no compression recoil. Save the end of the compression using the current time.
                    _compressions[address]?.last()
                            ?.markComplete(time, getLatestRate(address), config.guideline, true, true, manikinSize)
                }
            }
        }
    }

    /**
     * Seconds since the open hands-off period began, measured live. It returns 0 when no period is
     * open.
     */
    fun getHandsOffTime(address: String): Float {
        var timeDifference = 0.0f
        if(_currentHandsOffTime[address] != null) {
            val currentTime = System.currentTimeMillis()
            timeDifference = (currentTime - (_currentHandsOffTime[address]?.time ?: 0 )).toFloat() / 1000
        }
        return timeDifference
    }

    // Number of completed cycles
    fun getCompletedCycles(address: String): Int {
        _cycles[address]?.apply {
            return this.count()
        }
        return 0
    }

    fun getOneShot(address: String): OneShot? {
        return _oneShots[address]
    }

    fun getOneShotCollectBreath(address: String): Boolean {
        return _oneShotCollectBreath[address] ?: false
    }

    /**
     * Each reader rate is kept for the average and also becomes the latest rate.
     */
    fun addRate(address: String, rate: UInt){
        if (_rates[address] != null) {
            Logger.verbose("SessionDataProcessor", "addRate where rate itself = " + rate.toString())
            _rates[address]?.apply {
                add(rate.toDouble())
            }
        } else {
            _rates[address] = CopyOnWriteArrayList(arrayOf(rate.toDouble()))
        }
        _currentRate[address] = rate.toDouble()
    }

    /**
     * A rate inside the guideline range scores 1.0. Outside the range, the score is the product of
     * two logistic curves centred 5 below low and 5 above high, scaled by 105 and divided by 100.
     */
    fun addRateAcc(address: String, pGuideline: QuadelixConfig.Guideline.Value, rate: Double) {
        val rateRange = pGuideline.compressionRate
        var accuracyRate = 1.0
        if (rate >= rateRange.low && rate <= rateRange.high) {
            if (_rateAccuracies[address] != null){
                _rateAccuracies[address]!!.add(accuracyRate)
            } else {
                _rateAccuracies[address] = CopyOnWriteArrayList(listOf(accuracyRate))
            }
            return
        }

        val low = rateRange.low - 5
        val high = rateRange.high + 5
        // For example, with a range of 100-120: a rate of 95 gives 105/(2*1)/100 = 0.525, and a
        // rate of 130 gives 105/(1*(1+e^3))/100, about 0.05.
        accuracyRate = (rateMaxValue / ((1 + exp(-rateSteepness * (rate - low))) * (1 + exp(rateSteepness * (rate - high)))))/100

        if (_rateAccuracies[address] != null){
            _rateAccuracies[address]!!.add(accuracyRate)
        } else {
            _rateAccuracies[address] = CopyOnWriteArrayList(listOf(accuracyRate))
        }
    }

    /**
     * Percent of time in ended compressions over ended compression time plus hands-off time. 40_000
     * ms of compressions and 10 s hands off give 80.
     */
    fun calcCCF(address: String): Float {
        Logger.verbose("DATAPROCESSOR", "NPE -> calc = " + calcBreathAvgHandsOffTime(address))
        // The hands-off total in seconds, including any open period measured live, is converted to
        // ms.
        var totalTime = calcBreathAvgHandsOffTime(address) * 1000 // sec to ms
        var compressionTimeRecoil = 0.0f
        _compressions[address]?.forEach {
            val timeBetween = it.end - it.start
            // Compressions without an end time add to neither sum.
            if (0L != it.end) {
                compressionTimeRecoil += timeBetween
                totalTime += timeBetween
            }
        }
        return if (totalTime == 0f) {
            0f
        } else {
            (compressionTimeRecoil / totalTime * 100)
        }
    }

    /**
     * Averages every stored rate and truncates. For example, 100, 110 and 115 give 108. It returns
     * 0 when no rate is stored.
     */
    fun calcCPMAverage(address: String): Int {
        var cpm = 0.0
        var total = 0.0
        _rates[address]?.apply {
            if (isEmpty()) return cpm.toInt()
            forEach { total += it }
            cpm = total / size
        }
        return cpm.toInt()
    }

    /**
     * Turns the mean accuracy fraction into a truncated percentage. For example, 1.0 and 0.525
     * give 76. It returns 0 when nothing is stored.
     */
    fun calcCPMAcc(address: String): Int {
        var cpmAcc = 0.0
        var total = 0.0
        val rateAccuracies = _rateAccuracies[address]

        rateAccuracies?.let{
            if (it.size <= 0) return cpmAcc.toInt()
            it.forEach { accuracy->
                total += accuracy
            }
            cpmAcc = total / it.size
        }

        return (cpmAcc * 100).toInt()
    }

    /**
     * Returns seconds as the sum of stored hands-off durations plus the live length of any open
     * period. For example, stored periods of 3.0 and 2.5 s with one open for 1.2 s give 6.7.
     */
    fun calcBreathAvgHandsOffTime(address: String): Float {
        var currentHandsOff = 0.0f
        if (_currentHandsOffTime[address] != null) {
            val currentTime = System.currentTimeMillis()
            currentHandsOff = (currentTime - (_currentHandsOffTime[address]?.time ?: 0)).toFloat() / 1000
        }
        _handsOffTimes[address]?.apply {
            if (isEmpty()) return currentHandsOff
            var total = 0.0f
            forEach {
                total += it.duration
            }
            return if (currentHandsOff != 0.0f) {
                total + currentHandsOff
            } else {
                 total
            }
        }
        return currentHandsOff
    }

    /**
     * Returns 0 when no stored compression has a positive peak.
     */
    fun calcCompAvgDepth(address: String): Float {
        var total = 0.0f
        _compressions[address]?.apply {
            val validComps = count { 0.0f < it.peak }
            if (0 != validComps) {
                forEach {
                    total += it.peak
                }
                total /= validComps.toFloat()
            }
        }
        return total
    }

    /**
     * Returns a percentage truncated to Int, or 0 when no stored compression has an end time.
     */
    fun calcCompDepthAcc(address: String): Int {
        var depthAcc = 0.0
        _compressions[address]?.apply {
            val validComp = filter { it.end > 0}
            if (validComp.isEmpty()) return depthAcc.toInt()
            val total = sumOf { it.depthAccuracy }
            depthAcc = total / validComp.size
        }
        return (depthAcc * 100).toInt()
    }

    /**
     * Returns 0 when no stored breath has ended.
     */
    fun calcBreathAvgVolume(address: String): Int {
        var volume = 0.0
        var validBreaths = 0
        _breaths[address]?.let {
            validBreaths = it.count { breath -> 0L < breath.end }
            if (0 != validBreaths) {
                for (breath in it) {
                    volume += breath.peak
                }
            }
        }
        if (0 != validBreaths) {
            volume /= validBreaths
        }

        return volume.toInt()
    }

    /**
     * Returns a percentage truncated to Int, or 0 when no stored breath has ended.
     */
    fun calcBreathVolumeAcc(address: String): Int {
        var breathAcc = 0.0

        _breaths[address]?.apply{
            val valid = filter{it.end > 0}
            if (valid.isEmpty()) return breathAcc.toInt()
            val total = sumOf { it.volAccuracy }
            breathAcc = total / valid.size
        }
        return (breathAcc * 100).toInt()
    }


    /**
     * Completes the last stored compression at wall-clock time with recoil taken from pRecoil.
     * Nothing happens when none is stored.
     */
    fun updateRecoil(address: String, pRecoil: Boolean, config: SessionConfig, manikinSize: Manikin.ManikinSizeType){
        val numComp = _compressions[address]?.size ?: 0
        if (numComp > 0) {
            val compTime = System.currentTimeMillis()
            Logger.verbose("SessionDataProc", "updateRecoil() markComplete " + compTime)
            // update the previous comp - set end time and recoil accuracy
            _compressions[address]?.last()
                    ?.markComplete(compTime, getLatestRate(address), config.guideline, !pRecoil, false, manikinSize)
        }
    }

    /**
     * Returns a count, not a ratio: the compressions that are neither shallow nor
     * ignoreMissedRecoil. It returns 0 when no list exists.
     */
    fun getCompressionAvgRecoil(address: String): Int {
        val numComp = _compressions[address]?.count()
        if (null != numComp) {
            return _compressions[address]?.count { !it.shallow && !it.ignoreMissedRecoil } ?: 0
        }
        return 0
    }

    fun getCompressionRecoilAcc(address: String): Int {
        val numComp = _compressions[address]?.size ?: 0
        if (numComp > 0) {
            val count = _compressions[address]?.count{it.lastCompInCycle && it.shallow }

            val goodRecoilCount = getCompressionAvgRecoil(address)
            // For example, 24 counted compressions out of 30 give 80.
            var recoilAcc = goodRecoilCount.toDouble()/numComp.toDouble()
            recoilAcc = recoilAcc * 100.0
            return recoilAcc.toInt()
        }
        return 0
    }

    /**
     * Returns false until the final cycle's finish time has been recorded.
     */
    fun endSessionIfLastCompressionOrBreath(address: String, checkCompressions: Boolean, checkTime: Boolean = false, config: SessionConfig? = null, manikinSize: Manikin.ManikinSizeType): Boolean {
        _lastCompressionOrBreathFinish[address]?.apply {
            Logger.verbose("SessionDataProcessor", "endSessionIfLastCompressionOrBreath() checkTime = " + checkTime + " | checkCompressions = " + checkCompressions)

            if (checkTime && checkCompressions) {
                val curTime = System.currentTimeMillis()
                // Time-based ending: true once at least 1000 ms have passed since the finish. At
                // that point the last compression is also completed now when a config is given.
                var overTime = (curTime - this) >= 1000

                Logger.verbose("SessionDataProcessor", "endSessionIfLastCompressionOrBreath() overtime = " + overTime)
                // if time since the last cycle is complete exceeds margin, finish comp
                if (overTime) {
                    if(config != null) {
                        _compressions[address]?.last()?.markComplete(curTime, getLatestRate(address), config.guideline, true, true, manikinSize)
                    }
                }
                return overTime
            } else if (checkCompressions) {
                Logger.verbose("SessionDataProcessor", "endSessionIfLastCompressionOrBreath() checkComp = " + checkCompressions + " | _compressions[address]?.last()?.end = " + _compressions[address]?.last()?.end)
                // finished once the last compression has ended
                return _compressions[address]?.last()?.end != 0L
            }
            else {
                Logger.verbose("SessionDataProcessor", "endSessionIfLastCompressionOrBreath() else _breaths[address]?.last()?.end = " + _breaths[address]?.last()?.end)
                // finished once the last breath has ended
                return _breaths[address]?.last()?.end != 0L
            }
        }
        return false
    }

    /**
     * Completes the last breath now only if it has no end, and reports whether it did.
     */
    fun finishRunningBreath(address: String, config: SessionConfig, manikinSize: Manikin.ManikinSizeType): Boolean {
        val lastBreath = _breaths[address]?.last()
        if (lastBreath?.end == 0L) {
            val currentTimestamp = System.currentTimeMillis()
            _breaths[address]?.last()?.markComplete(currentTimestamp, config.guideline, manikinSize)
            return true
        }

        return false
    }

    /**
     * With a one-shot active: before any one-shot is recorded, breath data is allowed only if the
     * guideline's first action is a breath. After that, it is allowed only while an open hands-off
     * period has reached 0.5 s. Without a one-shot, the open hands-off period and cycle decide.
     */
    fun allowBreathData(address: String, pGuideline: QuadelixConfig.Guideline.Value, pManikinSize: Manikin.ManikinSizeType, pTrainingType: SessionConfig.TrainingType): Boolean {
        var dataValid = false
        val hasOneShot = hasOneShot(address, pGuideline, pManikinSize, pTrainingType)
        _oneShots[address]?.actionOrder?.first()?.count
        if (hasOneShot) {
            if(_oneShots[address] == null) {
                dataValid = pGuideline.getOneShot(pManikinSize, pTrainingType).actionOrder.first().action == OneShot.Action.BREATH
                _oneShotCollectBreath[address] = dataValid
            } else {
                if(_currentHandsOffTime[address] != null) {
                    dataValid = _currentHandsOffTime[address]?.duration ?: 0f >= HANDS_OFF_BREATH
                    _oneShotCollectBreath[address] = true
                }
            }
            // This write replaces the true set just above, so the flag always ends equal to
            // dataValid.
            _oneShotCollectBreath[address] = dataValid
        } else {
            if (_currentHandsOffTime[address] != null && _currentCycle[address] != null) {
                dataValid = _currentHandsOffTime[address]?.duration ?: 0f >= HANDS_OFF_BREATH
                // Breath collection is switched on whenever a hands-off period is open, even while
                // dataValid is false because the period is too short.
                _currentCycle[address]?.collectBreath = true
            } else if (_currentCycle[address] != null) {
                _currentCycle[address]?.collectBreath = false
            }
        }
        return dataValid
    }

    /**
     * Null until addRate or getCompressionRateSmooth has set a rate for the address.
     */
    fun getLatestRate(address: String): Double? {
        return _currentRate[address]
    }

}

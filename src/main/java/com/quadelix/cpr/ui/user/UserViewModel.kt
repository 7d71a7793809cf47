/*
 * Holds the user screen's state: cached per-address Summary LiveData for a session, and an eased
 * rate gauge value. Summaries come from SessionDataManager keyed by session start, and
 * getSessionSummary or getSessionSummaryValue must run for a start before getSummary can cache
 * entries for it. For the gauge, setNewValue sets a target and createRateGaugeUpdateTimer starts a
 * background timer. While sessionIsRunning is true, that timer moves rateValue toward the target
 * and posts it to rateGaugeUpdated. destroyRateGaugeUpdateTimer stops the timer.
 */
package com.quadelix.cpr.ui.user

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quadelix.cpr.data.SessionDataManager
import com.quadelix.cpr.data.SessionSummary
import com.quadelix.cpr.data.Summary
import java.util.Timer
import javax.inject.Inject
import kotlin.concurrent.timer
import kotlin.concurrent.timerTask
import kotlin.math.max
import kotlin.math.min
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class UserViewModel @Inject constructor(
    application: Application
) : AndroidViewModel(application) {

    private var rateValue: Float = 110.0F
    private var newValue: Float = 0.0F
    private var rateGaugeUpdateTimer: Timer? = null
    private val _rateGaugeUpdated = MutableLiveData<Float>()
    val rateGaugeUpdated: LiveData<Float>
        get() = _rateGaugeUpdated
    var sessionIsRunning = false

    @Inject
    lateinit var sessionDataManager: SessionDataManager

    /**
     * The outer key is the session start and the inner key is the summary address; each value
     * relays updates for one address.
     */
    private val _summaries = mutableMapOf<Long, MutableMap<String, LiveData<Summary>>>()

    fun getSessionSummaryValue(start: Long ): SessionSummary {
        // Creating the inner map here is what lets getSummary store its LiveData for this start;
        // without it the put there is skipped.
        if (_summaries[start] == null) {
            _summaries[start] = mutableMapOf()
        }
        return sessionDataManager.getSessionSummary(start).value
            ?: SessionSummary()
    }

    fun getSessionSummary(start: Long ): LiveData<SessionSummary> {
        if (_summaries[start] == null) {
            _summaries[start] = mutableMapOf()
        }
        return sessionDataManager.getSessionSummary(start)
    }

    fun getSummary(owner: LifecycleOwner, address: String, start: Long): LiveData<Summary>? {
        _summaries[start]?.get(address)?.let { liveData ->
            return liveData
        }
        val sessionSummary = sessionDataManager.getSessionSummary(start)

        // Returns null when the session summary has no value yet or an empty list; single throws
        // if the address matches no entry or several.
        sessionSummary.value?.summaries?.takeIf{ it.isNotEmpty() }?.run {
            val summary = (sessionSummary.value?.summaries ?: throw IllegalStateException()).single { it.address == address }

            val liveData = MutableLiveData(summary)
            // Each new SessionSummary re-selects this address and posts it, so the returned
            // LiveData follows the session until owner is destroyed.
            sessionSummary.observe(owner, {
                liveData.postValue(it.summaries.single { it.address == address })
            })
            _summaries[start]?.put(address, liveData)
            return liveData
        }
        return null
    }

    fun createRateGaugeUpdateTimer() {
        Log.v("UserViewModel", "RateGaugeUpdateTimer created | sessionIsRunning = " + sessionIsRunning)
        // Non-daemon timer that fires at once and then every 33 ms; a second call overwrites the
        // reference, so destroy cancels only the latest timer.
        rateGaugeUpdateTimer = Timer("RateGaugeUpdateTimer", TIMER_DAEMON).apply {
            scheduleAtFixedRate(timerTask {
                if (sessionIsRunning) {
                    _rateGaugeUpdated.postValue(rateValueCalc())
                }
            }, TIMER_DELAY, RATE_GAUGE_UPDATE_TIMER_PERIOD)
        }
    }

    fun destroyRateGaugeUpdateTimer() {
        rateGaugeUpdateTimer?.run {
            cancel()
            purge()
            Log.v("UserViewModel", "RateGaugeUpdateTimer destroyed")
        }
    }

    // Moves the gauge value toward the clamped target (60..160) by at most 1 per tick.
    private fun rateValueCalc(): Float {
        // Example: with rateValue 110 and newValue 200, the target clamps to 160, a gap of 50, so
        // the step is +1 and 111 is returned; with a target of 110.4, the gap of 0.4 is added
        // whole.
        var newRateValue = min(160.0F, max(60.0F, newValue))
        if(rateValue == newRateValue) {
            return rateValue
        } else if(rateValue > newRateValue){
            if (rateValue - newRateValue < 1.0F) {
                newRateValue -= rateValue
            } else {
                newRateValue = - 1.0F
            }
        } else {
            if (newRateValue - rateValue < 1.0F) {
                newRateValue -= rateValue
            } else {
                newRateValue = 1.0F
            }
        }
        rateValue += newRateValue
        Log.v("UserViewModel", "RateGaugeUpdateTimer RATEVALUE in calc = " + rateValue)
        return rateValue
    }

    fun setNewValue(value: Float) {
        newValue = value
    }

    fun setSessionRunning(running: Boolean?) {
        // A null flag counts as stopped, so the timer posts nothing.
        sessionIsRunning = running ?: false
    }

    companion object {
        const val RATE_GAUGE_UPDATE_TIMER_PERIOD = 33L
        const val TIMER_DELAY = 0L
        const val TIMER_DAEMON = false
    }
}

/*
 * Exposes session data from SessionDataManager to the UI and hands out per-device Summary
 * LiveData, cached by session start and device address. A per-device LiveData is built only once
 * the session's current value holds summaries, and it then follows later session updates while the
 * given owner is active.
 */
package com.quadelix.cpr.ui.session

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.quadelix.cpr.data.SessionDataManager
import com.quadelix.cpr.data.SessionSummary
import com.quadelix.cpr.data.Summary
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class SessionViewModel @Inject constructor(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var sessionDataManager: SessionDataManager

    /**
     * Keyed first by session start, then by device address; entries are never removed, so later
     * calls get the same LiveData.
     */
    private val _summaries = mutableMapOf<Long, MutableMap<String, LiveData<Summary>>>()

    fun getSessionSummary(start: Long): LiveData<SessionSummary> = sessionDataManager.getSessionSummary(start)

    fun getSummary(
        owner: LifecycleOwner,
        address: String,
        start: Long
    ): LiveData<Summary>? {

        // A cache hit returns early, so no second observer is registered for the same device.
        _summaries[start]?.get(address)?.let {
            return it
        }

        val session = sessionDataManager.getSessionSummary(start)
        // Returns null while the session value is unset or has no summaries, caching nothing, so a
        // later call can retry.
        if (session.value?.summaries.isNullOrEmpty()) {
            return null
        }

        if (session.value?.summaries != null) {
            // single throws unless exactly one summary has this address.
            val deviceSummary = session.value?.summaries?.single { it.address == address }
            val summary = MutableLiveData<Summary>(deviceSummary)
            // Keep the per-device summary in sync with the session it belongs to
            session.observe(owner, Observer {
                // postValue delivers on the main thread; single throws if an update no longer
                // holds exactly one match for this address.
                summary.postValue(it.summaries!!.single { it.address == address })
            })
            _summaries.getOrPut(start) { mutableMapOf() }[address] = summary
            return summary
        } else {
            throw IllegalStateException()
        }
    }
}

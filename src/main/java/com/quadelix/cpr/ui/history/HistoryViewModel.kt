/*
 * Hilt-injected view model that hands the history screen the session summaries held by
 * SessionDataManager.
 */
package com.quadelix.cpr.ui.history

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.quadelix.cpr.data.SessionDataManager
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class HistoryViewModel @Inject constructor(
    application: Application,
    private val sessionDataManager: SessionDataManager
) : AndroidViewModel(application) {

    /**
     * Returns the manager's current summaries unsorted. HistoryActivity sorts them.
     */
    fun getSessionSummaries() = sessionDataManager.sessionSummaries

}

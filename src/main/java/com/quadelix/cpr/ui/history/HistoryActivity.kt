/*
 * Shows past sessions newest first. Summaries come from the view model and are sorted by start
 * time. The sorted list goes both to the date-range header decoration and to the adapter, so
 * header positions match row positions. Tapping a row opens the summary screen for that session's
 * start, flagged as coming from history.
 */
package com.quadelix.cpr.ui.history

import android.os.Bundle
import android.view.Menu
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.quadelix.cpr.DateRangeHeaderDecoration
import com.quadelix.cpr.R
import com.quadelix.cpr.data.SessionSummary
import com.quadelix.cpr.databinding.ActivityHistoryBinding
import com.quadelix.cpr.ui.BaseActivity
import com.quadelix.cpr.ui.summary.SummaryActivity
import com.quadelix.cpr.ui.summary.SummaryActivityArgs

class HistoryActivity : BaseActivity(), HistoryAdapter.HistoryListener {
    companion object {
        val clazz = HistoryActivity::class.java
    }

    override val clazz = HistoryActivity.clazz

    private val viewModel by viewModels<HistoryViewModel>()

    private lateinit var binding: ActivityHistoryBinding

    private var adapter: HistoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.verbose(tag, "onCreate()")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_history)

        binding.toolbar.let { setSupportActionBar(it) }

        // Sorted descending by start, so starts 10, 30 and 20 are shown as 30, 20 and 10. The
        // decoration and the adapter must share this exact order.
        val sessionSummaries = viewModel.getSessionSummaries().sortedByDescending(SessionSummary::start)

        binding.recyclerViewHistory.also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
            recyclerView.addItemDecoration(DateRangeHeaderDecoration(this, sessionSummaries))
            // Change animations are turned off only when the animator is a SimpleItemAnimator. Any
            // other animator is left as it is.
            recyclerView.itemAnimator?.let { itemAnimator ->
                if (itemAnimator is SimpleItemAnimator) itemAnimator.supportsChangeAnimations = false
            }
            adapter = HistoryAdapter(sessionSummaries, this).also { recyclerView.adapter = it }
        }
    }

    /**
     * Returns true without inflating any menu resource, so no items are added.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onSessionSummarySelected(item: SessionSummary) {
        // The session's start value identifies which session the summary screen loads.
        navigate(SummaryActivity.clazz, SummaryActivityArgs(start = item.start, fromHistory = true))
    }
}

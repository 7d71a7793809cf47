/*
 * Binds each session summary to a history row. Every row shows a title and a subtitle. A row with
 * one summary gets an icon chosen by manikin size; a row with several shows a count badge and a
 * generic manikin icon. Taps are passed to the listener. The item list is fixed when the adapter
 * is built.
 */
package com.quadelix.cpr.ui.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quadelix.cpr.R
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.data.SessionSummary
import com.quadelix.cpr.databinding.ListItemHistoryBinding

class HistoryAdapter(private val items: List<SessionSummary>, private val listener: HistoryListener) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    interface HistoryListener {
        fun onSessionSummarySelected(item: SessionSummary)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_history, parent, false))
    }

    override fun onBindViewHolder(holder: HistoryAdapter.ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * An inner class, so it can read the adapter's items and listener.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding: ListItemHistoryBinding = ListItemHistoryBinding.bind(view)

        fun bind(position: Int) {
            val item = items[position]

            binding.title.text = item.getHistoryTitle(itemView.context)
            binding.subtitle.text = item.getHistorySubtitle(itemView.context)

            // With exactly one summary the count is hidden. If the manikin is null or not a known
            // size, the else branch sets the count text and generic icon, but the badge stays
            // hidden.
            if (item.summaries.size == 1) {
                binding.userNumber.visibility = View.GONE

                when (item.summaries.first().manikin?.manikinSizeType) {
                    Manikin.ManikinSizeType.INFANT -> binding.historyUserIcon.setImageResource(R.drawable.ic_infant)

                    Manikin.ManikinSizeType.CHILD -> binding.historyUserIcon.setImageResource(R.drawable.ic_child)

                    Manikin.ManikinSizeType.ADULT -> binding.historyUserIcon.setImageResource(R.drawable.ic_adult)

                    else -> {
                        binding.userNumber.text = item.summaries.size.toString()
                        binding.historyUserIcon.setImageResource(R.drawable.manikin)
                    }
                }
            } else {
                // Visibility is set back explicitly because a recycled holder may have been hidden
                // by an earlier single-summary bind. Three summaries show the badge "3".
                binding.userNumber.visibility = View.VISIBLE

                binding.userNumber.text = item.summaries.size.toString()
                binding.historyUserIcon.setImageResource(R.drawable.manikin)
            }

            // The click handler is set again on every bind, so a recycled row reports its current
            // item.
            binding.root.setOnClickListener { listener.onSessionSummarySelected(item) }
        }
    }

}

/*
 * Shows UserConfigureData items in a RecyclerView, drawing a check mark on each selected row. A
 * row's click handler first clears every selected item and asks the adapter to redraw those rows.
 * It then flips the tapped item and reports it to the listener. After any click, exactly the
 * tapped item is selected. The selected flags are changed on the caller's own list objects, so the
 * caller sees the new state through those same items.
 */
package com.quadelix.cpr.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quadelix.cpr.R
import com.quadelix.cpr.UserConfigureData
import com.quadelix.cpr.databinding.ListItemUserConfigureBinding

class UserConfigureAdapter<T : UserConfigureData>(
    private val items: MutableList<T>,
    private val listener: UserConfigureListener<T>,
    private val context: Context
) : RecyclerView.Adapter<UserConfigureAdapter<T>.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_user_configure,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ListItemUserConfigureBinding.bind(view)
        fun bind(position: Int) {
            val item = items[position]
            binding.description.text = item.toListDisplay(context)
            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
            // shift when the selection changes.
            binding.check.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
            binding.root.setOnClickListener {
                // Get the entry that is currently selected, and unselect it if applicable
                for ((i, other) in items.withIndex()) {
                    if (other.selected) {
                        other.selected = false
                        // Notify others to redraw their checked status
                        notifyItemChanged(i)
                    }
                }
                val item = items[position]
                // The loop above has already cleared this item if it was selected, so this toggle
                // always ends at true. For example, if row 2 is selected and row 2 is tapped, it
                // goes to false in the loop and back to true here, so tapping the selected row
                // keeps it selected.
                item.selected = !item.selected
                binding.check.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
                // Update data
                items[position] = item
                // Notify views to redraw their checked status
                notifyItemChanged(position)
                listener.onUserConfigureSelected(item)
            }
        }
    }

    interface UserConfigureListener<T : UserConfigureData> {
        fun onUserConfigureSelected(item: T)
    }

    companion object {
        const val POST_SELECT_DELAY = 200L
    }
}

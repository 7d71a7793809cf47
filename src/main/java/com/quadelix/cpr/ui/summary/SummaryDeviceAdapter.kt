/*
 * Shows one RecyclerView row per summary device, pairing devices[i] with overallScores[i] by
 * position, so both lists must share order and the score list must be at least as long. Each row
 * shows the manikin's color, number, name, size icon and overall score. A tap on a row passes that
 * row's device to the Listener.
 */
package com.quadelix.cpr.ui.summary

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quadelix.cpr.R
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.data.SummaryDevice
import com.quadelix.cpr.databinding.ListItemSessionDeviceBinding

class SummaryDeviceAdapter(
    val devices: List<SummaryDevice>,
    val overallScores: List<Int>,
    val listener: Listener,
    val context: Context
) :
    RecyclerView.Adapter<SummaryDeviceAdapter.ViewHolder>() {

    /**
     * Receives row taps; the adapter only forwards the bound device.
     */
    interface Listener {
        fun onSummaryDeviceClicked(device: SummaryDevice)
    }

    /**
     * Inner so bind can read the adapter's context and listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is made once per holder and reused each time the row is recycled.
         */
        private val binding = ListItemSessionDeviceBinding.bind(itemView)
        fun bind(device: SummaryDevice, score : Int) {
            binding.apply {
                // SRC_IN tints the icon's opaque pixels with the manikin's color.
                deviceColor.setColorFilter(
                    device.manikin.color.toColorInt(),
                    PorterDuff.Mode.SRC_IN
                )
                deviceNumber.text = device.manikin.number.toString()
                // A null or whitespace-only nickname falls back to the manikin's localized name.
                deviceName.text = if (device.manikin.manikinNickname.isNullOrBlank())  device.manikin.toLocalizedString(context) else device.manikin.manikinNickname
                manikinType.setImageResource(
                    when (device.manikin.manikinSizeType) {
                        Manikin.ManikinSizeType.ADULT -> R.drawable.ic_adult
                        Manikin.ManikinSizeType.CHILD -> R.drawable.ic_child
                        Manikin.ManikinSizeType.INFANT -> R.drawable.ic_infant
                        else -> R.drawable.ic_adult
                    }
                )
                overallSessionGrade.text = context.getString(R.string.user_value_overall, score)
                // Scores of 80 and up use the good color, so 80 is shown as good and 79 as bad.
                if(score >= 80) {
                    overallSessionGrade.setTextColor(context.getColor(R.color.colorDepthGood))
                } else {
                    overallSessionGrade.setTextColor(context.getColor(R.color.colorDepthBad))
                }
                // The listener is set again on every bind so a recycled row reports its current
                // device.
                deviceContainer.setOnClickListener {
                    listener.onSummaryDeviceClicked(device)
                }
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_session_device,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = devices[position]
        // Indexed by the same position as devices, so a shorter score list throws here.
        holder.bind(item, overallScores[position])
    }

    /**
     * The row count comes from devices alone; any extra scores are never shown.
     */
    override fun getItemCount() = devices.size

}

/*
 * Shows one row per session device with live CPR feedback. Callers push Summary objects into
 * liveUpdateSession, which keeps one summary per device address in deviceSummaryList and redraws
 * the list at most once per second; update only copies the ccf flag onto devices. Each bind finds
 * its device's summary by address and picks one of three displays: a hands-off timer, compression
 * rate and depth feedback, or breath volume feedback. Row taps go to the Listener.
 */
package com.quadelix.cpr.ui.session

import android.content.Context
import android.graphics.PorterDuff
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quadelix.cpr.R
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.data.SessionDevice
import com.quadelix.cpr.data.Summary
import com.quadelix.cpr.databinding.ListItemSessionDeviceLiveBinding

class SessionDeviceAdapter(
    val devices: MutableList<SessionDevice>,
    val useCCF: Boolean,
    val aedMode: Boolean,
    val listener: Listener,
    val context: Context
) : RecyclerView.Adapter<SessionDeviceAdapter.ViewHolder>() {

    /**
     * Wall-clock milliseconds of the last full redraw; because it starts at 0, the first
     * liveUpdateSession call always redraws.
     */
    private var oldTimeStamp: Long = 0
    private var disconnectedDevice : MutableList<SessionDevice> = mutableListOf()

    /**
     * Summaries that bind matches to rows by address; only liveUpdateSession adds or replaces
     * entries.
     */
    private var deviceSummaryList: MutableList<Summary> = mutableListOf()
    /**
     * Shared by every ViewHolder and overwritten at the start of each bind, so it holds only the
     * summary of the row being bound.
     */
    private var summaryForUpdate = Summary()

    interface Listener {
        fun onSessionDeviceClicked(device: SessionDevice)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ListItemSessionDeviceLiveBinding.bind(itemView)

        fun bind(device: SessionDevice) {

            // Device color
            binding.deviceColor.setColorFilter(device.manikin.color.toColorInt(), PorterDuff.Mode.SRC_IN)

            //Device manikin size
            binding.manikinType.setImageResource(when(device.manikin.manikinSizeType) {
                Manikin.ManikinSizeType.ADULT -> R.drawable.ic_adult
                Manikin.ManikinSizeType.CHILD -> R.drawable.ic_child
                Manikin.ManikinSizeType.INFANT -> R.drawable.ic_infant
                else -> R.drawable.ic_adult
            })

            //Get the summary based on device
            try {
                // first takes the earliest entry with this address; a device with no stored
                // summary yet gets an empty Summary.
                summaryForUpdate = deviceSummaryList.first { device.device.address == it.address }
            } catch (e: NoSuchElementException) {
                summaryForUpdate = Summary()
                Log.v("SessionDeviceAdapter", "deviceSummaryList does not contain device")
            }

            //Instruction to show on the device list.
            //Hands-off time
            if(summaryForUpdate.handsOffTime >= 7.0f
                && summaryForUpdate.currentCycle.breathTotal == 0
                && summaryForUpdate.airPressure.toInt() == 0
                && summaryForUpdate.currentCycle.compressionTotal > 0
                && !aedMode)
            {
                // Reached only after at least 7 seconds off the chest, with compressions done and
                // no breaths or air pressure in the cycle, outside AED mode; for example, 75.5
                // seconds splits into 1 and 15 and shows as "01:15".
                val time = summaryForUpdate.handsOffTime
                val myMinute: Int = (time / 60.0f).toInt()
                val mySecond: Int = (time % 60.0f).toInt()
                // Only the instruction is hidden here; the value and background views keep
                // whatever an earlier bind set on this holder.
                binding.deviceCurrentInstruction.visibility = View.GONE

                binding.deviceCurrentHandsOff.text = String.format("%02d:%02d", myMinute, mySecond)
                binding.deviceCurrentHandsOff.visibility = View.VISIBLE
            }

            //During compression (a compressions-only session never collects breaths)
            else if(summaryForUpdate.compressionRateRealtime > 0
                && summaryForUpdate.currentCycle.breathTotal == 0
                && (summaryForUpdate.currentCycle.collectBreath || !useCCF)
                && summaryForUpdate.airPressure.toInt() == 0
            )
            {
                // With useCCF on, this display also needs the cycle to be collecting breaths; with
                // it off, any positive realtime rate with no breaths or air pressure qualifies.
                binding.deviceCurrentHandsOff.visibility = View.GONE
                binding.valueTypePlaceholder.setText(R.string.user_value_list_item_cpm)
                val rateCPR = context.getString(
                    R.string.user_value_accuracy,
                    summaryForUpdate.compressionRateRealtime
                )
                binding.valueText.text = rateCPR
                binding.deviceCurrentActionIcon.setImageResource(R.drawable.ic_compression)

                // The checks run in order and the first match wins, so a rate outside 100–120
                // beats any depth problem: 95 per minute with a shallow depth still shows slow.
                if (summaryForUpdate.compressionRateRealtime < 100) {
                    binding.deviceCurrentInstruction.setTextColor(context.getColor(R.color.colorDepthBad))
                    binding.deviceCurrentInstruction.setText(R.string.user_value_list_item_slow)
                    containerErrorUI(false)
                } else if (summaryForUpdate.compressionRateRealtime > 120) {
                    binding.deviceCurrentInstruction.setTextColor(context.getColor(R.color.colorDepthBad))
                    binding.deviceCurrentInstruction.setText(R.string.user_value_list_item_fast)
                    containerErrorUI(false)
                } else if ((device.manikin.manikinSizeType == Manikin.ManikinSizeType.ADULT && summaryForUpdate.compressionDepth != 0f && summaryForUpdate.compressionDepth < 2)
                    || (device.manikin.manikinSizeType == Manikin.ManikinSizeType.CHILD && summaryForUpdate.compressionDepth != 0f && summaryForUpdate.compressionDepth < 1.3)
                    || (device.manikin.manikinSizeType == Manikin.ManikinSizeType.INFANT && summaryForUpdate.compressionDepth != 0f && summaryForUpdate.compressionDepth < 1.3)
                ) {
                    // Shallow needs a non-zero depth below 2 for adult or 1.3 for child and
                    // infant, so a depth of 0 skips both depth checks; for example, an adult at
                    // 1.8 is shallow and at 2.5 is deep.
                    binding.deviceCurrentInstruction.setTextColor(context.getColor(R.color.colorDepthBad))
                    binding.deviceCurrentInstruction.setText(R.string.user_value_list_item_shallow)
                    containerErrorUI(false)
                }
                else if ((device.manikin.manikinSizeType == Manikin.ManikinSizeType.ADULT && summaryForUpdate.compressionDepth > 2.4)
                    || (device.manikin.manikinSizeType == Manikin.ManikinSizeType.CHILD && summaryForUpdate.compressionDepth > 1.6)
                    || (device.manikin.manikinSizeType == Manikin.ManikinSizeType.INFANT && summaryForUpdate.compressionDepth > 1.6)
                ) {
                    binding.deviceCurrentInstruction.setTextColor(context.getColor(R.color.colorDepthBad))
                    binding.deviceCurrentInstruction.setText(R.string.user_value_list_item_deep)
                    containerErrorUI(false)
                }
                else if(summaryForUpdate.currentCompression != null && summaryForUpdate.currentCompression!!.shallow)
                {
                    // Failed recoil comes from the current compression's shallow flag and sets
                    // only the main background, so valueContainer keeps its previous background.
                    binding.deviceCurrentInstruction.setTextColor(context.getColor(R.color.colorDepthBad))
                    binding.deviceCurrentInstruction.setText(R.string.user_value_list_item_failed_recoil)
                    binding.deviceCurrentInstruction.visibility = View.VISIBLE
                    binding.mainContainer.setBackgroundResource(R.drawable.session_device_item_selector_bad)
                }
                else {
                    // The good color set here is replaced by colorText inside
                    // containerErrorUI(true).
                    binding.deviceCurrentInstruction.setTextColor(context.getColor(R.color.colorDepthGood))
                    binding.deviceCurrentInstruction.setText(R.string.user_value_list_item_good)
                    containerErrorUI(true)
                }
            }

            //During breaths
            else if ((summaryForUpdate.currentCycle.collectBreath || summaryForUpdate.oneShotCollectBreath) && summaryForUpdate.airPressure > 1)
            {
                // The breath display needs airPressure above 1 while a breath is being collected,
                // either for the cycle or as a one-off; it is checked after the hands-off and
                // compression displays, so it shows only when neither of those applied.
                binding.deviceCurrentHandsOff.visibility = View.GONE
                binding.valueTypePlaceholder.setText(R.string.general_ml)
                val airVent = context.getString(
                    R.string.user_value_accuracy,
                    summaryForUpdate.airPressure
                )
                binding.valueText.text = airVent
                binding.deviceCurrentActionIcon.setImageResource(R.drawable.ic_breath)

                // Volume bounds are 400–600 for adult and child and 20–60 for infant; for example,
                // an adult at 350 gets more breath and an infant at 65 gets less breath.
                if ((device.manikin.manikinSizeType == Manikin.ManikinSizeType.ADULT && summaryForUpdate.airPressure < 400)
                    || (device.manikin.manikinSizeType == Manikin.ManikinSizeType.CHILD && summaryForUpdate.airPressure < 400)
                    || (device.manikin.manikinSizeType == Manikin.ManikinSizeType.INFANT && summaryForUpdate.airPressure < 20))
                {
                    binding.deviceCurrentInstruction.setTextColor(context.getColor(R.color.colorDepthBad))
                    binding.deviceCurrentInstruction.setText(R.string.user_value_list_item_more_breath)
                    containerErrorUI(false)
                }
                else if ((device.manikin.manikinSizeType == Manikin.ManikinSizeType.ADULT && summaryForUpdate.airPressure > 600)
                    || (device.manikin.manikinSizeType == Manikin.ManikinSizeType.CHILD && summaryForUpdate.airPressure > 600)
                    || (device.manikin.manikinSizeType == Manikin.ManikinSizeType.INFANT && summaryForUpdate.airPressure > 60))
                {
                    binding.deviceCurrentInstruction.setTextColor(context.getColor(R.color.colorDepthBad))
                    binding.deviceCurrentInstruction.setText(R.string.user_value_list_item_less_breath)
                    containerErrorUI(false)
                }
                else {
                    binding.deviceCurrentInstruction.setTextColor(context.getColor(R.color.colorDepthGood))
                    binding.deviceCurrentInstruction.setText(R.string.user_value_list_item_good)
                    containerErrorUI(true)
                }
            }

            // Device Number
            binding.deviceNumber.text = device.manikin.number.toString()
            // Device Nickname
            binding.deviceName.text = if (device.manikin.manikinNickname.isNullOrBlank())
                // A null or blank nickname falls back to the manikin's localized name.
                device.manikin.toLocalizedString(context)
            else
                device.manikin.manikinNickname
            // Click callback
            binding.deviceContainer.setOnClickListener {
                // The listener is set again on each bind so that it captures the device now shown
                // in this recycled holder.
                listener.onSessionDeviceClicked(device)
            }
        }

        /**
         * Sets the row and value backgrounds and always makes the instruction visible; its text
         * color overrides whatever the caller set, with colorDepthBad for errors and colorText
         * otherwise.
         */
        private fun containerErrorUI(noErrors : Boolean){

            if(!noErrors){
                binding.mainContainer.setBackgroundResource(R.drawable.session_device_item_selector_bad)
                binding.valueContainer.setBackgroundResource(R.drawable.ic_rounded_rectangle_hands_off)
                binding.deviceCurrentInstruction.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorDepthBad))
                binding.deviceCurrentInstruction.visibility = View.VISIBLE
            } else {
                binding.mainContainer.setBackgroundResource(R.drawable.session_device_item_selector)
                binding.valueContainer.setBackgroundResource(R.drawable.ic_rounded_rectangle)
                binding.deviceCurrentInstruction.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorText))
                binding.deviceCurrentInstruction.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_session_device_live, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(devices[position])
    }

    override fun getItemCount(): Int = devices.size


    /**
     * Copies each summary's ccf onto the matching device and redraws just that row; nothing
     * changes when useCCF is off, when ccf already matches, or for addresses not in devices.
     */
    fun update(summaries: List<Summary>) {

        summaries.forEach { summary ->
            val index = devices.indexOfFirst {
                it.device.address == summary.address
            }
            if (index != -1) {
                val device = devices[index]
                if (useCCF && device.ccf != summary.ccf) {
                    device.ccf = summary.ccf
                    devices[index] = device
                    notifyItemChanged(index)
                }
            }
        }
    }



    /**
     * Stores a summary for a known device and may redraw; a summary with an unknown address is not
     * stored but can still trigger the throttled redraw.
     */
    fun liveUpdateSession(deviceSummary: Summary) {

        var indexOfUpdatedDevice: Int = devices.indexOfFirst { deviceSummary.address == it.device.address }

        if (devices.any { it.device.address == deviceSummary.address }) {

            // contains compares with Summary equality, not by address, so a summary equal to none
            // stored takes the insert path even when its address is already present.
            if (deviceSummaryList.contains(deviceSummary)) {

                // replace device summary in list to get up to date device summary.
                deviceSummaryList.replaceAll { item ->
                    if (item.address != deviceSummary.address)
                        item
                    else
                        deviceSummary
                }

            }
            else
            {
                // Inserts at the device's position in devices, or at the end when the list is
                // shorter. Summaries for addresses not in devices are dropped.
                if (indexOfUpdatedDevice != -1) {
                    // For example, a device at index 3 with two stored summaries is inserted at
                    // index 2.
                    deviceSummaryList.add(minOf(indexOfUpdatedDevice, deviceSummaryList.size), deviceSummary)
                }
            }
        }

        //Notify dataset change at most once per second
        val time = System.currentTimeMillis()

        // After a redraw at time t, a call at t+800 ms only stores its summary, and a call at
        // t+1200 ms redraws every row with all summaries stored so far.
        if(time > oldTimeStamp + 1000) {
            oldTimeStamp = time

            notifyDataSetChanged()
        }
    }

    /**
     * Adds the device to disconnectedDevice and redraws every row at once, without the one-second
     * throttle.
     */
    fun devicesDisconnected(sessionDevice: SessionDevice) {
        disconnectedDevice.add(sessionDevice)

        notifyDataSetChanged()
    }


}

package com.quadelix.cpr.ble

import androidx.recyclerview.widget.DiffUtil
import com.quadelix.cpr.data.ManikinDevice

/**
 * Rows are the same item when they hold the same device (equal by address); their contents are
 * the same when selection, manikin and device all match.
 */
class DeviceDiffCallback : DiffUtil.ItemCallback<ManikinDevice>() {
    override fun areItemsTheSame(oldItem: ManikinDevice, newItem: ManikinDevice): Boolean =
        oldItem.device == newItem.device

    override fun areContentsTheSame(oldItem: ManikinDevice, newItem: ManikinDevice): Boolean =
        oldItem == newItem
}

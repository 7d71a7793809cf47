/*
 * Shows Device rows in a RecyclerView and reports taps and writes to a Listener. A bound row sends
 * read taps only when it is readable, and enables its input and button only when it is writeable.
 * A write is parsed as text or as an Int according to the string flag, saved to the row's
 * writtenValue, and then passed to the matching listener overload. Incoming values come through
 * update, which finds the row by name and redraws it only when the value changed.
 */
package com.quadelix.cpr.ui.device

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quadelix.cpr.R
import com.quadelix.cpr.databinding.ListItemDeviceCharacteristicBinding

class DeviceAdapter(
    val devices: MutableList<Device>,
    val listener: Listener
) : RecyclerView.Adapter<DeviceAdapter.ViewHolder>() {

    interface Listener {
        fun onDeviceCharacteristicClicked(device: Device)
        fun onDeviceCharacteristicWritten(device: Device, value: Int)
        fun onDeviceCharacteristicWritten(device: Device, value: String)
    }

    inner class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binds once per holder, so later rebinding only replaces the contents.
         */
        private val binding = ListItemDeviceCharacteristicBinding.bind(itemView)
        fun bind(device: Device) {
            binding.characteristicName.text = device.name
            binding.characteristicValue.text = device.value

            binding.writeValue.isEnabled = device.writeable
            binding.writeButton.isEnabled = device.writeable

            // Restores the last written text, because recycled views still hold whatever the
            // previous row typed.
            binding.writeValue.setText(device.writtenValue)

            if (device.readable) {
                binding.root.setOnClickListener {
                    listener.onDeviceCharacteristicClicked(device)
                }
            } else {
                // Clears the listener, because a recycled view may still carry a click handler
                // from a readable row.
                binding.root.setOnClickListener(null)
            }

            // This reflects device.writeable, which was applied to the button just above.
            if (binding.writeButton.isEnabled) {
                binding.writeButton.setOnClickListener {
                    if (device.string) {
                        val writtenValue = binding.writeValue.text.toString()
                        // Saves the input before notifying the listener, so a later rebind shows
                        // what was sent.
                        updateWrittenValue(device.name, writtenValue)
                        listener.onDeviceCharacteristicWritten(device, writtenValue)
                    } else {
                        // Input that does not parse as an Int, such as "12a", makes the click do
                        // nothing. Input of "042" becomes 42, and "42" is what gets stored and
                        // sent.
                        val writtenValue = binding.writeValue.text.toString().toIntOrNull()
                        if (writtenValue != null) {
                            updateWrittenValue(device.name, writtenValue.toString())
                            listener.onDeviceCharacteristicWritten(device, writtenValue)
                        }
                    }
                }
            } else {
                binding.writeButton.setOnClickListener(null)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_device_characteristic, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(devices[position])
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    fun update(name: String, value: String) {
        // Takes the first row with a matching name, so any later duplicate is never updated.
        val index = devices.indexOfFirst {
            return@indexOfFirst it.name == name
        }
        if (index != -1) {
            val device = devices[index]
            // Skips unchanged values, so repeated identical readings cause no row redraw.
            if (device.value != value) {
                device.value = value
                devices[index] = device
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Finds the row by name like update does, but calls no notifyItemChanged, so the input field
     * keeps the user's text until the row is rebound.
     */
    private fun updateWrittenValue(name: String, value: String) {
        val index = devices.indexOfFirst {
            return@indexOfFirst it.name == name
        }
        if (index != -1) {
            val device = devices[index].apply {
                writtenValue = value
            }
            devices[index] = device
        }
    }

}

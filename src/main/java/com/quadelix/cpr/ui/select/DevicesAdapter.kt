/*
 * Keeps the Bluetooth manikin devices reported by DevicesLiveData in two address-keyed maps, one
 * for devices whose manikin info is valid and one for those still pending, and feeds their merged,
 * name-sorted list to the ListAdapter. New devices from the observer trigger
 * listener.getManikinInfo, and onManikinInfo files each answer into one of the maps before the
 * list is submitted again. After each list is committed, onCurrentListChanged reports it to the
 * listener. Rows bind in one of two ways: valid rows toggle their selection and open the shared
 * popup, while pending rows only report clicks.
 */
package com.quadelix.cpr.ui.select

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quadelix.cpr.R
import com.quadelix.cpr.ble.DeviceDiffCallback
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.data.ManikinDevice
import com.quadelix.cpr.databinding.ListItemDeviceBinding

@Suppress("RedundantOverride", "PrivatePropertyName")
class DevicesAdapter(
    activity: AppCompatActivity,
    devicesLiveData: DevicesLiveData,
    val listener: DevicesListener,
    val context: Context
) :
    ListAdapter<ManikinDevice, DevicesAdapter.ViewHolder>(DIFFER) {
    companion object {
        private val DIFFER = DeviceDiffCallback()
    }

    /**
     * Created once in onCreateViewHolder and shared by every row, so only one row can show it at a
     * time.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Pending entries keyed by Bluetooth address. onManikinInfo adds an address here only when it
     * is not already in devicesWithManikin.
     */
    private val devicesWithoutManikin: MutableMap<String, ManikinDevice> = mutableMapOf()
    private val devicesWithManikin: MutableMap<String, ManikinDevice> = mutableMapOf()
    /**
     * Adapter position of the row whose popup is open, or -1 when none is open.
     */
    private var openPopupWindowPosition = -1

    init {
        // Ids come from getItemId, which uses each item's hashCode.
        setHasStableIds(true)
        devicesLiveData.observe(activity) {
            if (it != null) {

                // The new flag comes from DevicesLiveData.deviceDiscovered, so each device is
                // asked for its manikin info on the scan that first found it.
                it.filter { device -> device.new }.forEach {device -> listener.getManikinInfo(device) }
            }

            // Only addresses already in one of the maps are touched, and unknown ones wait for
            // onManikinInfo. Each known entry is rebuilt from its stored values, and a pending
            // entry whose manikin is now valid moves to devicesWithManikin.
            it?.forEach {
                val deviceWithoutManikin = devicesWithoutManikin[it.address]
                if (deviceWithoutManikin != null) {
                    if (deviceWithoutManikin.manikin.isValid()) {
                        devicesWithoutManikin.remove(it.address)
                        devicesWithManikin[it.address] =
                            ManikinDevice(
                                deviceWithoutManikin.selected,
                                deviceWithoutManikin.manikin,
                                deviceWithoutManikin.device
                            )
                    } else {
                        devicesWithoutManikin[it.address] =
                            ManikinDevice(
                                deviceWithoutManikin.selected,
                                deviceWithoutManikin.manikin,
                                deviceWithoutManikin.device
                            )
                    }
                } else {
                    val deviceWithManikin = devicesWithManikin[it.address]
                    if (deviceWithManikin != null) {
                        devicesWithManikin[it.address] =
                            ManikinDevice(
                                deviceWithManikin.selected,
                                deviceWithManikin.manikin,
                                deviceWithManikin.device
                            )
                    }
                }
            }

            // An empty merged list is submitted as null, which clears the RecyclerView.
            submitList(devices.ifEmpty { null })
        }
    }

    interface DevicesListener {
        fun selectionStateChanged(selections: Boolean)
        fun onDeviceSelectionChanges(device: DiscoveredBluetoothDevice, selected: Boolean)
        fun onDeviceListUpdated(devices: List<ManikinDevice>)

        fun onDeviceClicked(device: ManikinDevice)

        fun getManikin(device: DiscoveredBluetoothDevice): Manikin?

        fun getManikinInfo(device: DiscoveredBluetoothDevice)
    }

    /**
     * Rebuilt on every read, with pending and valid entries together, sorted by the manikin's
     * localized text. sortedBy is stable, so ties keep pending entries ahead of valid ones.
     */
    private val devices: List<ManikinDevice>
        get() {
            val list = devicesWithoutManikin.map { it.value }.toMutableList()
            list += devicesWithManikin.map { it.value }
            return list.sortedBy {
                it.manikin.toLocalizedString(context)
            }
        }

    /**
     * Only valid entries can count as selected, in the insertion order of the map.
     */
    fun getSelected(): ArrayList<ManikinDevice> {
        val list = arrayListOf<ManikinDevice>()
        devicesWithManikin.map { it.value }.forEach {
            if (it.selected) {
                list += it
            }
        }

        return list
    }

    fun dismiss() {
        // The position is reset only when a popup that is showing gets closed.
        if (popupWindow != null && popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            openPopupWindowPosition = -1
        }
    }

    fun clear() {
        devicesWithManikin.clear()
        devicesWithoutManikin.clear()
        // notifyDataSetChanged forces a redraw on top of the async null submit.
        submitList(null)
        notifyDataSetChanged()
    }

    /**
     * Cases: a valid answer for a pending address moves that same object to devicesWithManikin
     * with the new manikin. A valid answer for an unknown address adds an unselected entry. A
     * valid answer for an address that is already valid is ignored. An invalid answer never
     * touches a valid entry.
     */
    fun onManikinInfo(device: DiscoveredBluetoothDevice, manikin: Manikin) {
        if (manikin.isValid()) {
            devicesWithoutManikin.remove(device.address)?.apply {
                this.manikin = manikin
                devicesWithManikin[device.address] = this
            } ?: run {
                if (devicesWithManikin[device.address] == null) {
                    devicesWithManikin[device.address] =
                        ManikinDevice(
                            false,
                            manikin,
                            device
                        )
                }
            }
        } else {
            // An invalid answer updates an entry that is already pending or adds a new pending one.
            devicesWithoutManikin[device.address]?.apply {
                this.manikin = manikin
                devicesWithoutManikin[device.address] = this
            } ?: run {
                if (devicesWithManikin[device.address] == null) {
                    devicesWithoutManikin[device.address] =
                        ManikinDevice(
                            false,
                            manikin,
                            device
                        )
                }
            }
        }

        // Submits a fresh sorted list even when no map changed.
        submitList(devices)
    }

    override fun onCurrentListChanged(
        previousList: MutableList<ManikinDevice>,
        currentList: MutableList<ManikinDevice>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Called with each list the differ commits, so the listener sees the order and content
        // shown on screen.
        listener.onDeviceListUpdated(currentList)
    }

    @Suppress("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (popupWindow == null) {
            // The popup content is inflated against the first parent but not attached to it.
            popupWindow =
                PopupWindow(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.popup_window_change_identifier,
                            parent,
                            false
                        ),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        }

        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_device, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Ids stay stable only while the item's hashCode does.
     */
    override fun getItemId(position: Int) = getItem(position).hashCode().toLong()

    inner class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val binding = ListItemDeviceBinding.bind(view)

        fun bind(position: Int) {
            val device = getItem(position)

            // Maps RSSI linearly so that -127 gives 0 and +20 gives 100. For example, an RSSI of
            // -60 gives 67 × 100 / 147 ≈ 45.6, shown as level 45.
            val strength = (127.0f + device.device.rssi) * 100.0f / 147.0f

            // The device name is matched case-insensitively, and a null name falls to ADULT. The
            // size type is written into the manikin during bind and picks the label used for
            // pending rows.
            if ((device.device.name?.contains("PRO INFANT", true) == true)) {
                device.manikin.manikinSizeType = Manikin.ManikinSizeType.INFANT
                binding.deviceType.setImageResource(R.drawable.ic_infant)
            } else if ((device.device.name?.contains("PRO CHILD", true) == true)) {
                device.manikin.manikinSizeType = Manikin.ManikinSizeType.CHILD
                binding.deviceType.setImageResource(R.drawable.ic_child)
            } else {
                device.manikin.manikinSizeType = Manikin.ManikinSizeType.ADULT
                binding.deviceType.setImageResource(R.drawable.ic_adult)
            }

            if (device.manikin.isValid()) {
                binding.container.background =
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.device_item_selector
                    )
                binding.deviceColor.setColorFilter(
                    device.manikin.color.toColorInt(),
                    PorterDuff.Mode.SRC_IN
                )

                binding.root.isSelected = device.selected

                if (device.selected) {
                    binding.deviceSelectedCheck.visibility = View.VISIBLE
                } else {
                    binding.deviceSelectedCheck.visibility = View.GONE
                }

                binding.deviceNumber.text = device.manikin.number.toString()
                // The nickname is shown unless it is null or blank, in which case the localized
                // manikin text is used.
                binding.deviceName.text = if (device.manikin.manikinNickname == null || device.manikin.manikinNickname?.isBlank() == true) device.manikin.toLocalizedString(context) else device.manikin.manikinNickname

                binding.deviceContainer.setOnClickListener {
                    // Captured before the toggle so the change from no selection to some selection
                    // can be detected.
                    val originallyEmpty = getSelected().isEmpty()
                    // Mutates the listed item itself, then writes it back so getSelected sees it.
                    device.selected = !device.selected
                    binding.root.isSelected = device.selected
                    devicesWithManikin[device.device.address] = device

                    if (device.selected) {
                        binding.deviceSelectedCheck.visibility = View.VISIBLE
                    } else {
                        binding.deviceSelectedCheck.visibility = View.GONE
                    }

                    val nowEmpty = getSelected().isEmpty()

                    // This is true only when emptiness changed. For example, with nothing
                    // selected, a tap gives originallyEmpty true and nowEmpty false, so
                    // selectionStateChanged(true) is called. Deselecting the last item gives
                    // false.
                    if (!originallyEmpty != !nowEmpty) {
                        listener.selectionStateChanged(originallyEmpty)
                    }

                    listener.onDeviceSelectionChanges(device.device, device.selected)
                }

                binding.dots.visibility = View.VISIBLE
                binding.dots.setOnClickListener {
                    val window = popupWindow

                    if (window != null) {
                        // Since -1 never equals a real position, this means another row or no row
                        // is open. The position is the one captured at bind time.
                        if (openPopupWindowPosition == -1 || openPopupWindowPosition != position) {
                            dismiss()
                            // The handler is replaced on every show so a popup click acts on the
                            // row that opened it.
                            window.contentView.setOnClickListener {
                                listener.onDeviceClicked(device)
                                dismiss()
                            }

                            window.showAsDropDown(
                                binding.dots,
                                -1 * window.width,
                                0
                            )
                            openPopupWindowPosition = position
                        } else if (openPopupWindowPosition == position) {
                            // Tapping the same row's dots again closes the popup.
                            dismiss()
                        }
                    }
                }
            } else {
                binding.container.background =
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.device_item_not_configured
                    )
                binding.deviceColor.setColorFilter(
                    Color.rgb(205, 205, 207),
                    PorterDuff.Mode.SRC_IN
                )

                // Pending rows never show as selected, whatever their selected flag.
                binding.root.isSelected = false
                binding.deviceSelectedCheck.visibility = View.GONE

                // Pending rows always show the number 1.
                binding.deviceNumber.text = "1"

                binding.deviceName.text = when (device.manikin.manikinSizeType) {
                    Manikin.ManikinSizeType.CHILD -> itemView.context.getString(R.string.select_new_child_manikin)
                    Manikin.ManikinSizeType.INFANT -> itemView.context.getString(R.string.select_new_infant_manikin)
                    else -> itemView.context.getString(R.string.select_new_manikin)
                }

                binding.deviceFirmwareNotice.visibility = View.GONE

                // A click on a pending row only reports the device and never toggles selection.
                binding.deviceContainer.setOnClickListener {
                    listener.onDeviceClicked(device)
                }

                binding.dots.visibility = View.GONE
                // The listener is cleared so a recycled holder does not keep an earlier valid
                // row's popup action.
                binding.dots.setOnClickListener(null)
            }

            // Drawable level taken from the truncated strength value.
            binding.rssi.setImageLevel(strength.toInt())
        }
    }

}

package com.quadelix.cpr.ble

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable
import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * A device seen by the scanner, with its latest scan result. Two instances are equal when they
 * have the same address.
 */
class DiscoveredBluetoothDevice : Parcelable {
    val device: BluetoothDevice
    var scanResult: ScanResult? = null
        private set
    var name: String? = null
        private set
    var rssi: Int = 0
        private set

    /** True while the device has just been added to the list and not yet looked up. */
    var new: Boolean = false
        private set

    val address: String
        get() = device.address

    /** Devices of the newer generation advertise one of these names. */
    val newFw: Boolean
        get() = NEW_FW_NAMES.any { name?.contains(it, true) == true }

    constructor(scanResult: ScanResult) {
        device = scanResult.device
        update(scanResult, true)
    }

    private constructor(parcel: Parcel) {
        device = parcel.readParcelable(BluetoothDevice::class.java.classLoader)!!
        scanResult = parcel.readParcelable(ScanResult::class.java.classLoader)
        name = parcel.readString()
        rssi = parcel.readInt()
        new = parcel.readBoolean()
    }

    /**
     * Takes the name and signal of the given [scanResult]; [new] marks a device just added.
     */
    fun update(scanResult: ScanResult, new: Boolean) {
        this.scanResult = scanResult
        name = scanResult.scanRecord?.deviceName ?: device.name
        rssi = scanResult.rssi
        this.new = new
    }

    fun matches(scanResult: ScanResult): Boolean = device.address == scanResult.device.address

    override fun hashCode(): Int = device.address.hashCode()

    override fun equals(other: Any?): Boolean =
        other is DiscoveredBluetoothDevice && device.address == other.device.address

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(device, flags)
        parcel.writeParcelable(scanResult, flags)
        parcel.writeString(name)
        parcel.writeInt(rssi)
        parcel.writeBoolean(new)
    }

    override fun describeContents(): Int = 0

    companion object {
        private val NEW_FW_NAMES = listOf("PRO ADULT", "PRO CHILD", "PRO INFANT")

        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoveredBluetoothDevice> {
            override fun createFromParcel(parcel: Parcel) = DiscoveredBluetoothDevice(parcel)
            override fun newArray(size: Int) = arrayOfNulls<DiscoveredBluetoothDevice>(size)
        }
    }
}

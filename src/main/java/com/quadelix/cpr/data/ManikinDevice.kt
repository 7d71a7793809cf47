/*
 * Pairs a manikin with the discovered Bluetooth device it belongs to plus a selection flag, and
 * makes the trio parcelable so it can pass between Android components. The parcel constructor and
 * writeToParcel must keep the same field order: the flag as a byte, then the manikin, then the
 * device.
 */
package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice

data class ManikinDevice(var selected: Boolean, var manikin: Manikin, var device: DiscoveredBluetoothDevice) :
    Parcelable {
    /**
     * A null nested parcelable throws IllegalArgumentException instead of building an object with
     * missing fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(Manikin::class.java.classLoader) ?: throw IllegalArgumentException(),
        parcel.readParcelable(DiscoveredBluetoothDevice::class.java.classLoader)
            ?: throw IllegalArgumentException()
    )

    override fun toString(): String {
        return "selected: $selected, manikin: $manikin, device: ${device.address}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (selected) 1.toByte() else 0.toByte())
        parcel.writeParcelable(manikin, flags)
        parcel.writeParcelable(device, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The selected flag takes part, so toggling it makes two otherwise identical entries unequal.
     * The manikin comparison uses Manikin.equals, which ignores the nickname.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ManikinDevice) return false

        if (selected != other.selected) return false
        if (manikin != other.manikin) return false
        if (device != other.device) return false

        return true
    }

    override fun hashCode(): Int {
        var result = selected.hashCode()
        result = 31 * result + manikin.hashCode()
        result = 31 * result + device.hashCode()
        return result
    }

    /**
     * The companion is named CREATOR so that it serves as the static creator field Android looks
     * up when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ManikinDevice> {
        override fun createFromParcel(parcel: Parcel): ManikinDevice {
            return ManikinDevice(parcel)
        }

        override fun newArray(size: Int): Array<ManikinDevice?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Pairs a manikin with its discovered Bluetooth device, a ccf value and an optional starting
 * compression count, and makes them Parcelable so they can travel in SessionConfig's device list.
 */
package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice

data class SessionDevice(
        var manikin: Manikin,
        var device: DiscoveredBluetoothDevice,
        var ccf: Float,
        var startingCompressionCount: Int?
        ) : Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them; a missing manikin or device throws
     * IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(Manikin::class.java.classLoader) ?: throw IllegalArgumentException(),
            parcel.readParcelable(DiscoveredBluetoothDevice::class.java.classLoader) ?: throw IllegalArgumentException(),
            parcel.readFloat(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(manikin, flags)
        parcel.writeParcelable(device, flags)
        parcel.writeFloat(ccf)
        // A null count is written as 0, so it reads back as 0 rather than null.
        parcel.writeInt(startingCompressionCount ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SessionDevice> {
        override fun createFromParcel(parcel: Parcel): SessionDevice {
            return SessionDevice(parcel)
        }

        override fun newArray(size: Int): Array<SessionDevice?> {
            return arrayOfNulls(size)
        }
    }
}

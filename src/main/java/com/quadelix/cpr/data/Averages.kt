package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Running averages and accuracies of one device in a session. Accuracies are whole percents;
 * depth is in inches, volume in millilitres and hands-off time in seconds.
 */
data class Averages(
    var compressionRate: Int = 0,
    var compressionRateAccuracy: Int = 0,
    var compressionAverageDepth: Float = 0f,
    var compressionDepthAccuracy: Int = 0,
    var compressionAverageRecoil: Int = 0,
    var compressionRecoilAccuracy: Int = 0,
    var breathAverageVolume: Int = 0,
    var breathVolumeAccuracy: Int = 0,
    var breathAverageHandsOffTime: Float = 0f
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(compressionRate)
        parcel.writeInt(compressionRateAccuracy)
        parcel.writeFloat(compressionAverageDepth)
        parcel.writeInt(compressionDepthAccuracy)
        parcel.writeInt(compressionAverageRecoil)
        parcel.writeInt(compressionRecoilAccuracy)
        parcel.writeInt(breathAverageVolume)
        parcel.writeInt(breathVolumeAccuracy)
        parcel.writeFloat(breathAverageHandsOffTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True when any accuracy is at or under its SessionSummary threshold, the same test the
     * averages screen uses to mark a metric bad.
     */
    fun anyAccuracyBad(): Boolean {
        return compressionRateAccuracy <= SessionSummary.THRESHOLD_COMPRESSION_RATE_ACCURACY ||
            compressionDepthAccuracy <= SessionSummary.THRESHOLD_COMPRESSION_DEPTH_ACCURACY ||
            compressionRecoilAccuracy <= SessionSummary.THRESHOLD_COMPRESSION_RECOIL_ACCURACY ||
            breathVolumeAccuracy <= SessionSummary.THRESHOLD_BREATH_VOLUME_ACCURACY
    }

    companion object CREATOR : Parcelable.Creator<Averages> {
        override fun createFromParcel(parcel: Parcel): Averages {
            return Averages(parcel)
        }

        override fun newArray(size: Int): Array<Averages?> {
            return arrayOfNulls(size)
        }
    }
}

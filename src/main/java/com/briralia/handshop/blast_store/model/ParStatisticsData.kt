/*
 * Holds six Int counts, video and picture variants of usable, used and total, and moves them
 * through an Android Parcel. Because every field is an Int, reordering either side would not fail
 * but would silently put one count into another field.
 */
package com.briralia.handshop.blast_store.model

import android.os.Parcel
import android.os.Parcelable
import com.briralia.handshop.modle.JsonObject

data class ParStatisticsData(
    val usableNum: Int = 0,
    val usedNum: Int = 0,
    val totalVideoNum: Int = 0,
    val usablePicNum: Int = 0,
    val usedPicNum: Int = 0,
    val totalPicNum: Int = 0
) : JsonObject, Parcelable {

    companion object CREATOR : Parcelable.Creator<ParStatisticsData> {
        override fun createFromParcel(parcel: Parcel): ParStatisticsData {
            return ParStatisticsData(parcel)
        }

        override fun newArray(size: Int): Array<ParStatisticsData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Values arrive in declaration order, matching writeToParcel: the first int read becomes
     * usableNum, the last becomes totalPicNum.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(usableNum)
        parcel.writeInt(usedNum)
        parcel.writeInt(totalVideoNum)
        parcel.writeInt(usablePicNum)
        parcel.writeInt(usedPicNum)
        parcel.writeInt(totalPicNum)
    }

    override fun describeContents(): Int {
        return 0
    }
}

/*
 * Carries the staff share flag and its shops both as JSON and through a Parcel; the int is written
 * before the shop list, the parcel constructor reads them back in that order, and each shop is
 * rebuilt with Shop.CREATOR.
 */
package com.briralia.handshop.blast_store.model

import android.os.Parcel
import android.os.Parcelable
import com.briralia.handshop.modle.JsonObject

/** Whether the staff store-code share is on, and the shops it covers. */
data class StaffBlastStoreModel(
    val enabled: Int = 0,
    val shops: List<Shop> = emptyList()
) : JsonObject, Parcelable {
    /**
     * A null list from createTypedArrayList becomes an empty list.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.createTypedArrayList(Shop.CREATOR) ?: emptyList())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(enabled)
        parcel.writeTypedList(shops)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StaffBlastStoreModel> {
        override fun createFromParcel(parcel: Parcel) = StaffBlastStoreModel(parcel)
        override fun newArray(size: Int): Array<StaffBlastStoreModel?> = arrayOfNulls(size)
    }
}

/*
 * Carries a shop's org id, name and logo both as JSON and through an Android Parcel, where the
 * parcel constructor must read the fields in the order writeToParcel writes them: the long first,
 * then the two strings.
 */
package com.briralia.handshop.blast_store.model

import android.os.Parcel
import android.os.Parcelable
import com.briralia.handshop.modle.JsonObject

/** A shop a staff member may promote (from shopCodeStaffPublish). */
data class Shop(
    val orgId: Long = 0,
    val orgName: String = "",
    val orgLogo: String = ""
) : JsonObject, Parcelable {
    /**
     * A null string read from the parcel becomes an empty string.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString() ?: "", parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orgId)
        parcel.writeString(orgName)
        parcel.writeString(orgLogo)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Shop> {
        override fun createFromParcel(parcel: Parcel) = Shop(parcel)
        override fun newArray(size: Int): Array<Shop?> = arrayOfNulls(size)
    }
}

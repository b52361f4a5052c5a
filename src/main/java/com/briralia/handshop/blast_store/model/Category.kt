/*
 * Carries one category record (id, name, three counts and a selected flag that defaults to 1) and
 * moves it through an Android Parcel. writeToParcel and the Parcel constructor handle the same six
 * fields in the same order, so a change to one must be mirrored in the other.
 */
package com.briralia.handshop.blast_store.model

import android.os.Parcel
import android.os.Parcelable
import com.briralia.handshop.modle.JsonObject

data class Category(
    val id: Long = 0,
    val category: String = "",
    val scriptNum: Int = 0,
    val total: Int = 0,
    val usableNum: Int = 0,
    var selected: Int = 1 //是否选中
) : JsonObject, Parcelable {

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in the order writeToParcel wrote; the !! throws if the parcel holds a null string in
     * the name slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(category)
        parcel.writeInt(scriptNum)
        parcel.writeInt(total)
        parcel.writeInt(usableNum)
        parcel.writeInt(selected)
    }

    override fun describeContents(): Int {
        return 0
    }
}

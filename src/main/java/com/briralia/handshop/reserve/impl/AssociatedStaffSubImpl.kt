/*
 * Passes a reservation's related staff through a Parcel as one JSON string: writeToParcel
 * serialises the whole object with HttpApiService.mapper, and CREATOR reads it back with the same
 * mapper.
 */
package com.briralia.handshop.reserve.impl

import android.os.Parcel
import android.os.Parcelable
import com.briralia.handshop.http.HttpApiService

/** The staff related to a reservation, handed to the associate-staff web page. Parcelled as its JSON. */
class AssociatedStaffSubImpl : Parcelable {
    var staffList: ArrayList<Staff>? = null

    class Staff {
        var staffId: Long? = null
        var name: String? = null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(HttpApiService.mapper.writeValueAsString(this))

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AssociatedStaffSubImpl> {
            // Reads back the one string that writeToParcel wrote, so both sides must use the same
            // mapper settings.
            override fun createFromParcel(source: Parcel): AssociatedStaffSubImpl =
                HttpApiService.mapper.readValue(source.readString(), AssociatedStaffSubImpl::class.java)

            override fun newArray(size: Int) = arrayOfNulls<AssociatedStaffSubImpl>(size)
        }
    }
}

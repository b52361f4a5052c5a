package com.briralia.handshop.module.red_envelope_inviter.model

import android.os.Parcel
import android.os.Parcelable
import com.briralia.handshop.modle.JsonObject

/** Parcels a model as its JSON; the parts of [ClerkReviewResp] use it. */
abstract class JsonParcelable : JsonObject, Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(modelJson.writeValueAsString(this))
    override fun describeContents() = 0

    class Creator<T>(private val clazz: Class<T>) : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = modelJson.readValue(source.readString(), clazz)
        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int) = java.lang.reflect.Array.newInstance(clazz, size) as Array<T>
    }
}

/** The work an expert submitted for an order. */
data class OpusInfo(val opusId: Long = 0, val title: String = "", val coverImage: String = "", val playNum: Long = 0) : JsonParcelable() {
    companion object { @JvmField val CREATOR = Creator(OpusInfo::class.java) }
}

/** The red packet an order belongs to. */
data class RedPacketInfo(val redId: String = "", val title: String = "", val amount: Long = 0) : JsonParcelable() {
    companion object { @JvmField val CREATOR = Creator(RedPacketInfo::class.java) }
}

/** The expert who took the order. */
data class UserInfo(val userId: Long = 0, val nickName: String = "", val fansNum: Long = 0) : JsonParcelable() {
    companion object { @JvmField val CREATOR = Creator(UserInfo::class.java) }
}

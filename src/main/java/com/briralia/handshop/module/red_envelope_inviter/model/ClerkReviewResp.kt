/*
 * Carries one clerk review record and implements Parcelable by hand so it can be passed in Android
 * parcels. writeToParcel writes the fields in declaration order, with a 0 or 1 presence flag
 * before each nullable one. CREATOR reads them back in exactly that order and hands nested objects
 * to their own CREATORs.
 */
package com.briralia.handshop.module.red_envelope_inviter.model

import android.os.Parcel
import android.os.Parcelable
import com.briralia.handshop.modle.JsonObject

data class ClerkReviewResp(
    val checkLimitTime: String = "",
    val createTime: Long? = null,
    val opusInfo: OpusInfo?  = null,
    val orderRecordId: Long? = null,
    val redPacketInfo: RedPacketInfo? = null,
    val userInfo: UserInfo? = null
) : JsonObject, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.checkLimitTime)
        // Flag 0 means null and nothing follows; flag 1 means the value comes next.
        if (this.createTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.createTime)
        }
        if (this.opusInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Nested objects write into the same parcel, so their read order must match what they
            // write.
            this.opusInfo.writeToParcel(dest, flags)
        }
        if (this.orderRecordId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.orderRecordId)
        }
        if (this.redPacketInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.redPacketInfo.writeToParcel(dest, flags)
        }
        if (this.userInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.userInfo.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClerkReviewResp> = object : Parcelable.Creator<ClerkReviewResp> {
            // Kotlin evaluates arguments left to right, so each flag is read just before its
            // value. The !! relies on checkLimitTime always being written, which its non-null type
            // guarantees.
            override fun createFromParcel(source: Parcel): ClerkReviewResp = ClerkReviewResp(
                source.readString()!!, if (source.readInt() == 0) null else source.readLong(), if (source.readInt() == 0) null else OpusInfo.CREATOR.createFromParcel(source), if (source.readInt() == 0) null else source.readLong(), if (source.readInt() == 0) null else RedPacketInfo.CREATOR.createFromParcel(source), if (source.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<ClerkReviewResp?> = arrayOfNulls(size)
        }
    }
}

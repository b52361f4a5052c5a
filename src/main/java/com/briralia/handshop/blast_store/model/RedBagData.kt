/*
 * Describes one red packet (amounts, counts, limits, mode, status, creation time) and parcels it
 * field by field in declaration order. The exception is the nullable fee, which is written behind
 * a 0/1 presence marker. Status and mode are kept as raw Ints, with Status naming 1 to 3.
 */
package com.briralia.handshop.blast_store.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.briralia.handshop.blast_store.view.store_setting.RedBagUiState
import com.briralia.handshop.modle.JsonObject

data class RedBagData(
    var redPacketId: Long = 0,//红包id
    val fee: Long? = null,//手续费
    var status: Int = Status.UN_START.value, // 1 未开始 2 派发中 3 已结束
    @field:JsonProperty("isDeduction")
    val isDeduction: Int = 0, //是否扣除手续费
    val limitDays: Int = 0, //限制天数
    val limitReceiveNum: Int = 0, //限制领取个数
    val mode: Int = RedBagUiState.Mode.RANDOM.value,
    val redCondition: Int = 0, //领取红包条件
    val singleAmount: Long = 0, //单个金额
    val totalAmount: Long = 0, //总金额
    val surplusAmount: Long = 0, //剩余金额
    val totalCount: Int = 0, //总数量
    val receivedCount: Int = 0, //已领取数量
    val failedReceiveCount: Int = 0,//领取失败的数量
    val failedReceiveAmount: Long = 0,//领取失败的金额
    val createTime: Long = 0//创建时间
) : JsonObject, Parcelable {
    //红包状态 1未开始 2派发中 3已结束
    enum class Status(val value: Int) {
        /**
         * The value is what the status field stores; an int outside 1..3 matches no constant.
         */
        UN_START(1),
        DISTRIBUTION(2),
        END(3)
    }


    companion object CREATOR : Parcelable.Creator<RedBagData> {
        override fun createFromParcel(parcel: Parcel): RedBagData {
            return RedBagData(parcel)
        }

        override fun newArray(size: Int): Array<RedBagData?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(redPacketId)
        // The marker precedes the value so the constructor knows whether to read a long; a null
        // fee takes one int, a present fee an int plus a long.
        if (fee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(fee)
        }
        parcel.writeInt(status)
        parcel.writeInt(isDeduction)
        parcel.writeInt(limitDays)
        parcel.writeInt(limitReceiveNum)
        parcel.writeInt(mode)
        parcel.writeInt(redCondition)
        parcel.writeLong(singleAmount)
        parcel.writeLong(totalAmount)
        parcel.writeLong(surplusAmount)
        parcel.writeInt(totalCount)
        parcel.writeInt(receivedCount)
        parcel.writeInt(failedReceiveCount)
        parcel.writeLong(failedReceiveAmount)
        parcel.writeLong(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }
}

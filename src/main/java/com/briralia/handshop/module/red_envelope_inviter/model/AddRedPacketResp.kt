package com.briralia.handshop.module.red_envelope_inviter.model

import com.briralia.handshop.modle.JsonObject
import java.io.Serializable

/** Reply to addRedPacket: the order to pay (amounts in cents) and the WeChat Pay sign data. */
data class AddRedPacketResp(
    val redId: String = "",
    val title: String = "",
    val amount: Long = 0,
    val serviceCharge: Long = 0,
    val payAmount: Long = 0,
    val orderNum: Int = 0,
    val orderNo: String = "",
    val sign: SignInfo? = null,
) : JsonObject, Serializable

data class SignInfo(
    val mchId: String = "",
    val prepayId: String = "",
    val paySign: String = "",
    val nonceStr: String = "",
    val timeStamp: String = "",
) : Serializable

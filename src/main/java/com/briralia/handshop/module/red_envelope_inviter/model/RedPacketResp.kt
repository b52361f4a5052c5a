package com.briralia.handshop.module.red_envelope_inviter.model

import com.briralia.handshop.modle.JsonObject

/** A published red packet as the ongoing and ended lists show it (amounts in cents). */
data class RedPacketResp(
    val redId: String = "",
    val title: String = "",
    val redPacketType: String = "",
    val amount: Long = 0,
    val orderNum: Int = 0,
    val orderFinishNum: Int = 0,
    val endTime: Long = 0,
    val remainAmount: Long = 0,
    val playNum: Long = 0,
    val likeAndComment: Long = 0,
) : JsonObject

/** An expert who took orders: name, fans, orders taken and amount received (cents). */
data class ExpertUserResp(
    val userId: Long = 0,
    val nickName: String = "",
    val avatar: String = "",
    val fansNum: Long = 0,
    val orderNum: Int = 0,
    val receiveAmount: Long = 0,
) : JsonObject

/** A branch POI picked on the POI web page. */
data class PoiAddressInfo(val poiId: String = "", val poiShopName: String = "", val address: String = "") : JsonObject

/** Service charge of a release, in percent of the red-packet amount. */
data class RedEnvelopeServiceChargeInfo(val rate: Int = 0) : JsonObject

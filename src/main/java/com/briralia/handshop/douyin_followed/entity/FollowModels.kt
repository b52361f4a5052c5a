package com.briralia.handshop.douyin_followed.entity

import com.briralia.handshop.modle.JsonObject
import java.io.Serializable

/** A Douyin account put in trust for a plan; its id goes out as dyTrusteeshipAccountId. */
data class TikTokListDto(var id: Long? = null, var nickname: String? = null) : JsonObject, Serializable

/** The Douyin account on a plan's white list. */
data class TikTokDto(var id: Long? = null, var nickname: String? = null, var avatar: String? = null) : JsonObject, Serializable

data class TemplateTitleList(var id: Long? = null, var title: String? = null) : JsonObject, Serializable

data class CopywritingList(var id: Long? = null, var content: String = "") : JsonObject, Serializable

/** Style and place of one title over the video; svg is the url of the title rendered as an image. */
data class VideoTitleDecoration(
    var title: String? = null,
    var fontSize: Int? = null,
    var fontColor: String? = null,
    var left: Float? = null,
    var top: Float? = null,
    var width: Float? = null,
    var height: Float? = null,
    var scale: Float? = null,
    var alignment: Int? = null,
    var svg: String? = null,
    var style: Int? = null,
    var fontName: String? = null,
    var backgroundColor: String? = null,
) : JsonObject, Serializable

/** WeChat pay parameters of a plan order. */
data class PlanPayInfo(
    var partnerkey: String = "",
    var prepay: String = "",
    var paySign: String = "",
    var nonceStr: String = "",
    var timeStamp: String = "",
) : JsonObject, Serializable

/** Template counts of the follow plans, by stage. */
data class PlanDataResp(
    var waitFollowCaptureTemplateNum: Long? = null,
    var waitConfirmSendTemplateNum: Long? = null,
    var waitSendTemplateNum: Long? = null,
    var sendTemplateNum: Long? = null,
) : JsonObject, Serializable {
    fun show(): Boolean = listOf(waitFollowCaptureTemplateNum, waitConfirmSendTemplateNum, waitSendTemplateNum, sendTemplateNum)
        .any { (it ?: 0L) > 0L }
}

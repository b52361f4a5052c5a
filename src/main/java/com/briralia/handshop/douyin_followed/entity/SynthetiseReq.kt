package com.briralia.handshop.douyin_followed.entity

import com.fasterxml.jackson.annotation.JsonIgnore
import com.briralia.handshop.modle.JsonObject
import java.io.Serializable

/**
 * 合成的请求参数
 */
data class SynthetiseReq(
    var id: Long?=null,//合成id
    var templateId: Long?=null,//模板id
    var uploadVideoUrl: String?=null,
    var coverUrl: String?=null,// 封面图地址
    var musicId: Long? =null,//音乐id
    var videoTitle: String? =null,//视频标题
    var copywritingId: Long? =null,//文案id
    @field:JsonIgnore
    var videoTitleData: String? =null,// 标题数据
    @field:JsonIgnore
    var musicData: TemplateMusic? =null,//音乐数据
    var copywritingContent: String? =null,//文案内容
    var planId: Long? =null,// 计划id
    var videoTitleDecoration: VideoTitleDecoration?=null,
    var videoTitleUrl:String? = null,
    var titleStyle: List<VideoTitleDecoration>? = null
): JsonObject, Serializable

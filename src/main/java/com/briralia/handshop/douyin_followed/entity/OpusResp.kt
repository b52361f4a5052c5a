/*
 * Holds one opus record as a data class whose fields are all nullable and default to null, so an
 * instance can be built with any subset of values. It implements JsonObject and Serializable.
 */
package com.briralia.handshop.douyin_followed.entity

import com.briralia.handshop.modle.JsonObject
import java.io.Serializable

/**
 * The val fields are fixed once the instance is built, while the trailing var fields (cover URLs,
 * canEdit, progress, copy text, title decoration and styles) can be reassigned later. The
 * generated equals, hashCode and copy include every field.
 */
data class OpusResp(
    val batchId: Long? = null,
    val copywritingId: Long? = null,
    val createTime: Long? = null,
    val duration: Long? = null,
    val id: Long? = null,
    val musicId: Long? = null,
    val orgId: Long? = null,
    val orgName: String? = null,
    val resultVideoUrl: String? = null,
    val staffOrgId: Long? = null,
    val stage: Int? = null,
    val syntheStatus: Int? = null,
    val templateId: Long? = null,
    val templateName: String? = null,
    val typeId: Long? = null,
    val updateTime: Long? = null,
    val uploadVideoUrl: String? = null,
    val videoTitle: String? = null,
    var copywritingList: MutableList<CopywritingList>? = null,
    var coverUrl: String? = null,
    var uploadVideoCover: String? = null,
    var canEdit: Int? = null,
    var synthesisProgress: String? = null, //合成进度
    var copywritingContent: String? = null, //文案内容
    var videoTitleDecoration: VideoTitleDecoration? = null, //视频标题装饰
    var titleStyle: MutableList<VideoTitleDecoration>? = null
) : JsonObject, Serializable

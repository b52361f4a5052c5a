/*
 * Holds one list entry as a mutable data class that pairs template details, including nested
 * title, copywriting and music lists, with per-record fields; only id, name and otherFollowNum are
 * non-null.
 */
package com.briralia.handshop.douyin_followed.entity

import com.briralia.handshop.modle.JsonObject
import java.io.Serializable

/**
 * Every parameter has a default, so the JVM also gets a no-argument constructor; equals and
 * hashCode cover every property, including the lists.
 */
data class CaptureListResp(
    var id: Long = 0L,
    var name: String = "",
    var type: String? = null,
    var typeId: Int? = null,
    var stage: Int? = null,
    var demoUrl: String? = null,
    var operationVideoCourseUrl: String? = null,
    var operationWordCourse: String? = null,
    var titles: List<TemplateTitleList>? = null,
    var copywritings: List<CopywritingList>? = null,
    var usedCount: Long? = null,
    var followed: Int? = null,
    var musics: List<TemplateMusic>? = null,
    var demoCoverUrl: String? = null,
    var operationVideoCourseCoverUrl: String? = null,
    var recordId: Long? = null,
    var demoHotSwitch: Int? = null,
    var demoHotName: String? = null,
    var demoLikeNum: Long? = null,
    var demoPlayNum : Long? = null,
    var status: Int? = null,
    var templateId:Long? = null,

    var successTime: Long? = null,
    var copywritingContent: String? = null,
    var videoType: Int? = null,
    var douyinUrl: String? = null,
    var nickName: String? = null,
    var avatar: String? = null,
    var otherFollowNum: Int=0,
) : JsonObject,Serializable

/*
 * Holds one music entry's fields as a serializable JSON value; SynthetiseReq keeps it in
 * musicData, which Jackson leaves out of that request's JSON.
 */
package com.briralia.handshop.douyin_followed.entity

import com.briralia.handshop.modle.JsonObject
import java.io.Serializable

/**
 * Every field defaults to null, so an empty instance is valid; only duration, id, link and title
 * are var and can change after construction.
 */
data class TemplateMusic(
    val author: String? = null,
    val cover: String? = null,
    val createTime: Long? = null,
    var duration: Long? = null,
    var id: Long? = null,
    var link: String? = null,
    val materialId: Long? = null,
    val materialName: String? = null,
    val materialThirdcategory: String? = null,
    val orgId: Long? = null,
    val recommended:Int? = null,
    var title: String? = null
) : JsonObject, Serializable

package com.briralia.handshop.blast_store.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.briralia.handshop.modle.JsonObject

/** Body of shopCodeToH5PublishPage: the work to publish and the Douyin account to publish it as. */
@JsonInclude(JsonInclude.Include.NON_NULL)
class ReqPublishPage(
    val id: Long,
    val shareType: Int,
    val openId: String,
    val topics: List<String>,
    val source: Int? = null,
    val title: String
) : JsonObject

/*
 * Request body that adds videos by id or data, or deletes by id, within a top organization and
 * material type.
 */
package com.briralia.handshop.modle.req

import com.fasterxml.jackson.annotation.JsonInclude
import com.briralia.handshop.blast_store.model.VideoData

/**
 * Jackson leaves out every null field, so only the options that were set are sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
class AddShopVideoReq(
    /**
     * 单个添加时
     */
    val photoId: Long? = null,
    val delIds: List<Long>?= null,
    val list:List<VideoData>? = null,
    val photoIdList:List<String>? = null,
    val topOrgId:Long? = null,
    val materialType:Int = 1//默认是 1
    )

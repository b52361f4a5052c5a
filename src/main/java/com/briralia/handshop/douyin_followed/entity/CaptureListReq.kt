/*
 * Holds the filters and paging for a capture list request that Jackson serializes. Every field
 * except type is nullable, so callers set only the filters they need.
 */
package com.briralia.handshop.douyin_followed.entity

import com.fasterxml.jackson.annotation.JsonProperty
import com.briralia.handshop.modle.JsonObject
import java.io.Serializable

/**
 * Defaults give type 1, the first page and ten items per page; the field-level JsonProperty keeps
 * the key isFollowCapture exactly as written for the is-prefixed list property.
 */
data class CaptureListReq(
    var type: Int = 1,
    // 创建时间
    var stage: List<Int>? = null,
    //引流类型
    var typeId: List<Long>? = null,
    //商家id
    var orgId: Long? = null,
    //员工id列表
    var staffOrgId: List<Long>? = null,
    //起始时间
    var startTime: Long? = null,
    //结束时间
    var endTime: Long? = null,
    //页码
    var pageIndex: Int? = 1,
    //分页数量
    var pageSize: Int? = 10,
    //模板id
    var templateId: Long? = null,
    //记录id
    var recordId: Long? = null,
    //是否关注
    @field:JsonProperty("isFollowCapture")
    var isFollowCapture: List<Int>? = null,
    var buyStatus: Int ?= null, //成交情况
    var entrustList : List<Int>? = null // 意向度

) : JsonObject, Serializable

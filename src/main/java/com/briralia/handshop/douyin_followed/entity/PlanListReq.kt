/*
 * Carries filters and paging for a plan list request; unless set, paging asks for index 1 with 10
 * items.
 */
package com.briralia.handshop.douyin_followed.entity

import com.briralia.handshop.modle.JsonObject
import java.io.Serializable

data class PlanListReq(
    var buyStatus: Int? = null,
    var planStatus: List<Int>? = null,
    var pageIndex: Int? = 1,
    var pageSize: Int? = 10
) : JsonObject, Serializable

/*
 * Paged query for shop videos, defaulting to page 1 of 20 items, photoId 0 and material type 1.
 */
package com.briralia.handshop.modle.req

import com.briralia.handshop.modle.JsonObject

class GetShopVideoListReq(
    val orgId:Long? = null,
    val topOrgId:Long? = null,
    val pageIndex:Int = 1,
    val pageSize:Int = 20,
    val photoId:Long = 0,
    val materialType:Int = 1//默认是 1
) : JsonObject

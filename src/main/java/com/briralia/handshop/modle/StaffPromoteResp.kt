package com.briralia.handshop.modle

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The staff promotion menu: per entry (template shoot, marketing, products, material) a show
 * flag (2 = show), the unread count, the money total and the type sent back when it is read
 * (-1 = not tracked).
 */
class StaffPromoteResp : JsonObject {
    @JsonProperty("isShowTiktok") var isShowTiktok: Int? = 1
    @JsonProperty("isShowMarketing") var isShowMarketing: Int? = 1
    @JsonProperty("isShowProduct") var isShowProduct: Int? = 1
    @JsonProperty("isShowMaterial") var isShowMaterial: Int? = 1
    var tiktokCount: Long? = 0
    var marketingCount: Long? = 0
    var productCount: Long? = 0
    var materialCount: Long? = 0
    var tiktokTotal: Long? = null
    var marketingTotal: Long? = null
    var productTotal: Long? = null
    var materialTotal: Long? = null
    var tiktokType: Int = -1
    var marketingType: Int = -1
    var productType: Int = -1
    var materialType: Int = -1
}

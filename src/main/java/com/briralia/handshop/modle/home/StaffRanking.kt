/*
 * Holds one staff ranking entry: a count, its rank, and a type code that picks both the display
 * label and whether the count is money.
 */
package com.briralia.handshop.modle.home

import com.briralia.handshop.modle.JsonObject
import com.briralia.handshop.modle.formatPrice

class StaffRanking:JsonObject {
    var number = 0
    var rangking = 0
    var rankingType = 1//排名类型

    /**
     * 是否是金额（需要转换数字格式）
     */
    fun isPrice() = (rankingType == 10 )

    val priceValue: CharSequence
        get() = number.toLong().formatPrice()

    /**
     * Codes not listed, such as 9 or 11 to 13, give an empty label.
     */
    fun rankingTypeName(): String {
        return when (rankingType) {
            1 -> "推广数"
            2 -> "访客数"
            3 -> "订单数"
            4 -> "售卡数"
            5 -> "报名数"
            6 -> "留资"
            7 -> "浏览数"
            8 -> "客增数"
            10 -> "业绩数"
            14 -> "分销数"
            15 -> "询盘数"
            16 -> "录客数"
            else -> ""
        }
    }
}

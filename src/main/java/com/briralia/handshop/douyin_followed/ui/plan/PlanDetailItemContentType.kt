/*
 * Gives every list row a null content type, so all rows share one type.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import com.briralia.handshop.douyin_followed.entity.TikTokListDto

internal class PlanDetailItemContentType(
    private val items: List<TikTokListDto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // This read only throws for an out-of-range index.
        items[index]
        return null
    }
}

/*
 * Turns an (index, item) key function into the index-only form by looking up the item at that
 * index first.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import com.briralia.handshop.douyin_followed.entity.TikTokListDto

internal class PlanDetailItemKey(
    private val key: (Int, TikTokListDto) -> Any?,
    private val items: List<TikTokListDto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}

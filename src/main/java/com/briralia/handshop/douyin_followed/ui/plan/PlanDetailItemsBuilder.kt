/*
 * Fills a LazyColumn with one row per hosted account of the current plan. Reading the plan through
 * State lets the list follow plan changes.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.briralia.handshop.douyin_followed.entity.PlanEntity
import com.briralia.handshop.douyin_followed.entity.TikTokListDto

internal class PlanDetailItemsBuilder(
    private val data: State<PlanEntity?>,
    private val vm: PlanDetailVM,
    private val expandedPopup: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // A null plan or a null account list becomes an empty list, so the column shows no rows
        // instead of failing.
        val items = data.value?.dyTrusteeshipAccountDtos ?: ArrayList<TikTokListDto>()
        val row = PlanDetailItemContent(items, vm, expandedPopup)
        lazyColumn.items(
            count = items.size,
            key = null,
            contentType = PlanDetailItemContentType(items),
            itemContent = { index -> row(this, index) },
        )
    }
}

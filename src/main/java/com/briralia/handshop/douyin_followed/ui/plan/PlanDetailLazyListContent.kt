/*
 * Returns the lazy-list builder for the plan detail screen: one header item fed the plan,
 * offset-height and TikTok states, then one row per entry in vm.listData, then a footer. The
 * returned lambda runs when the list composes, so every state is read then, not when this function
 * is called.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briralia.handshop.douyin_followed.entity.PlanEntity
import com.briralia.handshop.douyin_followed.entity.TikTokListDto
import com.briralia.handshop.douyin_followed.ui.theme.color_EEEEEE

/**
 * colScope goes only to the footer and context only to the header, and both are passed through
 * unchanged.
 */
internal fun PlanDetail.planDetailLazyListContent(
    vm: PlanDetailVM,
    planState: State<PlanEntity?>,
    offsetHeight: MutableState<Int>,
    tiktokData: State<TikTokListDto?>,
    context: Context,
    colScope: ColumnScope
): LazyListScope.() -> Unit {
    return {

        item {
            PlanDetailHeader(
                dataState = planState,
                offsetHeightState = offsetHeight,
                tiktokDataState = tiktokData,
                vm,this@planDetailLazyListContent,context
            )
        }

        // listData is read each time the builder runs, so rows follow its current order, and an
        // empty list leaves just the header and footer.
        val data = vm.listData
        itemsIndexed(data) { index, item ->
            // divider between consecutive items
            if (index != 0) {
                Spacer(
                    Modifier
                        .height(0.5f.dp)
                        .background(color = color_EEEEEE)
                )
            }
            // Each row gets the plan's current value, which may be null, together with its own
            // item.
            this@planDetailLazyListContent.TemplateItemView(planState.value, item, vm)
        }

        item {
            PlanDetailFooter(colScope)
        }
    }
}

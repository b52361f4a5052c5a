package com.briralia.handshop.douyin_followed.ui.plan

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briralia.handshop.douyin_followed.entity.PlanEntity
import com.briralia.handshop.douyin_followed.entity.TikTokListDto
import com.garbevik.composedemo.ui.follow.SmartSwipeRefresh
import com.garbevik.composedemo.ui.follow.SmartSwipeStateFlag
import com.garbevik.composedemo.ui.follow.rememberSmartSwipeRefreshState

/**
 * Composable content for the plan detail page: a single LazyColumn whose items come from
 * planDetailLazyListContent, given the same state and the column scope; pulled up at its end, it
 * loads the next page of templates.
 */
class PlanDetailPageContent(
    private val vm: PlanDetailVM,
    private val dataState: State<PlanEntity?>,
    private val offsetHeightState: MutableState<Int>,
    private val tiktokDataState: State<TikTokListDto?>,
    private val detail: PlanDetail,
    private val context: Context,
    private val column: ColumnScope
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val swipe = rememberSmartSwipeRefreshState()
        // map the view model's refresh state codes onto the load-more footer, as PlanPageView does
        when (vm.refreshState.observeAsState(0).value) {
            0, 2 -> swipe.loadMoreFlag = SmartSwipeStateFlag.IDLE
            3 -> swipe.loadMoreFlag = SmartSwipeStateFlag.SUCCESS
            4 -> swipe.loadMoreFlag = SmartSwipeStateFlag.NO_MORE_DATA
            6 -> swipe.loadMoreFlag = SmartSwipeStateFlag.ERROR
        }
        // The 999.dp cap gives the list a finite maximum height, so it can be measured when the
        // parent offers unbounded height. wrapContentHeight lets it shrink to its content below
        // that.
        SmartSwipeRefresh(state = swipe, onLoadMore = { vm.getListData(loadMore = true) }) { LazyColumn(
            modifier = Modifier
                .heightIn(max = 999.dp)
                .wrapContentHeight(),
            content = detail.planDetailLazyListContent(
                vm,
                dataState,
                offsetHeightState,
                tiktokDataState,
                context,
                column
            )
        ) }
    }

}

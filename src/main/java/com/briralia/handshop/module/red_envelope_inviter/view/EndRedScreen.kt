/*
 * Renders the list of ended red-packet invite codes: EndRedContent hosts the list and starts the
 * first load, ListViewEndRedContent wraps a LazyColumn in SmartSwipeRefresh, and ItemEndRedContent
 * draws each card. Pull-down calls the VM's refresh() and pull-up calls refresh(true). The VM
 * reports back through the integer refreshState LiveData, which is turned into the refresh and
 * load-more flags that the header and footer read. The VM's scrollTop field is shared with the
 * list and decides whether a successful refresh jumps back to the first item.
 */
package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garbevik.composedemo.ui.follow.MyRefreshFooter
import com.garbevik.composedemo.ui.follow.MyRefreshHeader
import com.garbevik.composedemo.ui.follow.SmartSwipeRefresh
import com.garbevik.composedemo.ui.follow.SmartSwipeStateFlag
import com.garbevik.composedemo.ui.follow.rememberSmartSwipeRefreshState
import com.briralia.handshop.R
import com.briralia.handshop.composelib.component.HorizontalDivider
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.modle.autoIndent
import com.briralia.handshop.modle.formatPriceTwoDecimal
import com.briralia.handshop.modle.formatPriceWithSymbol
import com.briralia.handshop.module.red_envelope_inviter.model.RedPacketResp
import com.briralia.handshop.module.red_envelope_inviter.vm.EndRedVM
import com.briralia.handshop.utils.TimeUtil
import com.briralia.handshop.utils.composeColor
import kotlinx.coroutines.launch

/**
 * 已结束红包邀请码
 */
@Composable
fun EndRedContent(act: FragmentActivity, vm: EndRedVM = viewModel()) {
    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(color = composeColor(R.color.back_ground))
            .padding(start = 10.dp, end = 10.dp),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        // The current list is read from the VM here and passed down together with the VM, so the
        // list composable can show the data and also start refresh or load-more calls.
        ListViewEndRedContent(act, vm, vm.redPacketListState)
    }
    // Loads once when the content enters composition.
    LaunchedEffect(Unit) { vm.refresh() }
}

/**
 * 结束接单列表
 */
@Composable
fun ListViewEndRedContent(act: FragmentActivity, endRedVM: EndRedVM, dataList: List<RedPacketResp>) {
    // Both state holders are remembered across recompositions: the swipe state keeps the header
    // and footer flags, and listState is shared with the scroll-to-top step below.
    val smartSwipeStateAcceptanceOrders = rememberSmartSwipeRefreshState()
    val listState = rememberLazyListState()
    // The initial value is 0, so the first composition takes the IDLE branch before the VM has
    // sent any state.
    val refreshState = endRedVM.refreshState.observeAsState(0).value // 监听刷新状态
    // 协程调用
    val coroutineScope = rememberCoroutineScope()

    //   刷新操作
    refreshState.let {
        // There is no else branch, so a value not listed here, such as 1, leaves both flags as the
        // last handled value set them.
        when (refreshState) {
            0 -> { // 没有改动状态
                smartSwipeStateAcceptanceOrders.setRefreshFlag(SmartSwipeStateFlag.IDLE)
                smartSwipeStateAcceptanceOrders.setLoadMoreFlag(SmartSwipeStateFlag.IDLE)
            }
            2 -> {
                smartSwipeStateAcceptanceOrders.setRefreshFlag(SmartSwipeStateFlag.SUCCESS)
                smartSwipeStateAcceptanceOrders.setLoadMoreFlag(SmartSwipeStateFlag.IDLE)
                // A state of 2 only scrolls to the first item while scrollTop is true; the
                // LaunchedEffect keyed on Unit runs when this branch enters composition and does
                // not run again while the state stays 2.
                if (endRedVM.scrollTop) {
                    LaunchedEffect(Unit) {
                        coroutineScope.launch {
                            listState.scrollToItem(0)
                        }
                    }
                } else {
                    // When scrollTop is false, this state of 2 skips the jump and turns scrollTop
                    // back on, so only one skip happens each time the flag is cleared.
                    endRedVM.scrollTop = true
                }
            }
            5 -> {
                smartSwipeStateAcceptanceOrders.setRefreshFlag(SmartSwipeStateFlag.ERROR)
            }

            3 -> {
                smartSwipeStateAcceptanceOrders.setLoadMoreFlag(SmartSwipeStateFlag.SUCCESS)
            }
            6 -> {
                smartSwipeStateAcceptanceOrders.setLoadMoreFlag(SmartSwipeStateFlag.ERROR)
            }
            // Here refresh is set to SUCCESS and load-more to NO_MORE_DATA, so the footer stops
            // offering more pages.
            4 -> { // 无更多数据
                smartSwipeStateAcceptanceOrders.setRefreshFlag(SmartSwipeStateFlag.SUCCESS)
                smartSwipeStateAcceptanceOrders.setLoadMoreFlag(SmartSwipeStateFlag.NO_MORE_DATA)
            }
        }
    }

    // The callbacks only call into the VM; the result comes back as a new refreshState value,
    // which recomposes this function and updates the flags above.
    SmartSwipeRefresh(
        modifier = Modifier
            .fillMaxSize(),
        state = smartSwipeStateAcceptanceOrders,
        onRefresh = {
            endRedVM.refresh()
        },
        onLoadMore = {
            endRedVM.refresh(true)
        },
        enableRefresh = true,
        enableLoadMore = true,
        refreshHeader = {
            MyRefreshHeader(
                refreshState = smartSwipeStateAcceptanceOrders.refreshFlag,
                useInSlot = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
            )
        },
        refreshFooter = {
            MyRefreshFooter(
                refreshState = smartSwipeStateAcceptanceOrders.loadMoreFlag,
                useInSlot = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
            )
        }
    ) {
        // listState is attached here, which is what lets the scroll-to-top step move this column.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState // 监听列表滑动
        ) {
            itemsIndexed(dataList) { _, item ->
                ItemEndRedContent(act, item)
            }
            // When dataList is empty, one item is still emitted, so the column always holds at
            // least one child.
            if (dataList.isEmpty()) {
                // 空列表占位
                item {
                    Box(Modifier.fillMaxWidth())
                }
            }
        }
    }
}

/**
 * 结束接单item
 */
@Composable
fun ItemEndRedContent(act: FragmentActivity, redPacketResp: RedPacketResp) {
    // The whole card is one tap target: a click builds a RedPacketOrderTakingClickEvent from this
    // item's redId and title and calls its onClick at once.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                Color.White, shape = RoundedCornerShape(8.dp)
            )
            .padding(15.dp)
            .noRippleClick {
                RedPacketClickEvent.RedPacketOrderTakingClickEvent(
                    act,
                    redPacketResp.redId,
                    redPacketResp.title
                ).onClick.invoke()
            },
        Arrangement.Top,
        Alignment.Start
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            Arrangement.SpaceBetween,
            Alignment.Top
        ) {
            // The title is cut to a single line with an ellipsis, so a long title does not push
            // the rows below it down.
            Text(
                text = redPacketResp.title,
                color = composeColor(R.color.black_222222),
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(Modifier.height(7.dp))

        Row(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            Arrangement.Start,
            Alignment.Top
        ) {
            // The packet type is drawn as a small tag with a 0.5dp red border and matching red
            // text.
            Text(
                text = redPacketResp.redPacketType,
                modifier = Modifier
                    .border(
                        BorderStroke(0.5.dp, composeColor(R.color.red_fd2c55)),
                        RoundedCornerShape(2.dp)
                    )
                    .padding(2.dp),
                color = composeColor(R.color.red_fd2c55),
                fontSize = 10.sp
            )
            // Total amount is formatted with a currency symbol, followed by orderNum as the packet
            // count.
            Text(
                text = " 红包总额 ${redPacketResp.amount.formatPriceWithSymbol()} | 数量 ${redPacketResp.orderNum}",
                modifier = Modifier.padding(start = 2.5.dp),
                color = composeColor(R.color.label_color),
                fontSize = 12.sp
            )
        }

        Spacer(Modifier.height(7.dp))

        // endTime goes through TimeUtil with the pattern yyyy-MM-dd HH:mm, and the closing-time
        // label is added after it.
        Text(
            text = TimeUtil.formatTime("yyyy-MM-dd HH:mm", redPacketResp.endTime) + " 结束接单",
            modifier = Modifier.padding(start = 2.5.dp),
            color = composeColor(R.color.label_color),
            fontSize = 12.sp
        )

        Spacer(Modifier.height(10.dp))
        HorizontalDivider()
        Spacer(Modifier.height(10.dp))

        // There are four fixed stat cells, spaced 35dp apart and centered; as a LazyRow, they
        // scroll sideways when they are too wide for the card.
        LazyRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(35.dp, Alignment.CenterHorizontally)) {
            item { GridItem(redPacketResp.remainAmount.formatPriceTwoDecimal(), "红包余额 (元)") }
            // Completed orders are shown against the total, so orderFinishNum 3 and orderNum 10
            // give "3/10".
            item { GridItem("${redPacketResp.orderFinishNum}/${redPacketResp.orderNum}", "完成接单") }
            item { GridItem("${redPacketResp.playNum}", "播放曝光") }
            item { GridItem(redPacketResp.likeAndComment.autoIndent(), "点赞评论") }
        }
    }
}

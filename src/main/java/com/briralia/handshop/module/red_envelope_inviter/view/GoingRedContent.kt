/*
 * Draws the ongoing tab as a lazy column of cards. Each card shows the title, a "更多" menu, a type
 * badge, totals, the end time and four figure cells. GoingRedContent refreshes the GoingRedVM once
 * and passes its redPacketListState into ListViewGoingRedContent, which builds the list through
 * GoingRedListContent; that class uses the GoingRedContentType, GoingRedCardContent and
 * GoingRedListEmpty defined here. Each card keeps its own menu-open flag. The menu's edit and end
 * actions are RedPacketClickEvent objects bound to the activity, the packet's redId and the same
 * view model.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.briralia.handshop.R
import com.briralia.handshop.composelib.component.HorizontalDivider
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.modle.formatPriceWithSymbol
import com.briralia.handshop.module.red_envelope_inviter.model.RedPacketResp
import com.briralia.handshop.module.red_envelope_inviter.vm.GoingRedVM
import com.briralia.handshop.utils.TimeUtil
import com.briralia.handshop.utils.composeColor

/** 进行中 tab of the published list. */
@Composable
fun GoingRedContent(act: FragmentActivity, vm: GoingRedVM = viewModel()) {
    // Runs once per entry into composition. Later changes arrive through the view model updating
    // its list state.
    LaunchedEffect(Unit) { vm.refresh() }
    // The root view height is read from the hosting View and handed down into the list content
    // together with the activity and view model.
    ListViewGoingRedContent(vm.redPacketListState, act, LocalView.current.rootView.height, vm)
}

@Composable
fun ListViewGoingRedContent(dataList: List<RedPacketResp>, act: FragmentActivity, rootViewHeight: Int, vm: GoingRedVM) {
    // Only horizontal padding is set here. Each card adds its own 10dp top padding, which spaces
    // the cards from the top and from each other.
    LazyColumn(
        Modifier.fillMaxSize().background(composeColor(R.color.back_ground)).padding(horizontal = 10.dp),
        content = GoingRedListContent(dataList, act, rootViewHeight, vm, 0)
    )
}

@Suppress("UNCHECKED_CAST")
@Composable
fun morePopup(
    expanded: MutableState<Boolean>,
    editRedPacketClickEvent: RedPacketClickEvent.EditRedPacketClickEvent,
    endRedPacketClickEvent: RedPacketClickEvent.EndRedPacketClickEvent,
) {
    // Dismissing the menu sets the shared flag back to false; the "更多" text sets it to true. The
    // menu body is GoingRedMorePopupContent, built with the same flag and both events and run as a
    // plain composable.
    DropdownMenu(expanded.value, onDismissRequest = { expanded.value = false }) {
        (GoingRedMorePopupContent(expanded, editRedPacketClickEvent, 0, endRedPacketClickEvent) as @Composable () -> Unit)()
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun GoingRedCard(act: FragmentActivity, item: RedPacketResp, vm: GoingRedVM) {
    // remember keeps the flag per card across recompositions. It is not saved, so the menu is
    // closed again whenever the card re-enters composition.
    val expanded = remember { mutableStateOf(false) }
    Column(Modifier.padding(top = 10.dp).fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp)).padding(15.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(item.title, Modifier.weight(1f), composeColor(R.color.black_222222), 15.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
            // The Box anchors the DropdownMenu to the "更多" text, so the menu opens beside it.
            Box {
                Text("更多", Modifier.noRippleClick { expanded.value = true }, composeColor(R.color.color_435fa1), 13.sp)
                // Both events are rebuilt on each recomposition for this card's redId. Edit
                // refreshes the list only after the release form returns RESULT_OK; end hands the
                // redId to vm.endRedPacket.
                morePopup(
                    expanded,
                    RedPacketClickEvent.EditRedPacketClickEvent(act, item.redId, vm),
                    RedPacketClickEvent.EndRedPacketClickEvent(act, item.redId, vm)
                )
            }
        }
        Spacer(Modifier.height(7.dp))
        Row {
            Text(
                item.redPacketType,
                Modifier.border(BorderStroke(0.5.dp, composeColor(R.color.red_fd2c55)), RoundedCornerShape(2.dp)).padding(2.dp),
                composeColor(R.color.red_fd2c55), 10.sp
            )
            // amount is in cents, per the model, and formatPriceWithSymbol renders it.
            Text(" 红包总额 ${item.amount.formatPriceWithSymbol()} | 数量 ${item.orderNum}", Modifier.padding(start = 2.5.dp), composeColor(R.color.label_color), 12.sp)
        }
        Spacer(Modifier.height(7.dp))
        // An endTime of 0 marks a packet with no set end, shown as "手动结束". Any other value is
        // formatted as date and minute followed by "结束接单".
        Text(
            if (item.endTime == 0L) "手动结束" else TimeUtil.formatTime("yyyy-MM-dd HH:mm", item.endTime) + " 结束接单",
            color = composeColor(R.color.label_color), fontSize = 12.sp
        )
        Spacer(Modifier.height(10.dp))
        HorizontalDivider()
        Spacer(Modifier.height(10.dp))
        // There are always four cells, spaced 35dp apart and centred. Each GoingRedItem* cell is
        // built from the packet and cast to item content.
        LazyRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(35.dp, Alignment.CenterHorizontally)) {
            item(content = GoingRedItemRemain(item) as @Composable LazyItemScope.() -> Unit)
            item(content = GoingRedItemOrders(item) as @Composable LazyItemScope.() -> Unit)
            item(content = GoingRedItemPlays(item) as @Composable LazyItemScope.() -> Unit)
            item(content = GoingRedItemLikes(item) as @Composable LazyItemScope.() -> Unit)
        }
    }
}

// The parts GoingRedListContent hands to the list: content type, card and empty placeholder.

class GoingRedContentType(
    private val list: List<RedPacketResp>,
) : (Int) -> Any? {
    /**
     * Returns null for every index, so all cards share one content type.
     */
    override fun invoke(index: Int): Any? = null
}

class GoingRedCardContent(
    private val list: List<RedPacketResp>,
    private val act: FragmentActivity,
    private val rootViewHeight: Int,
    private val vm: GoingRedVM,
    private val dirty: Int,
    private val dataList: List<RedPacketResp>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Built once per instance. invoke passes scope, index, composer and changed to it through
     * ComposableLambda, so list[index] is drawn with the captured activity and view model.
     */
    private val card: @Composable LazyItemScope.(Int) -> Unit = { GoingRedCard(act, list[it], vm) }
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (card as ComposableLambda).invoke(scope, index, composer, changed)
    }
}

object GoingRedListEmpty {
    /**
     * Added only when the list is empty.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) {
            Text("暂无进行中的红包", color = composeColor(R.color.label_color), fontSize = 14.sp)
        }
    }
}

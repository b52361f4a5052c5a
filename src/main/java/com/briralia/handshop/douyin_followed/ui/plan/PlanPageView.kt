/*
 * Builds a plan list screen in Compose: a summary header of plan counts, a pull-to-refresh list
 * that can load more pages, and a card for each plan. PlanPageView watches two LiveData values on
 * PlanPageVM. planData fills the header. refreshState is an integer code that is turned into
 * SmartSwipeRefresh flags on every recomposition. Refresh and load-more gestures call back into
 * vm.getListData. The first composition starts the top and list requests and begins handling UI
 * events from the shared flow. PlanItemView draws one card, and formatPrice turns a Long price
 * into styled text, with -1 giving a label in place of a figure.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import android.content.Context
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.garbevik.composedemo.ui.follow.MyRefreshFooter
import com.garbevik.composedemo.ui.follow.MyRefreshHeader
import com.garbevik.composedemo.ui.follow.SmartSwipeRefresh
import com.garbevik.composedemo.ui.follow.SmartSwipeStateFlag
import com.garbevik.composedemo.ui.follow.rememberSmartSwipeRefreshState
import com.briralia.handshop.R
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.douyin_followed.entity.PlanEntity
import com.briralia.handshop.douyin_followed.ui.UIEvent
import com.briralia.handshop.douyin_followed.ui.common.NoDataView
import com.briralia.handshop.douyin_followed.ui.theme.color_222222
import com.briralia.handshop.douyin_followed.ui.theme.color_555555
import com.briralia.handshop.douyin_followed.ui.theme.color_F0142D
import com.briralia.handshop.ext.getRequireActivity
import com.briralia.handshop.modle.formatPrice
import com.briralia.handshop.modle.formatTenThousand
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.utils.ImageProxy
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Screen entry point. uiEvent is the shared flow handed to handleUiEvents. vm defaults to
 * viewModel(), so it is scoped to the nearest ViewModelStoreOwner and survives recomposition and
 * configuration changes.
 */
@Composable
fun PlanPageView(uiEvent: MutableSharedFlow<UIEvent>, vm: PlanPageVM = viewModel()) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // observeAsState with no initial value yields null until the LiveData first emits, so every
    // read below goes through a safe call.
    val planData = vm.planData.observeAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF4F4F4))
    ) {
        // The header row is left out entirely while planData is null or show() returns anything
        // but true. The list below then starts at the top of the column.
        if (planData.value?.show() == true)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(65.dp)
                    .background(Color.White)
                    .padding(horizontal = 15.dp)
                    .noRippleClick {
                        //招募详情页
                        EntrustDetail.start(context.getRequireActivity())
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // If a count field is null the header shows "0" rather than hiding the cell,
                    // so all four columns always line up.
                    Text(
                        text = (planData.value?.waitFollowCaptureTemplateNum ?: 0L).toString(),
                        color = color_222222,
                        fontSize = 18.sp
                    )
                    Text(
                        text = "待跟拍", color = color_555555,
                        fontSize = 12.sp
                    )
                }
                Spacer(Modifier.width(50.dp))
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = (planData.value?.waitConfirmSendTemplateNum ?: 0L).toString(),
                        color = color_222222,
                        fontSize = 18.sp
                    )
                    Text(
                        text = "待提交", color = color_555555,
                        fontSize = 12.sp
                    )
                }
                Spacer(Modifier.width(50.dp))
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = (planData.value?.waitSendTemplateNum ?: 0L).toString(),
                        color = color_222222,
                        fontSize = 18.sp
                    )
                    Text(
                        text = "代发中", color = color_555555,
                        fontSize = 12.sp
                    )
                }
                Spacer(Modifier.width(50.dp))
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = (planData.value?.sendTemplateNum ?: 0L).toString(),
                        color = color_222222,
                        fontSize = 18.sp
                    )
                    Text(
                        text = "已发布", color = color_555555,
                        fontSize = 12.sp
                    )
                }
                // The weighted spacer takes all remaining width, which pushes the arrow icon to
                // the right edge of the row.
                Spacer(Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.mipmap.ic_select_right),
                    modifier = Modifier.size(10.dp),
                    contentDescription = null
                )
            }

        val swipeRefreshState = rememberSmartSwipeRefreshState()
        // The initial value 0 makes the first pass set both flags to IDLE before any request has
        // answered.
        val refreshState by vm.refreshState.observeAsState(0)
        // map the view model's refresh state codes onto the swipe refresh flags
        when (refreshState) {
            // Each code sets only the flags it names. For example, 5 marks the refresh as failed
            // but leaves the load-more flag as it was. Codes without a branch, such as 1, change
            // neither flag.
            0 -> {
                swipeRefreshState.refreshFlag = SmartSwipeStateFlag.IDLE
                swipeRefreshState.loadMoreFlag = SmartSwipeStateFlag.IDLE
            }

            3 -> {
                swipeRefreshState.loadMoreFlag = SmartSwipeStateFlag.SUCCESS
            }

            6 -> {
                swipeRefreshState.loadMoreFlag = SmartSwipeStateFlag.ERROR
            }

            // Resetting load-more to IDLE on a successful refresh clears an earlier NO_MORE_DATA
            // (code 4) or ERROR (code 6), so the footer can load again after the list is reloaded.
            2 -> {
                swipeRefreshState.refreshFlag = SmartSwipeStateFlag.SUCCESS
                swipeRefreshState.loadMoreFlag = SmartSwipeStateFlag.IDLE
            }

            5 -> {
                swipeRefreshState.refreshFlag = SmartSwipeStateFlag.ERROR
            }

            // This is a successful refresh that also ends paging: the footer shows NO_MORE_DATA
            // until a later code 0 or 2 resets it.
            4 -> {
                swipeRefreshState.refreshFlag = SmartSwipeStateFlag.SUCCESS
                swipeRefreshState.loadMoreFlag = SmartSwipeStateFlag.NO_MORE_DATA
            }

            else -> {}
        }

        // While the list is null or empty, NoDataView replaces the whole swipe container, so
        // neither the refresh nor the load-more gesture is available in that state.
        if (vm.listData.isNullOrEmpty()) {
            NoDataView()
        } else {
            // onRefresh calls getListData without loadMore, and onLoadMore passes loadMore = true.
            // The outcome of either call comes back only through refreshState, which the when
            // block above maps onto this state.
            SmartSwipeRefresh(
                modifier = Modifier.fillMaxSize(),
                state = swipeRefreshState,
                refreshEnabled = true,
                loadMoreEnabled = true,
                onRefresh = {
                    vm.getListData(context)
                },
                onLoadMore = {
                    vm.getListData(context, loadMore = true)
                },
                content = {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = rememberLazyListState(0, 0)
                    ) {
                        // PlanPageListContent(vm) returns a function that is invoked here with the
                        // LazyListScope receiver, so that function is what adds the item rows to
                        // this column.
                        PlanPageListContent(vm)(this)
                    }
                },
                refreshHeader = {
                    MyRefreshHeader(swipeRefreshState.refreshFlag, true, modifier = Modifier.fillMaxWidth().height(80.dp))
                },
                loadMoreFooter = {
                    MyRefreshFooter(swipeRefreshState.loadMoreFlag, true, modifier = Modifier.fillMaxWidth().height(80.dp))
                }
            )
        }
    }

    // The Unit key makes this effect run once when PlanPageView enters composition and never on
    // recomposition, so the initial requests are not repeated.
    DisposableEffect(Unit) {
        //触发请求
        vm.getTopData()
        // This passes true as the second positional argument of getListData, while the refresh
        // callback above calls it with only the context.
        vm.getListData(context, true)
        //开启观察ui事件
        coroutineScope.launch {
            // rememberCoroutineScope is tied to this composable, so the event collection is
            // cancelled when the screen leaves composition. For that reason onDispose has nothing
            // to clean up.
            handleUiEvents(uiEvent, vm, context)
        }
        onDispose {
        }
    }
}

/**
 * Draws one plan card: a cover image with an optional statistics strip, the title, and a price
 * row. Tapping anywhere on the card opens PlanDetail.
 */
@Composable
fun PlanItemView(
    item: PlanEntity,
    vm: PlanPageVM
) {
    val context = LocalContext.current
    // The click opens PlanDetail with item.id. When the id is null, 0 is passed instead.
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(15.dp)
            .noRippleClick {
                //招募详情页[id]
                PlanDetail.start(context, item.id ?: 0L)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(195.dp), contentAlignment = Alignment.TopStart) {
            // The cover URL goes through ImageProxy.makeHttpUrl and is cropped to fill the full
            // 195dp box behind the overlay.
            AsyncImage(
                model = ImageProxy.makeHttpUrl(item.coverUrl),
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(2.dp)),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            // The translucent strip appears only when dataShow.isTrue(). It is aligned to the
            // bottom of the cover, and only its lower corners are rounded to match the image clip.
            if (item.dataShow.isTrue())
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(25.dp)
                    .background(Color(0x4D000000), RoundedCornerShape(0.dp, 0.dp, 2.dp, 2.dp))
                    .align(Alignment.BottomCenter),contentAlignment = Alignment.CenterStart) {
                    // The three counts pass through formatTenThousand with the "万" suffix and are
                    // joined with runs of spaces. maxLines = 1 with Ellipsis cuts off the tail
                    // when they do not fit the card width.
                    Text(
                        text = "使用量"+item.usageNum.formatTenThousand("万") + "     总曝光"+item.exposureNum.formatTenThousand("万")+ "     总涨粉"+item.growFanNum.formatTenThousand("万") +"  ",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp)
                            .align(Alignment.CenterStart),
                        color = Color.White,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
        }
        Spacer(modifier = Modifier.height(10.5.dp))
        Text(
            text = item.title ?: "",
            color = color_222222,
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.height(7.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Unpaid plans get -1, matching the free case in formatPrice(Long) below. A paid plan
            // whose price is null is shown as 0, not as free.
            Text(
                text = formatPrice(
                    if (item.isPay.isTrue()) item.price ?: 0L else -1L
                ),
                color = color_F0142D,
                fontSize = 20.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            // This text has no click handler of its own, so tapping it triggers the card-wide
            // click on the enclosing Column.
            Text(
                modifier = Modifier
                    .size(width = 90.dp, height = 26.dp)
                    .border(0.5.dp, color_F0142D, RoundedCornerShape(50))
                    .wrapContentHeight()
                    .align(Alignment.Bottom),
                text = "查看",
                color = color_F0142D,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }

    }
}

/** A price of -1 stands for a free plan. */
fun formatPrice(price: Long): AnnotatedString {
    // -1 yields only the fixed label. Any other value yields "¥" followed by price.formatPrice(),
    // the Long extension imported from modle.
    val builder = AnnotatedString.Builder()
    if (price == -1L) {
        builder.append("限时免费")
    } else {
        // pushStyle returns the index of the style just pushed. pop(start) closes exactly that
        // style, and the try/finally keeps the builder balanced even if append throws.
        val start = builder.pushStyle(SpanStyle(color = color_F0142D, fontSize = 13.sp))
        try {
            builder.append("¥")
        } finally {
            builder.pop(start)
        }
        // The number is appended after the pop, so only "¥" carries the red 13sp span. The number
        // uses whatever style the Text that displays it provides.
        builder.append(
            price.formatPrice()
        )
    }
    return builder.toAnnotatedString()

}

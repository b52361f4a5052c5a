/*
 * Draws the top of a plan's detail list as one lazy-list item: the cover with optional usage
 * figures, the title block with the three-step flow, then the Douyin account trust step for unpaid
 * plans only, and finally the heading of the template list. Every part reads from dataState, which
 * must already hold a plan, because several reads use !! and throw on null. The account selector
 * hands its size changes to a callback built on offsetHeightState, and the popup offsets itself by
 * offsetHeightState.value, so both sides share that one state object. Each account link goes
 * through detail.escrowPageAction with the same vm, context and dataState.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import coil.compose.AsyncImage
import com.briralia.handshop.R
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.douyin_followed.entity.PlanEntity
import com.briralia.handshop.douyin_followed.entity.TikTokListDto
import com.briralia.handshop.douyin_followed.ui.common.DrawableWrapper
import com.briralia.handshop.douyin_followed.ui.theme.color_888888
import com.briralia.handshop.douyin_followed.ui.theme.color_DDDDDD
import com.briralia.handshop.douyin_followed.ui.theme.color_EEEEEE
import com.briralia.handshop.douyin_followed.ui.theme.color_F4F4F4
import com.briralia.handshop.ext.isZeroOrNull
import com.briralia.handshop.modle.autoIndent
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.composeColor

/**
 * Declared on LazyItemScope, so it can only be called inside a lazy list item. vm, detail and
 * context are not used for drawing; they are passed on to the popup content and to
 * escrowPageAction.
 */
@Composable
internal fun LazyItemScope.PlanDetailHeader(
    dataState: State<PlanEntity?>,
    offsetHeightState: MutableState<Int>,
    tiktokDataState: State<TikTokListDto?>,
    vm: PlanDetailVM,
    detail: PlanDetail,
    context: Context,
) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(211.dp)) {
        // ContentScale.Crop fills the whole 211dp box while keeping the image's aspect ratio, and
        // cuts off whatever overflows.
        AsyncImage(
            model = ImageProxy.makeHttpUrl(dataState.value?.coverUrl ?: ""),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // The stats strip appears only when dataShow isTrue; the !! throws if no plan is loaded
        // yet.
        if (dataState.value!!.dataShow.isTrue) {
            // A 25dp semi-transparent black strip laid over the bottom of the cover, behind the
            // white figures.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(25.dp)
                .background(color = Color(0x4D000000))
                .align(Alignment.BottomCenter)) {
                val text =
                    "使用量${
                        dataState.value!!.usageNum.autoIndent()
                    }     总曝光${
                        dataState.value!!.exposureNum.autoIndent()
                    }     总涨粉${dataState.value!!.growFanNum.autoIndent()}  "
                // Kept to one line: when the three figures do not fit the width left after 10dp
                // padding on each side, the end is cut with an ellipsis.
                Text(
                    text = text,
                    color = Color.White,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterStart)
                        .padding(horizontal = 10.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(15.dp)
    ) {
        Text(text = dataState.value?.title ?: "",
            color = Color.Black,
            fontSize = 16.sp)
        // The 6dp gap and the subtitle are both skipped when the subtitle is null or empty, so no
        // blank space is left under the title.
        if (!dataState.value?.subTitle.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(6.dp))
            Text(text = dataState.value?.subTitle ?: "",
                color = color_888888,
                fontSize = 12.sp)
        }
        Spacer(modifier = Modifier.height(10.dp))
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .background(color = color_EEEEEE))
        Spacer(modifier = Modifier.height(15.dp))
        // The three steps are centred as a group. Each icon is placed after its label
        // (rightDrawable) with 5dp between them, and each arrow has 18dp on either side.
        Row(verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.align(Alignment.CenterHorizontally)) {
            DrawableWrapper(
                drawableModefier = Modifier.size(25.5.dp),
                rightDrawable = R.mipmap.ic_plan_play,
                space = 5.dp) {
                Text(text = "播放", fontSize = 11.sp)
            }
            Spacer(modifier = Modifier.width(18.dp))
            Image(painter = painterResource(id = R.mipmap.ic_arrow_right),
                contentDescription = null,
                Modifier.width(11.5.dp))
            Spacer(modifier = Modifier.width(18.dp))
            DrawableWrapper(
                drawableModefier = Modifier.size(25.5.dp),
                rightDrawable = R.mipmap.ic_plan_send,
                space = 5.dp) {
                Text(text = "自动代发", fontSize = 11.sp)
            }

            Spacer(modifier = Modifier.width(18.dp))
            Image(painter = painterResource(id = R.mipmap.ic_arrow_right),
                contentDescription = null,
                Modifier.width(11.5.dp))
            Spacer(modifier = Modifier.width(18.dp))
            DrawableWrapper(
                drawableModefier = Modifier.size(25.5.dp),
                rightDrawable = R.mipmap.ic_plan_ip,
                space = 5.dp) {
                Text(text = "IP包装", fontSize = 11.sp)
            }
        }
    }
    // A 10dp grey band between sections; it is drawn whether or not the plan is paid.
    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(10.dp)
        .background(color = color_F4F4F4))
    // Whether the account list popup is shown
    val expandedPopup = rememberSaveable {
        // rememberSaveable keeps the popup's open flag through activity recreation; the popup
        // starts closed.
        mutableStateOf(false)
    }
    // The whole account-trust step, including its closing grey band, is shown only while the plan
    // is not paid.
    if (!dataState.value!!.isPay.isTrue) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(15.dp)
        ) {
            Text(text = "第一步，托管抖音账号(支持托管10个)",
                color = Color.Black,
                fontSize = 16.sp)
            Spacer(modifier = Modifier.height(15.dp))
            // First of three cases. The selector is shown when sendStatus is above 1 (null counts
            // as 0) and at least one trusted account exists. For example, sendStatus 2 with 3
            // accounts lands here, while sendStatus 1 falls through to the authorisation checks
            // below.
            if ((dataState.value?.sendStatus ?: 0) > 1 && !dataState.value?.dyTrusteeshipAccountDtos.isNullOrEmpty()
            ) {
                Row(verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()) {
                    Image(painter = painterResource(id = R.mipmap.ic_tiktok_black),
                        contentDescription = null,
                        Modifier.width(14.dp))
                    Spacer(modifier = Modifier.width(5.dp))
                    Box {
                        if (!dataState.value?.dyTrusteeshipAccountDtos.isNullOrEmpty()) {
                            // With exactly one account no end arrow is drawn. With more, it shows
                            // ic_up_35 while the popup is open and ic_down_35 while it is closed;
                            // for example, 3 accounts with the popup closed give ic_down_35.
                            DrawableWrapper(
                                endDrawable = if (dataState.value?.dyTrusteeshipAccountDtos?.size == 1) null else if (expandedPopup.value) R.mipmap.ic_up_35 else R.mipmap.ic_down_35,
                                drawableModefier = Modifier.width(14.dp),
                                modifier1 = Modifier
                                    .onSizeChanged(
                                        remember(offsetHeightState) {
                                            // Keyed on offsetHeightState, so the same size
                                            // callback is reused across recompositions. A new one
                                            // is built only when a different state object is
                                            // passed in.
                                            PlanDetailOffsetHeightUpdater(offsetHeightState)
                                        })
                                    .noRippleClick(onClick = remember(
                                        dataState, expandedPopup
                                    ) {
                                        // The click handler is rebuilt only when dataState or
                                        // expandedPopup is a different object, so recompositions
                                        // hand noRippleClick the same instance.
                                        PlanDetailPopupOpener(dataState, expandedPopup)
                                    }),
                                space = 0.dp,
                                content = { PlanDetailNicknameText(tiktokDataState)() }
                            )
                            // The popup is composed only while expandedPopup is true. Its offset
                            // is in pixels, and it is anchored at the top centre of this Box.
                            // Popup calls onDismissRequest when asked to close, for example on a
                            // tap outside; like the opener, the closer is remembered per
                            // expandedPopup.
                            if (expandedPopup.value) {
                                // Place the popup just below the measured selector
                                Popup(alignment = Alignment.TopCenter, offset = IntOffset(
                                    0, offsetHeightState.value + 3), onDismissRequest =
                                remember(expandedPopup) { PlanDetailPopupCloser(expandedPopup) }, content =
                                { PlanDetailPopupContent(dataState, vm, expandedPopup) })
                            }
                        }
                    }
                    // Takes all remaining width, pushing the link to the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = "查看授权账号",
                        fontSize = 14.sp,
                        color = Color(0xFF435FA1),
                        modifier = Modifier
                            .noRippleClick(onClick = detail.escrowPageAction(
                                vm, context, dataState))
                    )

                }
            } else if (dataState.value?.planAuthSendDyAccountNum.isZeroOrNull()) {
                // Second case: when planAuthSendDyAccountNum isZeroOrNull, the whole rounded 40dp
                // box acts as one button to the escrow page. Its 20dp corner radius is half the
                // height, which gives the box fully rounded ends.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .border(
                        0.5.dp,
                        color = color_DDDDDD,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .noRippleClick(onClick = detail.escrowPageAction(
                        vm, context, dataState))) {
                    DrawableWrapper(drawableModefier = Modifier
                        .width(14.dp),
                        modifier1 = Modifier.align(Alignment.Center),
                        leftDrawable = R.mipmap.ic_tiktok_blue,
                        space = 5.dp) {
                        Text(text = "授权抖音账号", fontSize = 14.sp, color = Color(0xFF435FA1))
                    }
                }
            } else {
                // Third case: some accounts have authorised the plan. A null invalid count counts
                // as 0, so 2 invalid accounts give true and null gives false. This flag chooses
                // the icon, the sentence and the link label below.
                val haveInvalid =
                    (dataState.value?.planAuthSendTrusteeshipInvalidDyAccountNum
                        ?: 0) > 0
                Row(verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()) {
                    // The warning icon replaces the Douyin icon when any trusted account has
                    // become invalid.
                    Image(painter = painterResource(id = if (haveInvalid) R.mipmap.ic_warn else
                        R.mipmap.ic_tiktok_black),
                        contentDescription = null,
                        Modifier.size(14.dp))
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = buildAnnotatedString {
                            // With invalid accounts, only the count is styled red, inside a
                            // sentence otherwise drawn in black_222222. Without them, one plain
                            // sentence states how many accounts authorised the plan.
                            if (haveInvalid) {
                                append("有")
                                withStyle(style = SpanStyle(fontSize = 14.sp,
                                    color = R.color.red_f0142d.composeColor())) {
                                    append((dataState.value?.planAuthSendTrusteeshipInvalidDyAccountNum).toString())
                                }
                                append("个已授权账号托管失效")
                            } else {
                                append(
                                    "有${dataState.value?.planAuthSendDyAccountNum}个账号授权该计划")
                            }
                        },
                        fontSize = 14.sp,
                        color = R.color.black_222222.composeColor(),
                        modifier = Modifier.weight(1f)
                    )
                    // Labelled for re-trusting when haveInvalid is true, and for details
                    // otherwise; both labels open the same escrow page action.
                    Text(
                        text = if (haveInvalid) "重新托管" else "详情",
                        fontSize = 14.sp,
                        color = Color(0xFF435FA1),
                        modifier = Modifier
                            .noRippleClick(onClick = detail.escrowPageAction(
                                vm, context, dataState))
                    )
                }
            }
            Spacer(modifier = Modifier.height(15.dp))
            // This divider is drawn in all three cases, before the optional send-time note.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(color = color_EEEEEE))
            // The daily send-time note appears only when agencySendTimes is non-empty; its time
            // text comes from getAgencySendTimeFormat.
            if (!dataState.value?.agencySendTimes.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(10.dp))
                Text(text =
                "每天${dataState.value?.getAgencySendTimeFormat()}代发（按顺序代发以下跟拍作品）",
                    color = color_888888,
                    fontSize = 12.sp)
            }
        }
        // Grey band that closes the unpaid step. For a paid plan, the band drawn earlier is
        // followed directly by the heading below.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .background(color = color_F4F4F4))
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 15.dp, end = 15.dp, top = 15.dp, bottom = 5.dp)
    ) {
        // Paid plans get the template catalogue heading, and unpaid ones get the second-step
        // upload heading that follows step one above. The !! throws if no plan is loaded.
        Text(text =
        if (dataState.value!!.isPay.isTrue) "模板创作目录"
        else "第二步，按照模板要求上传视频素材",
            color = Color.Black,
            fontSize = 16.sp)
    }
}

/*
 * Shows one VideoData item as a full-screen video with a row of actions along the bottom and a
 * back icon at the top left, all stacked in a single Box on a black background. The activity, the
 * VideoPreviewVM and the local nav controller are fetched once and shared by every click handler.
 * The delete path and the publish path both set an Activity result extra before navigating back,
 * so the caller can react once the screen closes. The view path instead passes the id returned by
 * checkDel to another app through a deep link. Which buttons appear, and what the main button
 * does, depends on data.status.
 */
package com.briralia.handshop.blast_store.view.creative_manage

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.rxjava.rxlife.life
import com.briralia.handshop.AccountHelper
import com.briralia.handshop.R
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.route.BlastStoreNavHost
import com.briralia.handshop.blast_store.view.video_preview.VideoPreview
import com.briralia.handshop.blast_store.vm.VideoPreviewVM
import com.briralia.handshop.compose_component.GradientBtn
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.ext.ComposeExt
import com.briralia.handshop.ext.ComposeNavExt
import com.briralia.handshop.ext.statusHeight
import com.briralia.handshop.helper.ShareMoreHelper
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.MediaItem
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.utils.AppUtil
import com.briralia.handshop.utils.JacksonUtil
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.composePaint
import com.briralia.handshop.utils.judge

class VideoDetail {
    /**
     * Parsed from a fixed JSON literal once per VideoDetail instance and used only as the default
     * argument of Main; Main falls back to an empty VideoData() when readValue yields null.
     */
    private val prevData =
        JacksonUtil.readValue(
            "{\"id\":1183,\"videoUrl\":\"https://media.example/goods/video/douyin_cut/6300_bf058357acd6684646a04e30918513d8/6300.mp4\",\"coverUrl\":\"https://media.example/goods/video/douyin_cut/6300_bf058357acd6684646a04e30918513d8/6300.mp4?x-oss-process=video/snapshot,t_10000,m_fast\",\"duration\":7000,\"title\":\"水电费是非得失大师\",\"type\":1,\"createTime\":1676343330780,\"showPopover\":false}",
            VideoData::class.java
        )

    @Composable
    fun Main(
        data: VideoData = prevData ?: VideoData()
    ) {
        // The !! throws if getFraAct cannot resolve an activity from the composition's context, so
        // this screen must be hosted inside one.
        val fraAct = with(ComposeExt) { LocalContext.getFraAct() }!!
        // viewModel() returns the same instance across recompositions from the nearest
        // ViewModelStoreOwner; it is also the owner handed to life() below, which ties the request
        // to its lifecycle.
        val vm: VideoPreviewVM = viewModel()
        // May be null; every back action goes through let, so without a nav host the result is
        // still set but no navigation happens.
        val localNav = BlastStoreNavHost.localNav
        Box(
            Modifier
                .fillMaxSize()
                .background(composeColor(R.color.black)),
            contentAlignment = Alignment.TopStart
        ) {
            // The video is drawn first so the action Row and the back Image, declared later in the
            // Box, are layered above it; the callback sets the player's render mode to 0.
            VideoPreview().ItemShow(data, false) { it.setRenderMode(0) }
            Row(Modifier
                .fillMaxWidth()
                .padding(bottom = 40.5.dp)
                .padding(horizontal = 15.dp)
                .height(40.dp)
                .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The delete icon shows only when status is not true by isTrue. The result is set
                // only inside removeVideo's callback, after the confirm dialog, so cancelling the
                // dialog leaves the result untouched.
                if(!data.status.isTrue()){
                    Image(painter = composePaint(R.drawable.img_opus_preview_delete),
                        contentDescription = "",
                        modifier = Modifier
                            .noRippleClick {
                                VideoPreview().removeVideoDialog(fraAct) {
                                    vm.removeVideo(fraAct, data) {
                                        // The result is set before
                                        // navigating back, so the caller sees isDelete once this
                                        // screen closes.
                                        fraAct.setResult(Activity.RESULT_OK, Intent().putExtra("isDelete", true))
                                        localNav?.let { ComposeNavExt.back(it, fraAct) }
                                    }
                                }
                            }
                            .height(40.dp)
                            .padding(start = 5.dp,end = 20.dp))
                }
                // The share box is hidden only when status is exactly 3, so every other status,
                // including true ones, still shows it.
                if(data.status!=3){
                    Box(
                        Modifier.padding(end = 10.dp)
                            .width(120.dp)
                            .fillMaxHeight()
                            .background(composeColor(R.color.white),
                                RoundedCornerShape(20.dp))
                            .noRippleClick {
                                ShareMoreHelper.shareInfo().apply {
                                    id = data.id
                                    // orgId is filled only for staff accounts; otherwise it keeps
                                    // whatever shareInfo() starts with.
                                    if (AccountHelper.isFromStaff()) {
                                        orgId = AccountHelper.getBossOrgId()
                                    }
                                    desc = data.copyWriting
                                    // The video and a one-element list holding its cover are both
                                    // wrapped as network media from the item's URLs.
                                    videoMedia = MediaItem.fromNetworkPath(
                                        MediaItem.Type.VIDEO,
                                        data.videoUrl
                                    )
                                    imgMedia = listOf(
                                        MediaItem.fromNetworkPath(
                                            MediaItem.Type.IMAGE,
                                            data.coverUrl
                                        )
                                    )
                                    contentType = ShareMoreHelper.ContentType.CREATIVE_VIDEO
                                }.helper().startShare(fraAct)
                            }, Alignment.Center) {
                        Text(text = "全网推广",
                            color  = composeColor(R.color.black_222222),
                            fontSize = 14.sp)
                    }
                }
                GradientBtn(modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .noRippleClick {
                        // The same isTrue check that hides the delete icon picks the branch: true
                        // opens the existing post, otherwise the item is published.
                        if (data.status.isTrue()) {
                            // The deep link is built from the id that checkDel passes back, not
                            // from data.id directly.
                            vm.checkDel(fraAct, data.id) { videoId ->
                                if (!AppUtil.isInstalledAPK(
                                        fraAct,
                                        "com.ss.android.ugc.aweme"
                                    )
                                ) {
                                    ViewUtils.showToast("请先安装抖音")
                                } else {
                                    val intent = Intent()
                                    intent.data = android.net.Uri.parse("snssdk1128://aweme/detail/$videoId")
                                    // Adds FLAG_ACTIVITY_NEW_TASK so the other app is started in
                                    // its own task.
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    fraAct.startActivity(intent)
                                }
                            }
                        } else {
                            // On publish2TiktokH5's callback the shopCodeChangeUsed request is
                            // sent with no result handling and is bound to vm through life(vm);
                            // the screen then sets isClick and goes back without waiting for the
                            // response.
                            VideoPreviewVM.publish2TiktokH5(fraAct, data) {
                                HttpApiService.api.shopCodeChangeUsed(data.id)
                                    .life(vm)
                                    .subscribe()
                                fraAct.setResult(Activity.RESULT_OK, Intent().putExtra("isClick", true))
                                localNav?.let { ComposeNavExt.back(it, fraAct) }
                            }
                        }

                    }) {
                    // The label uses the same isTrue check as the click handler, so the text
                    // always matches the action taken.
                    Text(
                        text = data.status.isTrue().judge("前往抖音查看","前往抖音发布" ),
                        color = composeColor(R.color.white),
                        fontSize = 14.sp,
                    )
                }
            }
            // Tinted white to stand out on the black background. The top padding subtracts the
            // status bar height; for example, with a 24dp status bar the icon sits 26.8dp below
            // the top of the Box.
            Image(painter = composePaint(R.drawable.ic_back_black_9dp),
                colorFilter = ColorFilter.tint(Color.White),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 50.8.dp - statusHeight())
                    .padding(horizontal = 18.dp)
                    .height(30.dp)
                    .noRippleClick {
                        localNav?.let { ComposeNavExt.back(it, fraAct) }
                    })
        }
    }

}

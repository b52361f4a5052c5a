/*
 * Plays works full screen in a TXCloudVideoView driven by a LifecycleTXVodPlayer. Main lays a
 * VerticalPager over the list, maps each page to videoList[page % size] and composes an ItemShow
 * for it, each item with its own player; the bottom buttons act on the work of the current page.
 * ItemShow owns its player: the player is remembered per video and paused when the item leaves
 * composition. BackArrow goes back through the blast-store navigation, or finishes the activity
 * when there is none.
 */
package com.briralia.handshop.blast_store.view.video_preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.tencent.rtmp.ui.TXCloudVideoView
import com.briralia.handshop.R
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.route.BlastStoreNavHost
import com.briralia.handshop.blast_store.vm.VideoPreviewVM
import com.briralia.handshop.compose_component.GradientBtn
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.ext.ComposeExt
import com.briralia.handshop.ext.ComposeNavExt
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.composePaint
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.view.live.LifecycleTXVodPlayer

/** Full-screen video: one looping video ([ItemShow]) or a vertical pager over works ([Main]). */
class VideoPreview {
    companion object {
        /**
         * Built once, on first access, and shared by every caller.
         */
        val instance: VideoPreview by lazy { VideoPreview() }
    }

    /** Plays [data] in a loop on black; a tap pauses or resumes. [showBack] draws the back arrow. */
    @Composable
    fun ItemShow(data: VideoData?, showBack: Boolean = true, onPlayerSetting: (LifecycleTXVodPlayer) -> Unit = {}) {
        // The screen must sit in a FragmentActivity; the !! throws when getFraAct finds none.
        val act = ComposeExt.getFraAct(LocalContext)!!
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on data, so a new video gets a new player, while recompositions with the same
        // video keep the old one.
        val player = remember(data) { LifecycleTXVodPlayer(lifecycle) }
        // Pauses when this item leaves composition, such as a pager page that is disposed after
        // scrolling away.
        DisposableEffect(player) { onDispose { player.pause() } }
        val playing = remember(player) { mutableStateOf(true) }
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            AndroidView(
                factory = { TXCloudVideoView(it) },
                update = remember(player) { SetupVideoPlayer(player, data, onPlayerSetting) },
                modifier = Modifier.fillMaxSize().semantics { contentDescription = "视频" }.noRippleClick {
                    TogglePlayback(player)()
                    // Read back from the player after the toggle, so the play mark follows the
                    // player's real state.
                    playing.value = player.isPlaying
                }
            )
            // Paused: the play mark in the middle
            if (!playing.value) {
                Image(composePaint(R.drawable.ic_blast_store_video_part_play), "播放", Modifier.align(Alignment.Center).size(50.dp))
            }
            if (showBack) BackArrow(act)
        }
    }

    /** Swipes endlessly through [videoList], starting at [index]; works are shared as [bossOrgId]. */
    @Composable
    fun Main(index: Int, videoList: List<VideoData>, bossOrgId: Long) {
        val vm: VideoPreviewVM = viewModel()
        val act = ComposeExt.getFraAct(LocalContext)!!
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val nav = BlastStoreNavHost.localNav
        // Nothing is drawn for an empty list; this also keeps the modulo below from dividing by
        // zero.
        if (videoList.isEmpty()) return
        // The start page and the page count come from the view model; pages beyond the list length
        // are folded back onto it by the modulo.
        val state = rememberPagerState(vm.calculateIndex(videoList.size, index)) { vm.maxValue }
        // The work the buttons act on: with 3 videos and current page 7 it is videoList[1].
        val current = videoList[state.currentPage % videoList.size]
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            VerticalPager(state, Modifier.fillMaxSize()) { page ->
                ItemShow(videoList[page % videoList.size], false)
            }
            BackArrow(act)
            // Bottom bar, 40dp tall and 40dp above the bottom edge; the GradientBtn takes whatever
            // width the 120dp promote box leaves.
            Row(Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(start = 15.dp, end = 15.dp, bottom = 40.dp).height(40.dp)) {
                Box(
                    Modifier.padding(end = 10.dp).width(120.dp).fillMaxHeight()
                        .background(composeColor(R.color.white), RoundedCornerShape(20.dp))
                        .noRippleClick { VideoPreviewVM.allNetPromote(act, current, bossOrgId) },
                    contentAlignment = Alignment.Center
                ) { Text("全网推广", color = composeColor(R.color.black_222222), fontSize = 14.sp) }
                GradientBtn(Modifier.weight(1f).fillMaxHeight().noRippleClick {
                    // Without a nav controller the tap does nothing.
                    nav?.let { PublishVideoAction(act, lifecycle, it)(current) }
                }) { Text("发布到抖音", color = composeColor(R.color.white), fontSize = 14.sp) }
            }
        }
    }

    @Composable
    private fun BackArrow(act: FragmentActivity) {
        // Inside the blast-store nav host the arrow goes back through ComposeNavExt; outside it,
        // the activity is finished.
        val nav = BlastStoreNavHost.localNav
        Image(
            painter = composePaint(R.drawable.ic_back_black_9dp),
            contentDescription = "返回",
            colorFilter = ColorFilter.tint(Color.White),
            modifier = Modifier.padding(top = 30.dp).height(30.dp).padding(horizontal = 18.dp)
                .noRippleClick { if (nav != null) ComposeNavExt.back(nav, act) else act.finish() }
        )
    }

    /** Asks before deleting a work; [onConfirm] runs on "确认". */
    fun removeVideoDialog(act: FragmentActivity, onConfirm: () -> Unit) {
        // onConfirm runs only when the dialog emits true; a false choice does nothing.
        SimpleDialog.buildConfirmDialog("确认删除该作品？", "确认", "取消", act)
            .rxShow(act)
            .lifecycleNor(act.lifecycle)
            .subscribe { if (it) onConfirm() }
    }
}

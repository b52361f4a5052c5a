/*
 * Shows a full-screen template preview: a looping demo video with creator info on top and an
 * action bar below. TemplatePlayFra is opened through start, which packs an id, a plan id and an
 * optional CaptureListResp into the fragment arguments, and setContentView reads them back and
 * passes them to TemplatePlayPage. The page hands the ids to TemplateDetailVM, asks it to load
 * data once, and renders from its data, req and isDouyinImport LiveData. The videoPlayer field is
 * shared by the fragment and the composable: the AndroidView update callback fills it, and click
 * handlers, lifecycle events and releaseVidoe act on it.
 */
package com.briralia.handshop.douyin_followed.ui.template

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import coil.compose.AsyncImage
import com.briralia.fdtx.base.BaseComposeFragment
import com.briralia.handshop.R
import com.briralia.handshop.compose.OnLifecycleEvent
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.composelib.ext.mutableStateOf
import com.briralia.handshop.douyin_followed.entity.CaptureListResp
import com.briralia.handshop.douyin_followed.ui.common.DrawableWrapper
import com.briralia.handshop.ext.getLongOrNull
import com.briralia.handshop.ext.isNotEmpty
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.ColorUtil
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.startCommonResult
import com.briralia.handshop.utils.viewModel
import com.briralia.handshop.view.video.EmptyControlVideo
import io.reactivex.Observable

class TemplatePlayFra : BaseComposeFragment() {
    /**
     * Holds the player created by the AndroidView factory. It stays null until the first update
     * callback runs, so every caller uses a safe call and does nothing before then.
     */
    var videoPlayer: EmptyControlVideo? = null

    companion object {
        /**
         * Builds the argument bundle and opens this fragment through startCommonResult, returning
         * its Observable of ActivityResultInfo. The keys "ID", "data" and "planId" must match the
         * ones setContentView reads.
         */
        fun start(
            context: FragmentActivity,
            data: CaptureListResp? = null,
            planId: Long? = null,
            id: Long? = null
        ): Observable<ActivityResultInfo> {
            val args = bundleOf()

            // A null id leaves the key out, and setContentView then falls back to 0L.
            id?.let {
                args.putLong("ID", it)
            }
            // The data entry is written even when data is null, so setContentView's cast then
            // yields null.
            args.putSerializable("data", data)
            // A null planId is also left out, so getLongOrNull later returns null and the bottom
            // button shows its "我也要拍" label.
            planId?.let {
                args.putLong("planId", it)
            }
            return startCommonResult(TemplatePlayFra::class.java, context, args)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the status bar black to match the black video area under it.
        requireActivity().window.statusBarColor = ColorUtil.getColor(R.color.black)
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    @Composable
    override fun setContentView() {
        // A missing "ID" argument becomes 0L, the same default TemplatePlayPage uses for
        // templateId.
        val id = requireArguments().getLongOrNull("ID") ?: 0L
        val planId = requireArguments().getLongOrNull("planId")

        // The safe cast gives null when the entry is missing or holds another type, so no cast
        // exception is thrown.
        val data = requireArguments().getSerializable("data") as? CaptureListResp

        TemplatePlayPage(data, id, planId)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the fragment is destroyed. The ON_DESTROY branch in
        // TemplatePlayPage calls the same method, so release can run more than once.
        releaseVidoe()
    }

    /**
     * Removes the state listener before releasing, so no state callback reaches the composable's
     * showPlay state during or after release. Both calls are skipped while videoPlayer is still
     * null.
     */
    fun releaseVidoe() {
        videoPlayer?.setGSYStateUiListener(null)
        videoPlayer?.release()
    }

    /**
     * 视频播放
     */
    @Composable
    fun TemplatePlayPage(
        tempData: CaptureListResp?,
        templateId: Long = 0,
        planId: Long?,
        viewModel: TemplateDetailVM = viewModel(TemplateDetailVM::class.java, this),
    ) {
        // Marks that the player has been configured. It keeps the setup block in the AndroidView
        // update from running again on later recompositions.
        var inited by remember { mutableStateOf(false) }
        val context = LocalContext.current

        // data drives the video, the counts and the creator info. req supplies only the
        // copywriting text.
        val data by viewModel.data.observeAsState()
        val req by viewModel.req.observeAsState()
        //展示播放图标
        var showPlay by remember { mutableStateOf(true) }
        var showCover by remember { mutableStateOf(true) }

        // These assignments run on every composition, before the DisposableEffect at the end
        // starts getData, so the view model has both ids when it loads.
        viewModel.templateId = templateId
        viewModel.planId = planId

        val isDouyinImport by viewModel.isDouyinImport.observeAsState(false)

        // Pauses playback when the lifecycle pauses and releases the player on destroy. Other
        // events are ignored, so resuming does not restart the video by itself.
        OnLifecycleEvent { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    videoPlayer?.onVideoPause()
                }
                Lifecycle.Event.ON_DESTROY -> releaseVidoe()
                else -> {}
            }
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The video area takes all height left over by the bottom action bar, because
            // weight(1f) is used inside the outer Column.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(Color.Black)
                    .noRippleClick {
                        videoPlayer?.clickStart()
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The update lambda reads data and inited. It therefore runs again when the view
                // model's data arrives, and only then can setup happen.
                AndroidView(
                    factory = {
                        EmptyControlVideo(context)
                    },
                    modifier = Modifier
                        .align(Alignment.Center),
                    update = { videoPlayerView ->
                        videoPlayer = videoPlayerView
                        if (!inited) {
                            // If the demo URL fails isNotEmpty, nothing is configured and inited
                            // stays false. The same block can then run later when data with a URL
                            // arrives.
                            if (data?.demoUrl.isNotEmpty()) {
                                videoPlayerView.setGSYStateUiListener {
                                    //显示播放
                                    showPlay = it == 5 || it == 6
                                }
                                // Set before the rest of the setup, so a recomposition triggered
                                // by showPlay changing does not run this block a second time.
                                inited = true
                                videoPlayerView.setPlayTag("TemplatePlayFra")
                                videoPlayerView.setPlayPosition(10)
                                videoPlayerView.setLooping(true)

                                // setUp is called only when the player is not already playing.
                                // This avoids resetting a source that is already running.
                                if (!videoPlayerView.getCurrentPlayer().isInPlayingState) {
                                    val url = data?.demoUrl ?: ""
                                    videoPlayerView.setUp(url, true, "")
                                }

                                videoPlayerView.loadCoverImage(
                                    ImageProxy.makeHttpUrl(data?.demoCoverUrl),
                                    R.drawable.ic_default_color
                                )
                                // Playback starts right after setup, so the video plays on open
                                // without a tap.
                                videoPlayerView.startPlayLogic()
                            }
                        }
                    }
                )
                // A transparent overlay over the whole video area, drawn above the player view.
                // Taps anywhere on the video reach clickStart through it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable {
                            videoPlayer?.clickStart()
                        }
                )
                //控制播放图标的显示
                if (showPlay) {
                    // Shown only while the listener last reported state 5 or 6. It starts out
                    // visible because showPlay begins as true.
                    Image(
                        painter = painterResource(id = R.drawable.img_video_player),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                    )
                }

                //头部返回及看他人跟拍按钮
                Row(
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 12.dp)
                        .noRippleClick { requireActivity().onBackPressed() },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The whole row is the back button, because its noRippleClick calls
                    // onBackPressed.
                    Image(
                        painter = painterResource(id = R.drawable.shoukuanma_back),
                        contentDescription = "",
                        modifier = Modifier
                            .size(22.dp)
                    )
                    Text(
                        text = "跟拍模板",
                        modifier = Modifier
                            .padding(start = 3.dp),
                        color = Color.White,
                        fontSize = 16.sp
                    )
                    //填充空格,到另一边
                    Spacer(modifier = Modifier.weight(1f))
                    // The button and badge appear only when otherFollowNum is non-null and above
                    // zero.
                    data?.otherFollowNum?.let { otherFollowNum ->
                        if (otherFollowNum > 0) {
                            Box(
                                modifier = Modifier
                                    .height(36.dp)
                                    .width(100.dp)
                            ) {
                                Text(
                                    text = "看他人跟拍",
                                    modifier = Modifier
                                        .align(Alignment.CenterStart)
                                        .size(80.dp, 25.dp)
                                        .border(0.5.dp, Color.White, RoundedCornerShape(50))
                                        .background(Color(0x330E0E0E), RoundedCornerShape(50))
                                        .wrapContentHeight()
                                        .noRippleClick {
                                            // Opens the list of other users' follow videos for
                                            // this template. It uses templateId, not the id stored
                                            // inside data.
                                            TemplateVideoFra.start(
                                                requireActivity(),
                                                templateId
                                            )
                                        },
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Center
                                )
                                Text(
                                    text = otherFollowNum.takeIf { it <= 99 }?.toString() ?: "99+",
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .size(28.dp, 16.dp)
                                        .background(composeColor(R.color.red_ef3a3f), RoundedCornerShape(8.dp)),
                                    color = Color.White,
                                    fontSize = 11.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }

                //模版信息
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomStart)
                        .padding(bottom = 1.5.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The vertical gradient behind the text fades from clear to dark. Its 30dp top
                    // padding makes the fade start above the text, so white text stays readable on
                    // any frame.
                    Box(modifier = Modifier.fillMaxWidth()) {
                        //信息
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    Brush.verticalGradient(
                                        listOf(Color(0x00000000), Color(0xCC000000))
                                    )
                                )
                                .align(Alignment.BottomStart)
                                .padding(top = 30.dp)
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.BottomStart)
                                    .padding(
                                        start = 15.dp,
                                        end = if (isDouyinImport) 75.dp else 15.dp,
                                        bottom = 15.dp
                                    ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    text = data?.nickName ?: "",
                                    modifier = Modifier.fillMaxWidth(),
                                    color = Color.White,
                                    fontSize = 16.sp
                                )
                                Spacer(modifier = Modifier.height(5.dp))
                                // Reads req, not data. The text stays empty until the view model
                                // sets req, and it is cut to two lines with an ellipsis.
                                Text(
                                    text = req?.copywritingContent ?: "",
                                    modifier = Modifier.fillMaxWidth(),
                                    color = composeColor(R.color.white_90),
                                    fontSize = 15.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2
                                )
                            }
                        }
                        if (isDouyinImport) {
                            // Fixed at 300dp tall and aligned to the bottom end. The trailing
                            // weighted Spacer takes the leftover height, which pushes the avatar
                            // and counters to the top of that 300dp.
                            Column(
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .height(300.dp)
                                    .padding(end = 6.dp, bottom = 13.5.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The 60.5dp box is taller than the 48dp avatar, so the follow
                                // badge aligned to BottomCenter hangs below the avatar's edge.
                                Box(modifier = Modifier.height(60.5.dp)) {
                                    AsyncImage(
                                        model = data?.avatar ?: "",
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(48.dp)
                                            .border(2.dp, composeColor(R.color.white), RoundedCornerShape(50))
                                            .clip(CircleShape),
                                        contentScale = ContentScale.Crop
                                    )
                                    Image(
                                        painter = painterResource(id = R.mipmap.ic_add_follow),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(22.5.dp)
                                            .align(Alignment.BottomCenter)
                                    )
                                }
                                Spacer(modifier = Modifier.height(17.dp))
                                DrawableWrapper(
                                    drawableTop = R.mipmap.ic_love,
                                    modifier = Modifier.width(31.dp),
                                    drawablePadding = 5.dp
                                ) {
                                    // Missing like and play counts both show 0 rather than an
                                    // empty label.
                                    Text(
                                        text = "${data?.demoLikeNum ?: 0}",
                                        color = Color.White,
                                        fontSize = 12.sp
                                    )
                                }
                                Spacer(modifier = Modifier.height(17.dp))
                                DrawableWrapper(
                                    drawableTop = R.mipmap.play_show,
                                    modifier = Modifier.width(32.dp),
                                    drawablePadding = 5.dp
                                ) {
                                    Text(
                                        text = "${data?.demoPlayNum ?: 0}",
                                        color = Color.White,
                                        fontSize = 12.sp
                                    )
                                }
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            }

            // The action bar sizes to its content below the weighted video area, so it always
            // stays visible at the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color(0xFF161616))
                    .padding(horizontal = 20.dp, vertical = 15.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The usage count defaults to 0 while data is not loaded.
                    Text(
                        text = "已使用${data?.usedCount ?: 0}次",
                        modifier = Modifier.weight(1f),
                        color = composeColor(R.color.white_80),
                        fontSize = 12.sp
                    )
                    // The label depends only on whether a planId was passed in. Both labels run
                    // the same goFollow call.
                    Text(
                        text = if (viewModel.planId != null) "去跟拍" else "我也要拍",
                        modifier = Modifier
                            .size(235.dp, 40.dp)
                            .clip(RoundedCornerShape(50))
                            .background(
                                Brush.horizontalGradient(
                                    listOf(Color(0xFFF23F44), Color(0xFFFC6B3F))
                                )
                            )
                            .wrapContentHeight()
                            .noRippleClick {
                                // Passes the current data, which can still be null if the user
                                // taps before loading finishes.
                                viewModel.goFollow(requireActivity(), data)
                            },
                        color = Color.White,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        // The Unit key runs getData once each time the page enters composition, not on every
        // recomposition. Nothing needs undoing on dispose.
        DisposableEffect(Unit) {
            // Runs after the ids above were assigned, with the composition's context.
            viewModel.getData(context)
            onDispose { }
        }
    }
}

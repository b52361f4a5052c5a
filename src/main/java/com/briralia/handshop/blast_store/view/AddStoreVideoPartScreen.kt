/*
 * Builds the Compose screen where a store's material list is shown and extended, in video mode
 * when materialType is 1 and image mode otherwise. AddStoreVideoPartScreen stacks three parts: an
 * upload banner driven by vm.uploadStatus, a load-more area holding a three-column grid of
 * VideoPartItem tiles or one of the two empty hints, and a bottom add button. The add button and
 * the video empty hint set a shared expanded flag that makes AddStoreVideoPartMenu appear, and
 * every menu row clears that flag before running its callback. Refresh results arrive as integer
 * codes in uiState.refreshState and are turned into SmartSwipeRefresh indicator flags on each
 * recomposition. Playing, deleting and adding are reported through callbacks with the grid index,
 * plus the item's localFile flag for deletion.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.garbevik.composedemo.ui.follow.SmartSwipeRefresh
import com.garbevik.composedemo.ui.follow.SmartSwipeStateFlag
import com.garbevik.composedemo.ui.follow.rememberSmartSwipeRefreshState
import com.briralia.handshop.R
import com.briralia.handshop.base.AppTheme
import com.briralia.handshop.blast_store.model.ParStatisticsData
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM
import com.briralia.handshop.compose.IconText
import com.briralia.handshop.compose_component.MDialog
import com.briralia.handshop.compose_component.WhiteBGPreviews
import com.briralia.handshop.composelib.component.HorizontalDivider
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.composelib.ext.annotatedString.withStyle
import com.briralia.handshop.composelib.ext.composeColor
import com.briralia.handshop.composelib.ext.mutableStateOf
import com.briralia.handshop.ext.ComposeExt
import com.briralia.handshop.utils.TimeUtil
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.composePaint
import com.briralia.handshop.utils.judge

/**
 * Empty state for video mode. As a ColumnScope extension it takes weight(1f), so it fills the
 * height left in the parent column. onClick fires only from the trailing link, not from the card
 * above it.
 */
@WhiteBGPreviews
@Composable
fun ColumnScope.VideoEmptyHint(onClick: () -> Unit = {}) {
    Column(Modifier.fillMaxWidth().weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
        // The padding before background leaves 44dp and 16dp of plain outer margin. The padding
        // after it insets the text and image inside the white rounded card.
        Column(modifier = Modifier.width(280.dp).padding(top = 44.dp, bottom = 16.dp).background(Color.White, RoundedCornerShape(8.dp)).padding(top = 25.dp, bottom = 27.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "上传的视频素材将用于合成作品", color = composeColor(R.color.black_222222), fontSize = 14.sp)
            Image(painter = R.drawable.ic_blast_store_video_part_empty.composePaint(), contentDescription = null, modifier = Modifier.padding(start = 15.dp, top = 15.dp))
        }
        Row(Modifier.wrapContentWidth().wrapContentHeight(), verticalAlignment = Alignment.Top) {
            Text(text = "暂无视频素材  ", color = composeColor(R.color.gray_aaaaaa), fontSize = 14.sp)
            IconText(Modifier.noRippleClick(onClick = onClick), "#435FA1".composeColor(), 14.sp, list = arrayListOf("添加视频", R.drawable.arrow_right_18_27))
        }
    }
}

/**
 * Apart from the remembered menu flag, all state comes from outside: list and refresh codes from
 * uiState, banner text from vm.uploadStatus. Every user action goes to a callback. With
 * materialType 1 the tiles show play icons and durations, and any other value shows images.
 */
@Composable
fun AddStoreVideoPartScreen(uiState: AddStoreVideoPartUiState = AddStoreVideoPartUiState(mutableStateListOf(), 0L.mutableStateOf(), MutableLiveData(0)), vm: AddStoreVideoPartVM, onReload: () -> Unit = {}, onLoadMore: () -> Unit = {}, onDeleteItem: (Int, Boolean) -> Unit = { _, _ -> }, onPlayAddVideo: (Int) -> Unit = { }, onPlayVideo: (Int) -> Unit = { }, addVideoFromHeadquarters: () -> Unit = {}, addVideoFromPhone: (MutableState<String>) -> Unit = { }, onSave: () -> Unit = {}, statisticsData: ParStatisticsData = ParStatisticsData(), materialType: Int = 1) {
    // Remembered across recompositions. The flags written below are what the SmartSwipeRefresh
    // further down displays.
    val smartRefreshState = rememberSmartSwipeRefreshState()
    // observeAsState(0) yields 0 until the LiveData delivers, so the first frame puts both
    // indicators in IDLE. A code missing from the when below, such as 1, leaves both flags as they
    // were.
    val refreshState by uiState.refreshState.observeAsState(0)
    // Map the refresh codes of the ui state onto the swipe-refresh indicator flags
    when (refreshState) {
        0 -> { smartRefreshState.refreshFlag = SmartSwipeStateFlag.IDLE; smartRefreshState.loadMoreFlag = SmartSwipeStateFlag.IDLE }
        2 -> smartRefreshState.refreshFlag = SmartSwipeStateFlag.SUCCESS
        3 -> smartRefreshState.loadMoreFlag = SmartSwipeStateFlag.SUCCESS
        5 -> smartRefreshState.refreshFlag = SmartSwipeStateFlag.ERROR
        6 -> smartRefreshState.loadMoreFlag = SmartSwipeStateFlag.ERROR
        // Code 4 marks a refresh that succeeded and also reached the end of the data. Load-more is
        // set to NO_MORE_DATA in the same step.
        4 -> { smartRefreshState.refreshFlag = SmartSwipeStateFlag.SUCCESS; smartRefreshState.loadMoreFlag = SmartSwipeStateFlag.NO_MORE_DATA }
    }
    // Shared open flag for AddStoreVideoPartMenu. The bottom add button and the video empty hint
    // set it to true, and the menu sets it back to false.
    val expanded = remember { mutableStateOf(false) }
    val isVideo = materialType == 1
    AppTheme {
        Column(Modifier.background(composeColor(R.color.back_ground)), horizontalAlignment = Alignment.Start) {
            // The banner shows only while uploadStatus holds non-empty text. The same state object
            // is handed to addVideoFromPhone, so text that callback writes appears here, and
            // setting it back to empty hides the banner.
            if (!vm.uploadStatus.value.isNullOrEmpty()) {
                Row(modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .background("#FFF9EF".composeColor())
                        .padding(start = 15.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The middle span is the raw uploadStatus text in the theme button colour,
                    // placed between two black spans.
                    Text(text = buildAnnotatedString {
                            withStyle("上传中", SpanStyle(composeColor(R.color.black_222222), fontSize = 13.sp))
                            withStyle(vm.uploadStatus.value, SpanStyle(composeColor(R.color.theme_button_color), fontSize = 13.sp))
                            withStyle(" ，请勿关闭App，稍后查看   ", SpanStyle(composeColor(R.color.black_222222), fontSize = 13.sp))
                        }, modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .weight(1f))
                    // Read during composition because LocalContext can only be resolved there. The
                    // click lambda below just captures the result.
                    val fraAct = ComposeExt.getFraAct(LocalContext)
                    // Each tap builds a new ConfirmCancelUploadAction from the activity and vm and
                    // invokes it at once.
                    Text(
                        text = "取消上传",
                        fontSize = 13.sp,
                        color = "#435fa1".composeColor(),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth()
                            .padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 10.dp)
                            .noRippleClick(onClick = {
                                ConfirmCancelUploadAction(fraAct, vm)()
                            })
                    )
                }
            }
            // Only onLoadMore is passed in, with isNeedRefresh false. Refresh feedback reaches the
            // indicator only through the codes mapped above.
            SmartSwipeRefresh(modifier = Modifier.fillMaxWidth().weight(1f), onLoadMore = onLoadMore, state = smartRefreshState, isNeedRefresh = false) {
                if (uiState.videoPartList.isEmpty()) {
                    if (isVideo) {
                        VideoEmptyHint { expanded.value = true }
                    } else {
                        // In image mode the empty hint skips the menu and calls addVideoFromPhone
                        // directly. The headquarters option is then reachable only from the bottom
                        // button.
                        ImageEmptyHint { addVideoFromPhone(vm.uploadStatus) }
                    }
                } else {
                    // Three fixed columns. Each VideoPartItem forces aspectRatio 1, so every tile
                    // is as tall as one third of the grid width.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // index is the position in videoPartList at composition time. Callbacks
                        // receive this index, so the caller must resolve it against the same list
                        // order.
                        itemsIndexed(uiState.videoPartList) { index, itemData ->
                            Box {
                                VideoPartItem(videoData = itemData, materialType = materialType) {
                                    onPlayVideo(index)
                                }
                                // Placed after VideoPartItem in the same Box, so it is drawn over
                                // the thumbnail's top-right corner. The item's localFile flag is
                                // forwarded along with the index.
                                Image(modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(2.dp)
                                    .noRippleClick(onClick = { onDeleteItem(index, itemData.localFile) }), painter = R.drawable.ic_blast_store_video_part_delete.composePaint(), contentDescription = null)
                            }
                        }
                    }
                }
            }
            // Bottom bar. AddStoreVideoPartMenu sits inside it but composes only while expanded is
            // true.
            ConstraintLayout(modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth()
                    .padding(15.dp)) {
                val addButton = createRef()
                // Opens the menu in both modes. The label ends in 视频 for materialType 1 and 图片
                // otherwise, matching isVideo.
                IconText(
                    Modifier
                        .constrainAs(addButton) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        }
                        .background(composeColor(R.color.theme_button_color), RoundedCornerShape(2.dp))
                        .noRippleClick(onClick = { expanded.value = true }),
                    Color.White,
                    14.sp,
                    list = arrayListOf(R.drawable.ic_blast_store_video_part_add_white, "添加${if (materialType == 1) { "视频" } else { "图片" }}")
                )
                // Receives vm.uploadStatus, so the manual-upload row hands on the same state the
                // banner reads.
                AddStoreVideoPartMenu(expanded, addVideoFromHeadquarters, addVideoFromPhone, vm.uploadStatus)
            }
        }
    }
}

/**
 * Empty state for image mode. Like VideoEmptyHint it takes weight(1f) in the parent column, and
 * onClick fires only from the trailing link.
 */
@WhiteBGPreviews
@Composable
fun ColumnScope.ImageEmptyHint(onClick: () -> Unit = {}) {
    Column(Modifier.fillMaxWidth().weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = R.drawable.ic_blast_store_image_part_empty.composePaint(), contentDescription = null, modifier = Modifier.padding(top = 161.dp, bottom = 15.dp))
        Row(Modifier.wrapContentWidth().wrapContentHeight(), verticalAlignment = Alignment.Top) {
            Text(text = "暂无图片素材  ", color = composeColor(R.color.gray_aaaaaa), fontSize = 14.sp)
            IconText(Modifier.noRippleClick(onClick = onClick), "#435FA1".composeColor(), 14.sp, list = arrayListOf("上传图片", R.drawable.arrow_right_18_27))
        }
    }
}

/**
 * Nothing is composed while expanded is false. Each row sets expanded to false before calling its
 * callback, so the sheet is already closed even if the callback throws. The default expanded state
 * is created as true.
 */
@Composable
fun AddStoreVideoPartMenu(expanded: MutableState<Boolean> = true.mutableStateOf(), addVideoFromHeadquarters: () -> Unit = {}, addVideoFromPhone: (MutableState<String>) -> Unit = {}, uploadStatus: MutableState<String>) {
    if (expanded.value) {
        MDialog(alignment = Alignment.BottomCenter, onDismissRequest = { expanded.value = false }) {
            Column(modifier = Modifier.fillMaxWidth().background(composeColor(R.color.white), RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)), horizontalAlignment = Alignment.Start) {
                Box(modifier = Modifier.fillMaxWidth().height(55.dp), contentAlignment = Alignment.Center) {
                    Text(text = "上传方式", color = composeColor(R.color.black_222222), fontSize = 16.sp)
                    Image(modifier = Modifier.align(Alignment.CenterEnd).padding(15.dp).noRippleClick(onClick = { expanded.value = false }), painter = R.drawable.img_add_store_video_part_close.composePaint(), contentDescription = "")
                }
                // The manual-upload row passes uploadStatus to addVideoFromPhone, which lets that
                // callback write the text shown in the screen's banner.
                Box(modifier = Modifier.fillMaxWidth().height(55.dp).noRippleClick(onClick = { expanded.value = false; addVideoFromPhone(uploadStatus) }), contentAlignment = Alignment.Center) { Text(text = "手动上传", color = composeColor(R.color.grey_555555), fontSize = 15.sp) }
                HorizontalDivider()
                Box(modifier = Modifier.fillMaxWidth().height(55.dp).noRippleClick(onClick = { expanded.value = false; addVideoFromHeadquarters() }), contentAlignment = Alignment.Center) { Text(text = "从总部库添加", color = composeColor(R.color.grey_555555), fontSize = 15.sp) }
                Spacer(Modifier.fillMaxWidth().height(10.dp).background("#eeeeee".composeColor()))
                Box(modifier = Modifier.fillMaxWidth().height(55.dp).noRippleClick(onClick = { expanded.value = false }), contentAlignment = Alignment.Center) { Text(text = "取消", color = composeColor(R.color.grey_555555), fontSize = 15.sp) }
            }
        }
    }
}

/**
 * Square tile. Both the whole Box and the centred IconButton forward to onClick. In image mode the
 * IconButton stays in place but has no content, and it still receives taps in the centre.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun VideoPartItem(videoData: VideoData, modifier: Modifier = Modifier, materialType: Int, onClick: () -> Unit) {
    val isVideo = materialType == 1
    Box(modifier = modifier.fillMaxSize().aspectRatio(1f).noRippleClick(onClick = onClick), contentAlignment = Alignment.TopStart) {
        // In video mode, the first candidate is videoUrl when localFile is set and the cover URL
        // otherwise. videoUrl is the second candidate, and judge chooses between the two using
        // isVideo.
        val imgUrl = isVideo.judge(if (videoData.localFile) { videoData.videoUrl } else { videoData.getVideoCoverUrlCompat() }, videoData.videoUrl)
        // requestBuilderTransform returns the request unchanged. Crop fills the width and trims
        // any overflow.
        GlideImage(model = imgUrl, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxWidth(), requestBuilderTransform = { it })
        IconButton(onClick = onClick, modifier = Modifier.align(Alignment.Center)) {
            if (isVideo) {
                GlideImage(model = R.drawable.ic_blast_store_video_part_play, contentDescription = null)
            }
        }
        if (isVideo) {
            // duration is passed on as stored; its unit and the output format are decided by
            // TimeUtil.getVideoTime.
            val videoTime = TimeUtil.getVideoTime(videoData.duration)
            Text(text = videoTime, color = Color.White, modifier = Modifier.align(Alignment.BottomEnd).padding(end = 2.dp, bottom = 5.dp), fontSize = 12.sp)
        }
    }
}

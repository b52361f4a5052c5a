/*
 * Hosts a Compose screen that manages the video and image material of one album, identified by the
 * photoId argument. initView copies photoId into the view model obtained through actViewModels,
 * sets Main as the content, routes back presses to close(), and stores the id emitted by
 * checkTopShopHasVideo in topOrgId. Main shows either a video/image tab pager or a single video
 * page, and each page gets its own ViewModelStore. The pages call back into saveVideoPartChanged,
 * addVideoFromHeadquarters and addVideoFromPhone, which set this screen's activity result.
 * onDestroy clears the shared companion cache and this photoId's upload callbacks.
 */
package com.briralia.handshop.blast_store.view

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.fasterxml.jackson.databind.JsonNode
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.style.PictureSelectorStyle
import com.briralia.handshop.R
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM.Companion.headVideoPartCacheList
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM.Companion.uploadThread
import com.briralia.handshop.compose_component.CommonTitle
import com.briralia.handshop.compose_component.WhiteBGPreviews
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.composelib.ext.composeColor
import com.briralia.handshop.composelib.ext.mutableStateOf
import com.briralia.handshop.databinding.ActComposeBinding
import com.briralia.handshop.ext.ComposeExt.fraAct
import com.briralia.handshop.ext.actViewModels
import com.briralia.handshop.ext.getBinder
import com.briralia.handshop.ext.getRootView
import com.briralia.handshop.ext.setMainColorStyle
import com.briralia.handshop.fragment.BaseFragment
import com.briralia.handshop.fragment.SelectHQVideoBankFragment
import com.briralia.handshop.helper.GlideEngine
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.modle.req.AddShopVideoReq
import com.briralia.handshop.mvp.IPresenter
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.judge
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.startWithSampleActResult
import com.briralia.handshop.utils.viewModel
import com.briralia.handshop.utils.visible
import com.briralia.handshop.utils.ViewUtils
import io.reactivex.Observable
import kotlinx.coroutines.launch
import org.json.JSONObject

@OptIn(ExperimentalPagerApi::class)
class AddStoreVideoPartFragment : BaseFragment<IPresenter<*>>() {
    companion object {
        /**
         * Launches the screen with a fixed title and turns its result into the "count" extra. It
         * emits only when the result is RESULT_OK and carries an Intent; otherwise it completes
         * empty, so subscribers never fire. If the Intent has no "count" extra, as with
         * updateResult, it emits 0.
         */
        fun startForResult(activity: FragmentActivity, photoId: Long) =
            startWithSampleActResult(
                AddStoreVideoPartFragment::class.java,
                activity,
                "相册详情",
                bundleOf("photoId" to photoId),
            )
                .flatMap {
                    if (it.resultCode == Activity.RESULT_OK && it.data != null) Observable.just(
                        it.data!!.getIntExtra("count", 0)
                    ) else Observable.empty()
                }

        /**
         * Same launch, but the caller gives the title and receives the raw activity result
         * unmapped.
         */
        fun start(activity: FragmentActivity, photoId: Long, title: String) =
            startWithSampleActResult(
                AddStoreVideoPartFragment::class.java,
                activity,
                title,
                bundleOf("photoId" to photoId),
            )
    }

    /**
     * Starts startForResult with photoId 2 directly from composition and discards the count.
     * LocalContext.fraAct must resolve to a FragmentActivity, or the !! throws.
     */
    @Composable
    fun StartTest() {
        startForResult(
            LocalContext.fraAct!!,
            2L
        ).lifecycleNor(LocalContext.fraAct!!.lifecycle).subscribe()
    }

    /**
     * initView writes photoId into it and the checkTopShopHasVideo id into topOrgId, and Main and
     * the helpers read both back.
     */
    val actVM: AddStoreVideoPartVM by actViewModels()
    fun updateResult() {
        // Marks the result OK with an empty RESULT_DATA and no count, so startForResult emits 0
        // for this result.
        setResult(Activity.RESULT_OK, Intent().putExtra("RESULT_DATA", ""))
    }

    override fun layoutId()= R.layout.act_compose

    override fun initView() {
        // A missing key gives 0; if arguments is null, photoId keeps its current value.
        arguments?.let { actVM.photoId = it.getLong("photoId", 0L) }
        // getBinder can return null, and then no Compose content is set.
        content.getBinder<ActComposeBinding>()?.run {
            composeContent.setContent {
                Main(actVM)
            }
        }

        // 添加返回按钮的点击事件
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses end up in close() rather than the default handling. The
                    // callback is tied to this fragment's lifecycle, so it is removed when the
                    // fragment is destroyed.
                    close()
                }
            })
        // The emitted head-office id enables "从总部库添加" and is handed to the pages.
        actVM.checkTopShopHasVideo()
            .lifecycleNor(lifecycle)
            .subscribe(object:BaseObserver<Long>(requireActivity()) {
                override fun fire(value: Long) {
                    actVM.topOrgId.value = value
                }
            })
    }

    private fun hideTitleBar() {
        // Hides the activity's own title bar, because the tabbed layout draws its own CommonTitle
        // with a back arrow.
        requireActivity().getRootView()?.findViewById<View?>(com.briralia.mcyq.R.id.titleBar)?.visibility = false.visible
    }


    @WhiteBGPreviews
    @Composable
    fun Main(
        vm: AddStoreVideoPartVM = viewModel(AddStoreVideoPartVM::class.java, this),
    ) {
        // The pager state is created here and passed to Tab, so tab taps and swipes move the same
        // page.
        val state = rememberPagerState()
        val uiState by vm.uiState
        val activity = LocalContext.fraAct
        // picSwitch true shows the title and tabs over a two-page pager. Otherwise only the
        // materialType 1 page is shown, and the title bar is left visible.
        if(uiState.picSwitch){
            // LaunchedEffect(Unit) runs once each time this branch enters composition.
            LaunchedEffect(Unit, block = {
                hideTitleBar()
            })
            Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
                // zIndex 10 keeps the title and tabs drawn above the pager content.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .zIndex(10f)) {
                    CommonTitle(title = "", onBack = { activity?.onBackPressed() })
                    Tab(Modifier
                        .wrapContentWidth()
                        .align(Alignment.Center),
                        listOf("视频(${ uiState.statisticsData.totalVideoNum})","图片(${ uiState.statisticsData.totalPicNum})"),
                        state)
                }
                HorizontalPager(count = 2, state = state) {
                    // The first label is the video count, so page 0 pairs with 1, the same type
                    // the single-page branch uses; page 1 gets 2.
                    Item(
                        materialType = (it == 0).judge(1, 2),
                        photoId = vm.photoId,
                        topOrgId = vm.topOrgId.value
                    )
                }
            }
        }else{
            Item(
                materialType = 1,
                photoId = vm.photoId,
                topOrgId = vm.topOrgId.value
            )
        }
        // Runs once when Main enters composition. The totals fill the tab labels, the switch shows
        // the tabs.
        LaunchedEffect(Unit, block = {
            refreshMainData(vm)
        })
    }


    @Composable
    fun Tab(modifier: Modifier, tabs: List<String>, pagerState: PagerState) {
        // Builds one clickable label per string, with a divider between neighbours, and shows an
        // underline under the label of the current page.
        Row(modifier = modifier, verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            tabs.forEachIndexed { index, s ->
                if (index > 0)
                    // The divider reuses the caller's modifier with a width added, so it inherits
                    // the wrapContentWidth and centre alignment given to the row.
                    Divider(modifier.width(25.dp))
                // One scope per tab; the tab list has a fixed length, so these remember calls keep
                // stable positions.
                val scope = rememberCoroutineScope()
                Column(modifier = modifier.noRippleClick {
                    scope.launch {
                        pagerState.animateScrollToPage(index)
                    }
                }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Read from currentPage, so the bold label follows swipes as well as taps.
                    var selected = pagerState.currentPage == index
                    Text(
                        text = s,
                        modifier = Modifier.padding(
                            top = 7.5.dp,
                        ),
                        color = composeColor(R.color.black_222222),
                        fontSize = 18.sp,
                        fontWeight = selected.judge(FontWeight.Bold, FontWeight.Normal)
                    )
                    if (selected) {
                        // Only the selected tab gets the red-to-pink gradient bar, 22 by 2.5 dp.
                        Box(
                            modifier = Modifier
                                .padding(top = 3.dp)
                                .size(22.dp, 2.5.dp)
                                .background(
                                    brush = Brush.horizontalGradient(
                                        listOf("#EF3A3F", "#FBC3C5")
                                            .map { it.composeColor() }
                                    ), RoundedCornerShape(1.5.dp)
                                )
                                .align(Alignment.CenterHorizontally),
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun Item(
        materialType: Int = 2,
        photoId: Long = 0L,
        topOrgId: Long = 0L
    ) {
        // Each item gets its own ViewModelStore so the view models of the pages stay separate
        var store by remember { mutableStateOf(ViewModelStore()) }
        // the page's view models end with it (it leaves the pager, or the screen closes)
        DisposableEffect(Unit) { onDispose { store.clear() } }
        // The owner reads store through a getter, so it always returns the store this item
        // currently holds.
        val viewModelStoreOwner = remember {
            mutableStateOf(object : ViewModelStoreOwner {
                override val viewModelStore: ViewModelStore
                    get() = store
            })
        }

        // viewModel() lookups inside the content resolve to this item's store. The fragment is
        // passed so the content can call the save and add helpers.
        CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelStoreOwner.value) {
            AddStoreVideoPartItemContent(photoId, topOrgId, materialType, this@AddStoreVideoPartFragment)
        }
    }

    fun saveVideoPartChanged(
        vm: AddStoreVideoPartVM,
        activity: FragmentActivity,
        videoList: List<VideoData>,
        uploadStatus: MutableState<String>,
        materialType: Int = 1
    ) {
        // An empty list does nothing: no request is made and no result is set.
        if (videoList.isNotEmpty()) {
            if (materialType == 1)
                // Videos go through the view model, which reports progress in uploadStatus. Any
                // other type is sent as an image save, and the reply is handled below.
                vm.saveVideoPartChanged(activity, videoList, uploadStatus)
            else
                vm.saveImagePartChanged(activity, videoList.toMutableList(), materialType)
                    .lifecycleNor(lifecycle)
                    .subscribe(object : RequestObserver<JsonNode>(requireContext(), false, true) {
                        override fun onSucceed(data: JsonNode) {
                            ViewUtils.showToast("保存成功")
                            // optInt returns 0 when "total" is absent, so the count extra is then
                            // 0.
                            val count = JSONObject(data.toString()).optInt("total")
                            // This count is what startForResult emits to the caller.
                            setResult(Activity.RESULT_OK, Intent().putExtra("count", count).putExtra("RESULT_DATA", ""))
                            // Reloads this type's list, then refreshes the totals shown in the tab
                            // labels.
                            vm.getVideoPartList(false, materialType)
                            actVM.statisData()
                        }
                    })
        }
    }

    fun addVideoFromHeadquarters(vm: AddStoreVideoPartVM, materialType: Int) {
        // Opens the bank picker with topOrgId, photoId and the current type.
        SelectHQVideoBankFragment.start(
            requireActivity(),
            vm.topOrgId.value,
            vm.photoId,
            materialType
        )
            .lifecycleNor(lifecycle)
            .subscribe(object : BaseObserver<ActivityResultInfo>() {
                override fun fire(value: ActivityResultInfo) {
                    super.fire(value)
                    // Results without a RESULT_DATA extra, such as a cancelled pick, change
                    // nothing.
                    if (value.data != null && value.data!!.hasExtra("RESULT_DATA")) {
                        updateResult()
                        // When the companion cache holds a list, it is first submitted through
                        // changeVideo, and the list and stats reload only after that succeeds.
                        // Otherwise the reload happens at once.
                        if (headVideoPartCacheList != null) {
                            headVideoPartCacheList?.let {
                                vm.changeVideo(requireActivity(), AddShopVideoReq(vm.photoId, list = it, materialType = materialType),{
                                    ReloadListAndStatsAction(vm, materialType, this@AddStoreVideoPartFragment)()
                                })
                            }
                        } else {
                            vm.getVideoPartList(false, materialType)
                            actVM.statisData()
                        }
                    }
                }
            })
    }

    fun addVideoFromPhone(
        activity: FragmentActivity, materialType: Int,
        onSuccess: (List<VideoData>) -> Unit
    ) {
        // Opens the video gallery for type 1 and the image gallery for any other type. There is no
        // count limit; videos must be 1 to 300 seconds long, and file size is filtered at 500 *
        // 1024. The picked items go to PhonePickResultListener with onSuccess.
        PictureSelector.create(this)
            .run { if (materialType == 1) openGallery(SelectMimeType.ofVideo()) else openGallery(SelectMimeType.ofImage()) }
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(PictureSelectorStyle().setMainColorStyle(requireContext()))
            .setMaxSelectNum(Int.MAX_VALUE)             // 最大图片选择数量
            .setMaxVideoSelectNum(Int.MAX_VALUE)       // 视频最大选择数量
            .setRecordVideoMaxSecond(300)             // 录制视频最大秒数
            .setFilterVideoMaxSecond(300)             // 查询多少秒以内的视频
            .setFilterVideoMinSecond(1)               // 查询至少多少秒的视频
            .setFilterMaxFileSize(500 * 1024L)   // 过滤文件最大大小
            .forResult(PhonePickResultListener(activity, onSuccess))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cache lives in the companion, so it would outlive this screen; nulling it keeps a
        // later instance from submitting stale items.
        headVideoPartCacheList = null
        // Removes this album's entry from the shared upload thread's callback map, keyed by
        // photoId.
        uploadThread.callBacks.remove(actVM.photoId)
    }
}

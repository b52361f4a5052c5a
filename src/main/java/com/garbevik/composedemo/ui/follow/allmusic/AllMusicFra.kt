/*
 * Hosts the music picker screen on top of AllMusicVM. The screen turns the view model's numeric
 * refreshState into header and footer flags for SmartSwipeRefresh, and passes the search, tab,
 * refresh and load-more actions to helper objects built from the view model and context. Each
 * TemplateMusic is drawn as a row through MusicItem. The selection lives in vm.selected, is seeded
 * from the arguments in onCreate, and is returned as extra "data" by "使用". start packs the
 * template id and current selection into the arguments that onCreate reads.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import coil.compose.AsyncImage
import com.briralia.fdtx.base.BaseComposeFragment
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.douyin_followed.entity.TemplateMusic
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.startWithSampleActResult
import com.briralia.handshop.utils.timeFormat
import com.briralia.handshop.utils.viewModel
import com.garbevik.composedemo.ui.follow.SmartSwipeRefresh
import com.garbevik.composedemo.ui.follow.SmartSwipeStateFlag
import com.garbevik.composedemo.ui.follow.rememberSmartSwipeRefreshState
import io.reactivex.Observable

/** Music picker: search, category tabs, a refreshable list; tap a row to select it and hear it, "使用" returns it. */
class AllMusicFra : BaseComposeFragment() {
    val vm: AllMusicVM by lazy { viewModel(AllMusicVM::class.java, this) }

    @Composable
    override fun setContentView() {
        val context = LocalContext.current
        // The search text and selected tab index live in the composition, not in the view model.
        val keyWord = remember { mutableStateOf("") }
        val currentType = remember { mutableStateOf(0) }
        val tabs by vm.tabs.observeAsState(emptyList())
        val selected = vm.selected.observeAsState()
        val swipe = rememberSmartSwipeRefreshState()
        // Maps refreshState codes to flags: 0 resets both, 2 marks the refresh done, 3 the load
        // done, and 4 a refresh done with nothing more to load; 5 and 6 mark a failed refresh or
        // load. Code 1, set when a request starts, and any other code leave the flags unchanged.
        when (vm.refreshState.observeAsState(0).value) {
            0 -> { swipe.refreshFlag = SmartSwipeStateFlag.IDLE; swipe.loadMoreFlag = SmartSwipeStateFlag.IDLE }
            2 -> { swipe.refreshFlag = SmartSwipeStateFlag.SUCCESS; swipe.loadMoreFlag = SmartSwipeStateFlag.IDLE }
            3 -> swipe.loadMoreFlag = SmartSwipeStateFlag.SUCCESS
            4 -> { swipe.refreshFlag = SmartSwipeStateFlag.SUCCESS; swipe.loadMoreFlag = SmartSwipeStateFlag.NO_MORE_DATA }
            5 -> swipe.refreshFlag = SmartSwipeStateFlag.ERROR
            6 -> swipe.loadMoreFlag = SmartSwipeStateFlag.ERROR
        }
        Column(Modifier.fillMaxSize().background(Color.White)) {
            TextField(
                value = keyWord.value, onValueChange = KeywordChangeAction(keyWord),
                modifier = Modifier.fillMaxWidth().padding(10.dp), singleLine = true,
                placeholder = { Text("搜索音乐") },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = KeyboardSearchAction(vm, context, keyWord)),
            )
            // The tab row appears only once categories have arrived.
            if (tabs.isNotEmpty()) {
                ScrollableTabRow(selectedTabIndex = currentType.value, backgroundColor = Color.White, edgePadding = 0.dp,
                    indicator = { MusicTabIndicator(currentType)(it) }, divider = {}) { MusicTabTitles(tabs, currentType, vm, context)() }
            }
            // The footer is replaced through loadMoreFooter, which SmartSwipeRefresh also uses as
            // its refreshFooter default.
            SmartSwipeRefresh(
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = swipe,
                onRefresh = { RefreshMusicAction(vm, context)() },
                onLoadMore = { LoadMoreMusicAction(vm, context)() },
                refreshHeader = { RefreshHeaderSlot(swipe).invoke() },
                loadMoreFooter = { LoadMoreFooterSlot(swipe).invoke() },
                content = { AllMusicListContent(vm.musicList, this@AllMusicFra, selected, vm)() },
            )
            Text("使用", Modifier.fillMaxWidth().background(Color(0xFFF0142D)).noRippleClick {
                // Returns whatever is selected, which is null if nothing was chosen and no
                // selection was passed in.
                requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("data", vm.selected.value))
                requireActivity().finish()
            }.padding(13.dp), color = Color.White, fontSize = 15.sp, textAlign = TextAlign.Center)
        }
        // Keyed on Unit, so the page effect is set up once and disposed when this content leaves
        // the composition.
        DisposableEffect(Unit, effect = AllMusicPageEffect(vm, context))
    }

    /** One music row: cover, title, author and length, the play / stop switch, and the selection mark. */
    @Composable
    fun MusicItem(item: TemplateMusic, isChecked: Boolean, modifier: Modifier) {
        Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(ImageProxy.makeHttpUrl(item.cover), null, Modifier.size(45.dp).background(Color(0xFFEEEEEE)), contentScale = ContentScale.Crop)
            Column(Modifier.weight(1f).padding(start = 10.dp)) {
                Text(item.title ?: "", color = Color(0xFF222222), fontSize = 15.sp)
                // Duration is scaled by 1000 before mm:ss formatting, so 95 becomes 95000; a null
                // duration counts as zero.
                Text("${item.author ?: ""}  ${((item.duration ?: 0L) * 1000L).timeFormat("mm:ss")}", color = Color(0xFF888888), fontSize = 12.sp)
            }
            // The idle state's path is "", so the empty-link check keeps a row without a link from
            // showing "停止".
            Text(if (vm.viewStates.path == item.link && !item.link.isNullOrEmpty()) "停止" else "试听",
                Modifier.noRippleClick(onClick = MusicItemPlayAction(item, this@AllMusicFra)).padding(8.dp), color = Color(0xFF435FA1), fontSize = 13.sp)
            if (isChecked) Text("已选", color = Color(0xFFF0142D), fontSize = 13.sp)
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // getLong gives 0 for a missing key, so containsKey decides the result: without "ID" the
        // template id is null, not 0.
        vm.templateId = requireArguments().getLong("ID").takeIf { requireArguments().containsKey("ID") }
        // The argument is used only when the view model holds no selection yet, so a selection
        // already there is kept.
        if (vm.selected.value == null) vm.selected.value = requireArguments().getSerializable("selected") as? TemplateMusic
    }

    companion object {
        fun start(activity: FragmentActivity, templateId: Long?, selected: TemplateMusic?): Observable<ActivityResultInfo> =
            startWithSampleActResult(AllMusicFra::class.java, activity, "选择音乐", bundleOf("selected" to selected).apply {
                // The id is put only when present, which is the case the containsKey check in
                // onCreate tells apart.
                templateId?.let { putLong("ID", it) }
            })
    }
}

/**
 * Gives the lazy list a content type per index, computed over a copy of the given list.
 */
internal fun AllMusicItemContentType(items: List<TemplateMusic>): (Int) -> Any? = MusicListItemContentType(items.toMutableList())

/**
 * Adapts the index-based content into a LazyItemScope lambda by passing the receiver through; it
 * also works on a copy of the list.
 */
internal fun AllMusicItemContent(items: List<TemplateMusic>, fra: AllMusicFra, selected: State<TemplateMusic?>, vm: AllMusicVM): @Composable LazyItemScope.(Int) -> Unit {
    val content = MusicListItemContent(items.toMutableList(), fra, selected, vm)
    return { index -> content(this, index) }
}

/*
 * A Compose fragment with a tab row that switches between the plan page and the template library.
 * The fragment holds categories, templates and the request in fields, and both lists are snapshot
 * state lists, so a network response recomposes the screen when it replaces their contents.
 * Category taps change req.typeId and then reload the templates. Each resume after the first sends
 * Refresh through uiEvent to the plan page.
 */
package com.briralia.handshop.douyin_followed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import coil.compose.AsyncImage
import com.briralia.fdtx.base.BaseComposeFragment
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.douyin_followed.entity.CaptureCategory
import com.briralia.handshop.douyin_followed.entity.CaptureListReq
import com.briralia.handshop.douyin_followed.entity.CaptureListResp
import com.briralia.handshop.douyin_followed.ui.UIEvent
import com.briralia.handshop.douyin_followed.ui.common.NoDataView
import com.briralia.handshop.douyin_followed.ui.plan.PlanPageView
import com.briralia.handshop.douyin_followed.ui.template.TemplatePlayFra
import com.briralia.handshop.douyin_followed.ui.theme.color_222222
import com.briralia.handshop.douyin_followed.ui.theme.color_888888
import com.briralia.handshop.douyin_followed.ui.theme.color_F0142D
import com.briralia.handshop.douyin_followed.ui.theme.color_F4F4F4
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.startWithSampleAct
import com.rxjava.rxlife.lifeOnMain
import kotlinx.coroutines.flow.MutableSharedFlow

/** "模板跟拍" home: the follow plans, and the template library by category. */
class DouyinFollowedFra : BaseComposeFragment() {
    /**
     * The flow keeps no replay, so a Refresh sent while the library tab is showing, when the plan
     * page is not collecting, is lost. The extra buffer slot lets tryEmit succeed without
     * suspending while a collector is busy.
     */
    private val uiEvent = MutableSharedFlow<UIEvent>(extraBufferCapacity = 1)
    /**
     * Tab 0 shows the plans and tab 1 the library. Because the tab is Compose state, changing it
     * recomposes the screen.
     */
    private var tab by mutableIntStateOf(0)
    /**
     * This flag skips the first onResume, which comes right after creation.
     */
    private var resumed = false
    private val categories = mutableStateListOf<CaptureCategory>()
    private val templates = mutableStateListOf<CaptureListResp>()
    /**
     * One request object is reused by every load, and only typeId is changed here.
     */
    private val req = CaptureListReq(pageSize = 50)

    @Composable
    override fun setContentView() {
        Column(Modifier.fillMaxSize().background(color_F4F4F4)) {
            Row(Modifier.fillMaxWidth().background(Color.White)) {
                listOf("跟拍计划", "模板库").forEachIndexed { i, name ->
                    Text(name, Modifier.weight(1f).noRippleClick { tab = i }.padding(12.dp), textAlign = TextAlign.Center,
                        color = if (i == tab) color_F0142D else color_222222, fontSize = 15.sp,
                        fontWeight = if (i == tab) FontWeight.Bold else FontWeight.Normal)
                }
            }
            // Switching tabs removes the other page from composition, so TemplateLibrary's effect
            // runs again each time tab 1 is entered.
            if (tab == 0) PlanPageView(uiEvent) else TemplateLibrary()
        }
    }

    @Composable
    private fun TemplateLibrary() {
        // The effect runs once per entry into composition. Categories survive in the fragment and
        // are fetched only while the list is empty, but templates are reloaded on each entry with
        // the current typeId.
        LaunchedEffect(Unit) { if (categories.isEmpty()) loadCategories(); loadTemplates() }
        LazyRow(Modifier.fillMaxWidth().background(Color.White).padding(10.dp)) {
            items(categories) { c ->
                Text(c.type ?: "", Modifier.padding(end = 8.dp).clip(RoundedCornerShape(50))
                    .background(if (c.checked) color_F0142D else color_F4F4F4)
                    .noRippleClick { selectCategory(c) }.padding(horizontal = 12.dp, vertical = 5.dp),
                    color = if (c.checked) Color.White else color_222222, fontSize = 13.sp)
            }
        }
        // NoDataView also shows before the first response arrives and whenever a filter returns
        // nothing.
        if (templates.isEmpty()) NoDataView()
        else LazyColumn(Modifier.fillMaxSize()) {
            items(templates) { t ->
                Row(Modifier.fillMaxWidth().padding(top = 1.dp).background(Color.White)
                    .noRippleClick { TemplatePlayFra.start(requireActivity(), t, null, t.id).lifeOnMain(this@DouyinFollowedFra).subscribe() }
                    .padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
                    AsyncImage(ImageProxy.makeHttpUrl(t.demoCoverUrl), null, Modifier.size(60.dp, 80.dp).background(Color.Black), contentScale = ContentScale.Crop)
                    Column(Modifier.weight(1f).padding(start = 10.dp)) {
                        Text(t.name, color = color_222222, fontSize = 15.sp)
                        // A missing use count shows as 0.
                        Text("已使用${t.usedCount ?: 0}次", Modifier.padding(top = 6.dp), color = color_888888, fontSize = 12.sp)
                    }
                }
            }
        }
    }

    /** A tap on the chosen category clears the filter; otherwise only its template types are listed. */
    private fun selectCategory(c: CaptureCategory) {
        val on = !c.checked
        // Checked copies replace the items in the state list, so the list itself changes and the
        // chips redraw. For example, tapping an unchecked chip A leaves only A checked and filters
        // by A.ids, and tapping A again unchecks every chip and clears the filter.
        val list = categories.map { (it.clone() as CaptureCategory).apply { setSelect(on && it.id == c.id) } }
        categories.clear()
        categories.addAll(list)
        req.typeId = if (on) c.ids else null
        loadTemplates()
    }

    private fun loadCategories() {
        // Both requests are tied to the fragment lifecycle through lifecycleNor.
        HttpApiService.api.getCaptureCategory().request().lifecycleNor(lifecycle).subscribe(object : BaseObserver<List<CaptureCategory>>() {
            // The response replaces the whole list rather than adding to it.
            override fun fire(value: List<CaptureCategory>) { categories.clear(); categories.addAll(value) }
        })
    }

    private fun loadTemplates() {
        HttpApiService.api.getCaptureList(req).request().lifecycleNor(lifecycle).subscribe(object : BaseObserver<List<CaptureListResp>>() {
            // Each template response replaces the list, so a filtered load drops the templates
            // that came before it.
            override fun fire(value: List<CaptureListResp>) { templates.clear(); templates.addAll(value) }
        })
    }

    /** Coming back to the page reloads the plans. */
    override fun onResume() {
        super.onResume()
        // Only a return to this screen, and not its first start, asks the plan page to reload.
        if (resumed) uiEvent.tryEmit(UIEvent.Refresh)
        resumed = true
    }

    companion object {
        fun start(activity: FragmentActivity) {
            // The fragment opens inside the shared host activity under the given title.
            startWithSampleAct(DouyinFollowedFra::class.java, activity, "模板跟拍")
        }
    }
}

/*
 * A Compose fragment whose tab row shows four stage counts, with the templates of the chosen stage
 * listed below. The counts and the template list come from two separate requests that start
 * together when the content first enters composition, and each response replaces its own state,
 * which redraws the screen. A tab's count comes from the statistics request rather than from the
 * list, so it can differ from the number of rows shown.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.briralia.fdtx.base.BaseComposeFragment
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.douyin_followed.entity.CaptureListResp
import com.briralia.handshop.douyin_followed.entity.PlanDataResp
import com.briralia.handshop.douyin_followed.ui.common.NoDataView
import com.briralia.handshop.douyin_followed.ui.theme.color_222222
import com.briralia.handshop.douyin_followed.ui.theme.color_555555
import com.briralia.handshop.douyin_followed.ui.theme.color_F0142D
import com.briralia.handshop.douyin_followed.ui.theme.color_F4F4F4
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.startWithSampleAct

/** The templates behind the follow-plan counts: one tab per stage, with the templates in it. */
class EntrustDetail : BaseComposeFragment() {
    /**
     * Until the statistics arrive every count is null and is shown as 0.
     */
    private var counts by mutableStateOf(PlanDataResp())
    private val templates = mutableStateListOf<CaptureListResp>()
    private var tab by mutableIntStateOf(0)

    @Composable
    override fun setContentView() {
        // The tabs must follow the same order as stageOf's indexes 0 to 3, since the tab index is
        // compared with stageOf's result.
        val tabs = listOf(
            "待跟拍" to counts.waitFollowCaptureTemplateNum, "待提交" to counts.waitConfirmSendTemplateNum,
            "代发中" to counts.waitSendTemplateNum, "已发布" to counts.sendTemplateNum,
        )
        Column(Modifier.fillMaxSize().background(color_F4F4F4)) {
            Row(Modifier.fillMaxWidth().background(Color.White).padding(vertical = 12.dp)) {
                tabs.forEachIndexed { i, (name, count) ->
                    Column(Modifier.weight(1f).noRippleClick { tab = i }, horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("${count ?: 0}", color = if (i == tab) color_F0142D else color_222222, fontSize = 18.sp)
                        Text(name, color = color_555555, fontSize = 12.sp, fontWeight = if (i == tab) FontWeight.Bold else FontWeight.Normal)
                    }
                }
            }
            // The filter is recomputed on each recomposition, and a status outside stageOf's cases
            // maps to -1 and appears under no tab. For example, status 3 is listed under tab 1,
            // "待提交".
            val shown = templates.filter { stageOf(it.status) == tab }
            if (shown.isEmpty()) NoDataView()
            else LazyColumn(Modifier.weight(1f)) {
                items(shown) {
                    Spacer(Modifier.height(1.dp))
                    Text(it.name, Modifier.fillMaxWidth().background(Color.White).padding(15.dp), color = color_222222, fontSize = 15.sp)
                }
            }
        }
        // The effect runs once, when the content enters composition. Its onDispose does nothing,
        // because both requests are already bound to the fragment lifecycle by lifecycleNor.
        DisposableEffect(Unit) {
            HttpApiService.api.getPlanStatistics(2).request().lifecycleNor(lifecycle).subscribe(object : BaseObserver<PlanDataResp>() {
                override fun fire(value: PlanDataResp) { counts = value }
            })
            HttpApiService.api.getEntrustTemplates(2).request().lifecycleNor(lifecycle).subscribe(object : BaseObserver<List<CaptureListResp>>() {
                override fun fire(value: List<CaptureListResp>) { templates.clear(); templates.addAll(value) }
            })
            onDispose { }
        }
    }

    /** Tab of a template status: 1 to shoot, 2/3 to submit, 6 sending, 4 published. */
    private fun stageOf(status: Int?) = when (status) { 1 -> 0; 2, 3 -> 1; 6 -> 2; 4 -> 3; else -> -1 }

    companion object {
        fun start(activity: FragmentActivity) {
            // The fragment opens inside the shared host activity under the given title.
            startWithSampleAct(EntrustDetail::class.java, activity, "托管详情")
        }
    }
}

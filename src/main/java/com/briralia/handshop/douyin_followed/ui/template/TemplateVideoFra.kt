package com.briralia.handshop.douyin_followed.ui.template

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import coil.compose.AsyncImage
import com.briralia.fdtx.base.BaseComposeFragment
import com.briralia.handshop.douyin_followed.entity.OpusResp
import com.briralia.handshop.douyin_followed.ui.common.NoDataView
import com.briralia.handshop.douyin_followed.ui.theme.color_222222
import com.briralia.handshop.douyin_followed.ui.theme.color_888888
import com.briralia.handshop.douyin_followed.ui.theme.color_F4F4F4
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.startWithSampleAct
import com.briralia.handshop.utils.timeFormat

/** Videos that other shops made from a template. */
class TemplateVideoFra : BaseComposeFragment() {
    private val videos = mutableStateListOf<OpusResp>()

    @Composable
    override fun setContentView() {
        if (videos.isEmpty()) NoDataView()
        else LazyColumn(Modifier.fillMaxSize().background(color_F4F4F4)) {
            items(videos) {
                Row(Modifier.fillMaxWidth().padding(top = 1.dp).background(Color.White).padding(15.dp)) {
                    AsyncImage(ImageProxy.makeHttpUrl(it.coverUrl), null, Modifier.size(72.dp, 96.dp).background(Color.Black), contentScale = ContentScale.Crop)
                    Column(Modifier.padding(start = 10.dp)) {
                        Text(it.orgName ?: "", color = color_222222, fontSize = 15.sp)
                        Spacer(Modifier.height(6.dp))
                        Text(it.videoTitle ?: "", color = color_888888, fontSize = 13.sp)
                        Spacer(Modifier.height(6.dp))
                        Text(it.createTime?.timeFormat() ?: "", color = color_888888, fontSize = 12.sp)
                    }
                }
            }
        }
        DisposableEffect(Unit) {
            HttpApiService.api.getTemplateFollowVideos(requireArguments().getLong("ID"), 1, 50).request().lifecycleNor(lifecycle)
                .subscribe(object : BaseObserver<List<OpusResp>>() {
                    override fun fire(value: List<OpusResp>) {
                        videos.clear()
                        videos.addAll(value)
                    }
                })
            onDispose { }
        }
    }

    companion object {
        fun start(activity: FragmentActivity, templateId: Long) {
            startWithSampleAct(TemplateVideoFra::class.java, activity, "他人跟拍", bundleOf("ID" to templateId))
        }
    }
}

/*
 * Shows a template's shooting tutorial in one scrolling column. The content comes from the
 * CaptureListResp passed under the "data" argument: a portrait course video when a url is present,
 * then the written course text. The video view is created inside the Compose tree but kept in
 * player, so the fragment's onPause and onDestroy can pause and release it.
 */
package com.briralia.handshop.douyin_followed.ui.template

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.briralia.fdtx.base.BaseComposeFragment
import com.briralia.handshop.R
import com.briralia.handshop.douyin_followed.entity.CaptureListResp
import com.briralia.handshop.douyin_followed.ui.theme.color_222222
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.startWithSampleAct
import com.briralia.handshop.view.video.EmptyControlVideo

/** A template's shooting tutorial: its course video (tap to play or pause) and its written steps. */
class TemplateTutorialFra : BaseComposeFragment() {
    private var player: EmptyControlVideo? = null

    @Composable
    override fun setContentView() {
        // as? yields null when the argument is missing or of another type, and the page then shows
        // no video and empty text. The "data" key must match the one put in start.
        val data = requireArguments().getSerializable("data") as? CaptureListResp
        Column(Modifier.fillMaxSize().background(Color.White).verticalScroll(rememberScrollState())) {
            val url = data?.operationVideoCourseUrl
            if (!url.isNullOrEmpty()) AndroidView(
                factory = { ctx ->
                    EmptyControlVideo(ctx).also {
                        // Stored so the lifecycle callbacks can reach the view. When there is no
                        // url the factory never runs, so player stays null and the ?. calls in
                        // onPause and onDestroy do nothing.
                        player = it
                        it.setUp(ImageProxy.makeHttpUrl(url), true, "")
                        it.loadCoverImage(ImageProxy.makeHttpUrl(data.operationVideoCourseCoverUrl), R.drawable.ic_default_color)
                        // A tap anywhere on the video view calls clickStart.
                        it.setOnClickListener { _ -> it.clickStart() }
                    }
                },
                modifier = Modifier.fillMaxWidth().aspectRatio(9f / 16f).background(Color.Black),
            )
            Text(data?.operationWordCourse ?: "", Modifier.padding(15.dp), color = color_222222, fontSize = 15.sp)
        }
    }

    override fun onPause() {
        super.onPause()
        player?.onVideoPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    companion object {
        fun start(activity: FragmentActivity, data: CaptureListResp) {
            // Opens this page in a host activity with the tutorial title, passing data under the
            // same "data" key that setContentView reads.
            startWithSampleAct(TemplateTutorialFra::class.java, activity, "拍摄教程", bundleOf("data" to data))
        }
    }
}

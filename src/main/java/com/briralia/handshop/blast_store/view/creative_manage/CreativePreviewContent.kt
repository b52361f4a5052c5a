/*
 * Draws the preview body inside a ConstraintLayoutScope supplied by the caller. It is exposed as a
 * plain (Composer, Int) function so the caller can invoke it directly. The video and the sticker
 * overlay share one Box sized by ConstrainPreviewSize. The optional aside text is placed against a
 * guideline at 80% of the height. All visible content comes from the VideoScriptInfo passed in.
 */
package com.briralia.handshop.blast_store.view.creative_manage

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.view.video_preview.VideoPreview
import com.briralia.handshop.modle.VideoScriptInfo
import com.briralia.handshop.modle.isTrue

/**
 * The 9:16 template video with the script's title stickers over it (read-only), and the aside
 * text below the guideline, when the script shows it.
 */
class CreativePreviewContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val preview: CreativePreview,
    private val info: VideoScriptInfo,
) : Function2<Composer, Int, Unit> {

    /**
     * The composable lambda is cast to a (Composer, Int) function and called with 0 as its changed
     * flags, whatever changedFlags holds.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }

    private val content: @Composable () -> Unit = {
        with(scope) {
            // 0.8f puts the guideline at 80% of the layout height, so in a 1000 px tall parent it
            // sits 800 px down.
            val asideTextGuideLine = createGuidelineFromTop(0.8f)
            Box(Modifier.constrainAs(createRef(), ConstrainPreviewSize)) {
                // A null videoUrl is replaced with an empty string, so a VideoData is always built
                // for the player.
                VideoPreview.instance.ItemShow(VideoData(videoUrl = info.videoUrl ?: ""), false)
                // Added after the video in the same Box, so the stickers are drawn over it.
                // TextStickerUpdate reapplies the title style and the read-only flag whenever the
                // view updates.
                AndroidView(TextStickerContainerFactory(info), Modifier.fillMaxSize(), TextStickerUpdate(info))
            }
            // Drawn only when showAside passes isTrue(). In that case a null asideText still
            // renders as an empty line under the guideline.
            if (info.showAside.isTrue()) {
                Text(
                    info.asideText ?: "",
                    Modifier.padding(horizontal = 20.dp).constrainAs(createRef(), AsideTextConstraints(asideTextGuideLine)),
                    color = Color.White, fontSize = 15.sp, textAlign = TextAlign.Center
                )
            }
        }
    }
}

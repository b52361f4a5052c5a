/*
 * Builds the creative preview screen's top layer inside an existing ConstraintLayoutScope, written
 * as a plain function that receives a Composer and change flags. invoke first decides from those
 * flags, and from whether scope changed, whether the whole group can be skipped. If it cannot,
 * scope is reset and content runs. content places a vertically centered nested ConstraintLayout
 * that passes preview and info on to CreativePreviewContent, a horizontally centered hint row near
 * the top, and a back icon. Clicking the back icon builds a NavBackAction from nav and act.
 */
package com.briralia.handshop.blast_store.view.creative_manage

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import com.briralia.handshop.R
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.composelib.ext.alpha
import com.briralia.handshop.modle.VideoScriptInfo
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.composePaint

/**
 * scope is the parent layout's scope that content draws into, and changed carries the caller's
 * change bits, which are read only in invoke. preview and info go to CreativePreviewContent, and
 * nav and act reach NavBackAction on a back click.
 */
class CreativePreviewMainConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val preview: CreativePreview,
    private val info: VideoScriptInfo,
    private val nav: NavHostController?,
    private val act: FragmentActivity?,
) : Function2<Composer, Int, Unit> {

    /**
     * When the incoming flags and composer.skipping both allow it, the whole group is skipped, so
     * neither scope.reset nor content runs.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        if ((changedFlags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Resets scope before content creates its references again with createRef, so each
            // pass starts from a fresh set.
            scope.reset()
            // Builds dirty from the constructor's changed bits. When those bits leave the scope
            // part empty, composer.changed(scope) fills it in, which also stores scope for the
            // next comparison.
            var dirty = changed shr 3 and 0x70 or 8
            if ((dirty and 0xe) == 0) {
                dirty = dirty or (if (composer.changed(scope)) 4 else 2)
            }
            // A second skip check that now takes into account whether scope changed; when it
            // fails, content runs with zero flags.
            if ((dirty and 0x5b) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // A composable lambda is compiled to a function of the composer and the change flags
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(composer, 0)
            }
            // Changed helpers are noticed by the enclosing ConstraintLayout itself (the library
            // keeps their hash to itself).

        }
    }

    /**
     * Only the first two children get references and constraints. The hint row keeps a 50.5dp top
     * margin outside its translucent black pill background and 21.5dp by 5dp padding inside it.
     * The back icon has no constrainAs, so it stays unconstrained.
     */
    private val content: @Composable () -> Unit = {
        with(scope) {
            // Fills the width and takes its content's height, centered vertically. Its own scope
            // is handed to CreativePreviewContent, which is invoked directly with currentComposer.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .constrainAs(createRef(), ConstrainCenterVertically)
            ) {
                // The enclosing ConstraintLayout reports changed helpers itself
                CreativePreviewContent(this, 0, {}, preview, info).invoke(currentComposer, 0)
            }

            // 预览视频来源提示
            Row(
                modifier = Modifier
                    .padding(
                        top = 50.5.dp
                    )
                    .background(
                        color = composeColor(R.color.black).alpha(
                            0.5f
                        ),
                        shape = RoundedCornerShape(
                            size = 50.dp
                        )
                    )
                    .padding(
                        horizontal = 21.5.dp,
                        vertical = 5.dp
                    )
                    .constrainAs(createRef(), ConstrainCenterHorizontally),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Image(
                        painter = composePaint(R.drawable.img_creative_pre_hint),
                        contentDescription = ""
                    )
                    Text(
                        text = "预览的视频来源为模板视频",
                        modifier = Modifier.padding(
                            start = 3.5.dp
                        ),
                        color = composeColor(R.color.white),
                        fontSize = 14.sp
                    )
                }
            )

            // 头部返回按钮
            Image(
                painter = composePaint(
                    R.drawable.ic_back_black_9dp
                ),
                contentDescription = "",
                modifier = Modifier.noRippleClick {
                    // noRippleClick comes first in the modifier chain, so the tappable area
                    // includes the 50.8dp top padding and the 18dp and 30dp side padding around
                    // the 30dp-high icon. A new NavBackAction is built for each click.
                    NavBackAction(nav, act).invoke()
                }.padding(
                    top = 50.8.dp
                ).height(
                    height = 30.dp
                ).wrapContentWidth().padding(
                    start = 18.dp,
                    end = 30.dp
                ),
                colorFilter = ColorFilter.tint(
                    color = Color.White
                )
            )
        }
    }

}

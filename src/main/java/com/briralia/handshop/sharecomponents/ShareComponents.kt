/*
 * Builds the share screen as one ConstraintLayout. The public entry passes its layout scope to a
 * private builder, which decides what to draw from the share type of the selected tab, falling
 * back to the first tab when no index is set. The view object supplies both the poster top content
 * and the bottom tab component. The close and promote callbacks go straight through to the bottom
 * component.
 */
package com.briralia.handshop.sharecomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * The share sheet: [ShareComponentsContent] in a full-size ConstraintLayout, with [indexState] the chosen tab.
 */
@Composable
fun ShareComponents(
    tabConfigs: List<TabConfig>,
    indexState: State<Int?>,
    view: ShareComponentsView,
    onCloseClick: () -> Unit,
    onPromoteClick: () -> Unit,
) = ConstraintLayout(Modifier.fillMaxSize()) {
    // this is the ConstraintLayoutScope, passed on so the builder can create references and call
    // constrainAs.
    ShareComponentsContent(this, tabConfigs, indexState, view, onCloseClick, onPromoteClick)
}

/**
 * Poster tabs add a gradient and top area above the bottom tab component. It creates refs only, no
 * helpers (chains, barriers, guidelines).
 */
@Composable
private fun ShareComponentsContent(
    scope: ConstraintLayoutScope,
    tabConfigs: List<TabConfig>,
    indexState: State<Int?>,
    view: ShareComponentsView,
    onCloseClick: () -> Unit,
    onPromoteClick: () -> Unit,
) {
    with(scope) {
        // Resets the scope so references are created afresh on each recomposition.
        reset()
        // All three references are created every time, even when the poster branch is skipped and
        // two of them go unused.
        val (topBottomGradientRef, posterRef, bottomComponentRef) = createRefs()

        // A null index reads tab 0, and an index outside tabConfigs throws. For POSTER tabs, a
        // 300dp band pinned to the top fades from translucent black to fully transparent.
        if (tabConfigs[indexState.value ?: 0].shareType == ShareType.POSTER) {
            //黑色渐变
            Box(
                modifier = Modifier
                    .constrainAs(
                        ref = topBottomGradientRef,
                        constrainBlock = posterConstraints
                    )
                    .fillMaxWidth()
                    .height(300.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(Color(0x99000000), Color(0x00000000))
                        )
                    )
            )
            //浸入式顶部
            Box(
                modifier = Modifier
                    .constrainAs(
                        ref = posterRef,
                        constrainBlock = remember(bottomComponentRef) { posterLink(bottomComponentRef) }
                    )
                    .fillMaxWidth()
                    .background(Color.Transparent),
                contentAlignment = Alignment.TopStart
            ) {
                // The poster area runs from the parent top to the bottom component's top through
                // posterLink. Its block is remembered per reference, and the BoxScope is handed on
                // for alignment.
                view.TopPoster(this)
            }
        }

        // Drawn for every share type, pinned to the parent bottom and spanning its width; as the
        // last child it draws above the gradient where they overlap.
        Box(
            modifier = Modifier.constrainAs(
                ref = bottomComponentRef,
                constrainBlock = bottomComponentConstraints
            ),
            contentAlignment = Alignment.TopStart
        ) {
            //底部tab页
            view.BottomComponent(tabConfigs, onCloseClick, onPromoteClick)
        }
    }
}

/*
 * Shows content in a dialog window that animates in on first show and animates out before it
 * leaves composition. A MutableTransitionState that starts false with target true drives both
 * AnimatedVisibility and whether the Dialog is composed at all. On dismiss the target turns false,
 * the exit transition plays, and the Dialog is dropped once the current state also reaches false.
 * Outside taps go to a full-size Box instead of the platform, so they take the same animated path,
 * and an effect clears the top window's dim when dismissal starts.
 */
package com.briralia.handshop.compose_component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.ext.filterFirst
import com.briralia.handshop.ext.ifRun
import com.briralia.handshop.utils.WindowUtils

import kotlinx.coroutines.flow.filter

/**
 * 带进出场动画的 dialog
 */
@Composable
fun MDialog(
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    usePlatformDefaultWidth: Boolean = false,
    enter: EnterTransition = slideInVertically(initialOffsetY = { it }),
    exit: ExitTransition = slideOutVertically(targetOffsetY = { it }),
    alignment: Alignment = Alignment.Center,
    onDismissRequest: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    //控制enter和exit动画
    val aniState = remember { MutableTransitionState(false).apply { targetState = true } }
    // Compose the Dialog while either state is true: after a dismiss the target is false but the
    // current state stays true until the exit finishes, so the window remains; only when both are
    // false is it removed.
    if (aniState.targetState || aniState.currentState) {
        // A back press first sets the target false to start the exit animation, then calls the
        // caller's callback at once, not after the animation ends.
        Dialog(
            onDismissRequest = {
                aniState.targetState = false
                onDismissRequest()
            },
            properties = DialogProperties(
                dismissOnBackPress = dismissOnBackPress,
                //外部点击由下面的 Box 处理
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = usePlatformDefaultWidth
            )
        ) {
            // Because visibleState starts at false with target true, the enter transition runs on
            // first show.
            AnimatedVisibility(
                visibleState = aniState,
                enter = enter,
                exit = exit
            ) {
                // Fills the whole dialog window so taps outside the content land on this Box when
                // dismissOnClickOutside is true.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Transparent)
                        .ifRun(dismissOnClickOutside) {
                            noRippleClick {
                                // Same dismiss order as the back press path.
                                aniState.targetState = false
                                onDismissRequest()
                            }
                        },
                    contentAlignment = alignment
                ) {
                    content()
                }
            }
        }
    }

    //收起时去掉顶层窗口的遮罩
    LaunchedEffect(Unit) {
        // Emits the target state whenever it changes; after filterFirst, only false values reach
        // collect, so the dim is cleared as the dismiss begins.
        snapshotFlow { aniState.targetState }
            .filterFirst()
            .filter { !it }
            .collect {
                WindowUtils.topWindowParams?.dimAmount = 0f
            }
    }
}

/**
 * Preview with a no-op dismiss callback.
 */
@Preview
@Composable
fun DialogPre() = MDialog(onDismissRequest = {}) {
    Box(
        modifier = Modifier
            .padding(16.dp)
            .background(Color.White)
    ) {
        Text(text = "我是个dialog", modifier = Modifier.padding(vertical = 16.dp))
    }
}

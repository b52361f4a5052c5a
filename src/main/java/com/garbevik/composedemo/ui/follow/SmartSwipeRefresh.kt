/*
 * Wraps scrollable content in a pull-down refresh and pull-up load-more container driven by nested
 * scrolling. The state holder keeps two flags and one shared offset. While the user drags, the
 * connection's pre- and post-scroll hooks move the offset and set the tip flags. On release, the
 * pre-fling hook decides whether to start a refresh or a load. The caller ends it by setting an
 * ended flag, which after a short delay animates the offset back to zero. Content, header and
 * footer are all placed from that single offset.
 */
package com.garbevik.composedemo.ui.follow

import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/** States of the pull-to-refresh header and the load-more footer. */
enum class SmartSwipeStateFlag { IDLE, TIPS_DOWN, TIPS_RELEASE, REFRESHING, SUCCESS, ERROR, NO_MORE_DATA }

/**
 * Flags of the header and footer, set by the container while dragging and by the caller to end a
 * refresh or load (SUCCESS / ERROR / NO_MORE_DATA), plus the drag offset (> 0 header, < 0 footer).
 */
class SmartSwipeRefreshState {
    /**
     * JvmName renames the generated setter so it does not clash on the JVM with the explicit
     * setRefreshFlag below, which has the same signature.
     */
    @set:JvmName("assignRefreshFlag")
    var refreshFlag by mutableStateOf(SmartSwipeStateFlag.IDLE)

    @set:JvmName("assignLoadMoreFlag")
    var loadMoreFlag by mutableStateOf(SmartSwipeStateFlag.IDLE)

    fun setRefreshFlag(flag: SmartSwipeStateFlag) { refreshFlag = flag }
    fun setLoadMoreFlag(flag: SmartSwipeStateFlag) { loadMoreFlag = flag }

    /**
     * Positive while the header is pulled out, negative for the footer, zero at rest; because one
     * value serves both sides, only one side can be open at a time.
     */
    internal var offset by mutableFloatStateOf(0f)

    /**
     * While either side is REFRESHING, drag and fling handling returns early, so the indicator
     * stays parked at the threshold.
     */
    internal val busy get() = refreshFlag == SmartSwipeStateFlag.REFRESHING || loadMoreFlag == SmartSwipeStateFlag.REFRESHING

    internal suspend fun animateTo(target: Float) {
        animate(offset, target) { v, _ -> offset = v }
    }
}

@Composable
fun rememberSmartSwipeRefreshState(): SmartSwipeRefreshState = remember { SmartSwipeRefreshState() }

private val ended = setOf(SmartSwipeStateFlag.SUCCESS, SmartSwipeStateFlag.ERROR, SmartSwipeStateFlag.NO_MORE_DATA)

/**
 * Pull-down refresh and pull-up load-more around a scrollable [content]. Pulled past the header (or
 * footer) height and released, the flag becomes REFRESHING and [onRefresh] (or [onLoadMore]) runs; the
 * indicator retracts once the caller sets SUCCESS, ERROR or NO_MORE_DATA. With NO_MORE_DATA the footer
 * can be pulled to read it, but no load starts. The enabled flags have two spellings, and the footer slot
 * two names ([loadMoreFooter], [refreshFooter]); [isNeedRefresh] = false turns the pull-down off.
 */
@Composable
fun SmartSwipeRefresh(
    modifier: Modifier = Modifier,
    state: SmartSwipeRefreshState,
    onRefresh: (suspend () -> Unit)? = null,
    onLoadMore: (suspend () -> Unit)? = null,
    refreshEnabled: Boolean = true,
    loadMoreEnabled: Boolean = true,
    enableRefresh: Boolean = refreshEnabled,
    enableLoadMore: Boolean = loadMoreEnabled,
    isNeedRefresh: Boolean = true,
    refreshHeader: @Composable () -> Unit = { MyRefreshHeader(state.refreshFlag, modifier = Modifier.fillMaxWidth().height(80.dp)) },
    loadMoreFooter: @Composable () -> Unit = { MyRefreshFooter(state.loadMoreFlag, modifier = Modifier.fillMaxWidth().height(80.dp)) },
    refreshFooter: @Composable () -> Unit = loadMoreFooter,
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Pull distance needed to trigger, and where the indicator parks while busy; 80dp is 240px at
    // density 3, matching the default slot height.
    val threshold = with(LocalDensity.current) { 80.dp.toPx() }
    val canRefresh = enableRefresh && isNeedRefresh && onRefresh != null
    val canLoad = enableLoadMore && onLoadMore != null
    // Read through updated state so the remembered connection calls the newest callbacks without
    // being rebuilt.
    val refresh by rememberUpdatedState(onRefresh)
    val loadMore by rememberUpdatedState(onLoadMore)

    // Runs on each change of the flag; it retracts only when the header side is open, after 400ms
    // so the ended text can be read.
    LaunchedEffect(state.refreshFlag) {
        if (state.refreshFlag in ended && state.offset > 0f) { delay(400); state.animateTo(0f) }
    }
    LaunchedEffect(state.loadMoreFlag) {
        if (state.loadMoreFlag in ended && state.offset < 0f) { delay(400); state.animateTo(0f) }
    }

    val connection = remember(state, canRefresh, canLoad, threshold) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val o = state.offset
                // Only finger drags move the indicator; other scroll sources pass straight to the
                // content.
                if (state.busy || source != NestedScrollSource.UserInput) return Offset.Zero
                // When the indicator is out and the drag heads back towards zero, this takes the
                // movement before the content scrolls, clamped at zero. For example, offset 50
                // with a drag of -80 gives new 0, consumes -50 and leaves -30 for the content.
                if ((o > 0f && available.y < 0f) || (o < 0f && available.y > 0f)) {
                    val new = if (o > 0f) (o + available.y).coerceAtLeast(0f) else (o + available.y).coerceAtMost(0f)
                    drag(new)
                    return Offset(0f, new - o)
                }
                return Offset.Zero
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (state.busy || source != NestedScrollSource.UserInput) return Offset.Zero
                // Only what the content could not scroll arrives here, such as a downward drag at
                // the top of a list. The offset moves at half rate, so a leftover of 40 adds 20,
                // and the whole amount is consumed.
                if ((available.y > 0f && canRefresh) || (available.y < 0f && canLoad)) {
                    drag(state.offset + available.y / 2)
                    return Offset(0f, available.y)
                }
                return Offset.Zero
            }

            /**
             * With the indicator out, this settles it and consumes the whole velocity so the
             * content does not fling.
             */
            override suspend fun onPreFling(available: Velocity): Velocity {
                if (state.offset == 0f || state.busy) return Velocity.Zero
                release(scope)
                return available
            }

            private fun drag(new: Float) {
                state.offset = new
                // The tip flips to TIPS_RELEASE once the pull reaches the threshold; a footer
                // showing NO_MORE_DATA keeps that flag.
                val tip = if (kotlin.math.abs(new) >= threshold) SmartSwipeStateFlag.TIPS_RELEASE else SmartSwipeStateFlag.TIPS_DOWN
                if (new > 0f) state.refreshFlag = tip
                else if (new < 0f && state.loadMoreFlag != SmartSwipeStateFlag.NO_MORE_DATA) state.loadMoreFlag = tip
            }

            private fun release(scope: CoroutineScope) {
                val o = state.offset
                val tips = setOf(SmartSwipeStateFlag.TIPS_DOWN, SmartSwipeStateFlag.TIPS_RELEASE)
                when {
                    // Released at or past the threshold, the indicator parks at the threshold
                    // while the callback runs in its own coroutine. The flag stays REFRESHING
                    // until the caller ends it.
                    o >= threshold -> {
                        state.refreshFlag = SmartSwipeStateFlag.REFRESHING
                        scope.launch { state.animateTo(threshold) }
                        scope.launch { refresh?.invoke() }
                    }
                    // With NO_MORE_DATA, a pull-up past the threshold falls through to the else
                    // branch and only retracts.
                    o <= -threshold && state.loadMoreFlag != SmartSwipeStateFlag.NO_MORE_DATA -> {
                        state.loadMoreFlag = SmartSwipeStateFlag.REFRESHING
                        scope.launch { state.animateTo(-threshold) }
                        scope.launch { loadMore?.invoke() }
                    }
                    else -> {
                        // On a short pull, only tip flags go back to IDLE, so an ended flag such
                        // as SUCCESS stays shown.
                        if (state.refreshFlag in tips) state.refreshFlag = SmartSwipeStateFlag.IDLE
                        if (state.loadMoreFlag in tips) state.loadMoreFlag = SmartSwipeStateFlag.IDLE
                        scope.launch { state.animateTo(0f) }
                    }
                }
            }
        }
    }

    Box(modifier.clipToBounds().nestedScroll(connection)) {
        Box(Modifier.offset { IntOffset(0, state.offset.roundToInt()) }) { content() }
        // The header starts one threshold above the top and slides in with the offset: at a
        // threshold of 240px and an offset of 120 it sits at -120, half shown; at 240 it is fully
        // in.
        if (state.offset > 0f) Box(Modifier.align(Alignment.TopCenter).offset { IntOffset(0, (state.offset - threshold).roundToInt()) }) { refreshHeader() }
        // Mirrors the header from the bottom; the slot used is refreshFooter, which defaults to
        // loadMoreFooter.
        if (state.offset < 0f) Box(Modifier.align(Alignment.BottomCenter).offset { IntOffset(0, (state.offset + threshold).roundToInt()) }) { refreshFooter() }
    }
}

/** Pull-down header: its text follows [refreshingFlag] (or [refreshState], the other spelling). */
@Composable
fun MyRefreshHeader(
    refreshingFlag: SmartSwipeStateFlag = SmartSwipeStateFlag.IDLE,
    isInHomeOrMy: Boolean = false,
    modifier: Modifier = Modifier,
    refreshState: SmartSwipeStateFlag? = null,
    useInSlot: Boolean = false,
) {
    // A non-null refreshState wins over refreshingFlag; NO_MORE_DATA and the tip-down or idle
    // flags fall to the pull-down text.
    val text = when (refreshState ?: refreshingFlag) {
        SmartSwipeStateFlag.TIPS_RELEASE -> "释放立即刷新"
        SmartSwipeStateFlag.REFRESHING -> "正在刷新..."
        SmartSwipeStateFlag.SUCCESS -> "刷新成功"
        SmartSwipeStateFlag.ERROR -> "刷新失败"
        else -> "下拉可以刷新"
    }
    IndicatorText(text, isInHomeOrMy || useInSlot, modifier)
}

/** Pull-up footer: its text follows [refreshingFlag] (or [refreshState]). */
@Composable
fun MyRefreshFooter(
    refreshingFlag: SmartSwipeStateFlag = SmartSwipeStateFlag.IDLE,
    isInHomeOrMy: Boolean = false,
    modifier: Modifier = Modifier,
    refreshState: SmartSwipeStateFlag? = null,
    useInSlot: Boolean = false,
) {
    val text = when (refreshState ?: refreshingFlag) {
        SmartSwipeStateFlag.TIPS_RELEASE -> "释放立即加载"
        SmartSwipeStateFlag.REFRESHING -> "正在加载..."
        SmartSwipeStateFlag.SUCCESS -> "加载完成"
        SmartSwipeStateFlag.ERROR -> "加载失败"
        SmartSwipeStateFlag.NO_MORE_DATA -> "没有更多数据了"
        else -> "上拉加载更多"
    }
    IndicatorText(text, isInHomeOrMy || useInSlot, modifier)
}

@Composable
private fun IndicatorText(text: String, inSlot: Boolean, modifier: Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        Text(text, Modifier.wrapContentSize(), color = if (inSlot) Color(0xFF888888) else Color(0xFF555555), fontSize = 13.sp)
    }
}

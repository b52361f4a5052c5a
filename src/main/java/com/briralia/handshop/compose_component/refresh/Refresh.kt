package com.briralia.handshop.compose_component.refresh

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

/** What a [Refresh] list body can use: the paged items and the load-more footer. */
class RefreshScope<T : Any>(val lazyPagingItems: LazyPagingItems<T>) {
    /** Lays the items out by [a], but keeps the last item (the footer) at the bottom of a short list. */
    fun footerArrangement(a: Arrangement.Vertical): Arrangement.Vertical = object : Arrangement.Vertical {
        override val spacing = a.spacing

        override fun Density.arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) {
            with(a) { arrange(totalSize, sizes, outPositions) }
            if (sizes.isNotEmpty()) outPositions[sizes.lastIndex] =
                maxOf(outPositions[sizes.lastIndex], totalSize - sizes.last())
        }
    }

    /** Adds the footer item: loading, retry on error, or "no more" once the last page is in. */
    fun RefreshFooter(scope: LazyListScope) {
        scope.item(key = "refresh_footer") {
            val append = lazyPagingItems.loadState.append
            val text = when {
                append is LoadState.Loading -> "加载中..."
                append is LoadState.Error -> "加载失败，点击重试"
                append.endOfPaginationReached && lazyPagingItems.itemCount > 0 -> "没有更多了"
                else -> ""
            }
            Text(
                text,
                Modifier.fillMaxWidth().padding(vertical = 15.dp)
                    .clickable(enabled = append is LoadState.Error) { lazyPagingItems.retry() },
                color = Color(0xFF999999), fontSize = 13.sp, textAlign = TextAlign.Center
            )
        }
    }
}

/** Pull to refresh over [lazyPagingItems]; [emptyContent] once a load has ended with no items. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T : Any> Refresh(
    lazyPagingItems: LazyPagingItems<T>,
    content: @Composable RefreshScope<T>.() -> Unit,
    emptyContent: @Composable BoxScope.() -> Unit
) {
    val loading = lazyPagingItems.loadState.refresh is LoadState.Loading
    // the spinner shows for a pull only, not for the first load
    var pulled by remember { mutableStateOf(false) }
    LaunchedEffect(loading) { if (!loading) pulled = false }
    val refreshing = pulled && loading
    val state = rememberPullRefreshState(refreshing, {
        pulled = true
        lazyPagingItems.refresh()
    })
    Box(Modifier.fillMaxSize().pullRefresh(state)) {
        if (lazyPagingItems.itemCount == 0 && !loading) {
            Box(Modifier.fillMaxSize(), content = emptyContent)
        } else {
            remember(lazyPagingItems) { RefreshScope(lazyPagingItems) }.content()
        }
        PullRefreshIndicator(refreshing, state, Modifier.align(Alignment.TopCenter))
    }
}

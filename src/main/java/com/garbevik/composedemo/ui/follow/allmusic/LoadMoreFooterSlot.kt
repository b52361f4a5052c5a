/*
 * Composable slot that draws the load-more footer, driven by refreshState.loadMoreFlag.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.garbevik.composedemo.ui.follow.MyRefreshFooter
import com.garbevik.composedemo.ui.follow.SmartSwipeRefreshState

internal class LoadMoreFooterSlot(
    private val refreshState: SmartSwipeRefreshState,
) {
    @Composable
    fun invoke() {
        // Fills the width at a fixed 80dp, and zIndex -1 draws it beneath siblings at the default
        // zIndex 0, so list content overlaps it.
        MyRefreshFooter(
            refreshingFlag = refreshState.loadMoreFlag,
            isInHomeOrMy = true,
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(-1f)
                .height(80.dp)
        )
    }
}

/*
 * Composable slot that draws the refresh header, driven by refreshState.refreshFlag.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.garbevik.composedemo.ui.follow.MyRefreshHeader
import com.garbevik.composedemo.ui.follow.SmartSwipeRefreshState

internal class RefreshHeaderSlot(
    private val refreshState: SmartSwipeRefreshState,
) {
    @Composable
    fun invoke() {
        // Fills the width at a fixed 80dp, and zIndex -1 draws it beneath siblings at the default
        // zIndex 0, so list content overlaps it.
        MyRefreshHeader(
            refreshingFlag = refreshState.refreshFlag,
            isInHomeOrMy = true,
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(-1f)
                .height(80.dp)
        )
    }
}

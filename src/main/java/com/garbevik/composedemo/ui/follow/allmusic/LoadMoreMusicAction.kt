package com.garbevik.composedemo.ui.follow.allmusic

import android.content.Context

class LoadMoreMusicAction(
    private val vm: AllMusicVM,
    private val context: Context,
) {
    /**
     * Same request as RefreshMusicAction but with isLoadMore set.
     */
    suspend operator fun invoke() {
        vm.getMusic(context, isLoadMore = true)
    }
}

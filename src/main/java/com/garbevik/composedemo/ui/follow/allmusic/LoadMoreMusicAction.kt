package com.garbevik.composedemo.ui.follow.allmusic

import android.content.Context

class LoadMusicMore(
    private val vm: AllMusicVM,
    private val context: Context,
) {
    /**
     * Same request as LoadMusicDefault but with isLoadMore set.
     */
    suspend operator fun invoke() {
        vm.getMusic(context, isLoadMore = true)
    }
}

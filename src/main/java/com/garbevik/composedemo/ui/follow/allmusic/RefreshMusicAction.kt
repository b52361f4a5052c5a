/*
 * Suspending action that requests music again with only a context.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import android.content.Context

class RefreshMusicAction(
    private val vm: AllMusicVM,
    private val context: Context,
) {
    suspend operator fun invoke() {
        // keyword and isLoadMore take getMusic's defaults.
        vm.getMusic(context)
    }
}

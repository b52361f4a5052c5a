/*
 * Toggles a music row's selection, then dispatches play or stop for its link.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import com.briralia.handshop.douyin_followed.entity.TemplateMusic

//音乐列表项点击回调
class MusicItemClickAction(
    val vm: AllMusicVM,
    val item: TemplateMusic,
) : Function0<Unit> {
    override fun invoke(
    ) {
        // The same id clears the selection, and any other item replaces it.
        if (vm.selected.value?.id == item.id) {
            vm.selected.value = null
        } else {
            vm.selected.value = item
        }

        // Runs in both branches, and a null link makes the !! throw.
        vm.dispatch(AllMusicViewAction.PlayOrStop(item.link!!))
    }
}

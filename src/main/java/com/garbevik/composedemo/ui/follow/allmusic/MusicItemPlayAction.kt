/*
 * Click action for a music row that sends a play-or-stop request with the item's link, and does
 * nothing if the item or its link is null.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import com.briralia.handshop.douyin_followed.entity.TemplateMusic

internal class MusicItemPlayAction(
    private val item: TemplateMusic?,
    private val fra: AllMusicFra
) : () -> Unit {
    override fun invoke() {   //播放/停止音乐
        item?.link?.also { url ->
            fra.vm.dispatch(AllMusicViewAction.PlayOrStop(url))
        }
    }
}

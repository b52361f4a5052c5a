/*
 * Supplies the body of the music list: each run takes one snapshot of the list and passes it to
 * both the per-row content-type and content callbacks.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

import com.briralia.handshop.douyin_followed.entity.TemplateMusic

internal class AllMusicItemsBuilder(
    val data: State<List<TemplateMusic>>,
    val fra: AllMusicFra,
    val selected: State<TemplateMusic?>,
    val vm: AllMusicVM
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // One read keeps the row count and both callbacks on the same list, and an empty list
        // gives zero rows.
        val dataList = data.value
        lazyColumn.items(
            count = dataList.size,
            key = null,
            contentType = AllMusicItemContentType(dataList),
            itemContent = AllMusicItemContent(dataList, fra, selected, vm)
        )
    }
}

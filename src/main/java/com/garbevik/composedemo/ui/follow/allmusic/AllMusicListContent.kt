/*
 * Page content that fills the available space with a lazy column. Its rows are built by
 * AllMusicItemsBuilder from the shared list state, the selection state, the fragment and the view
 * model.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.briralia.handshop.douyin_followed.entity.TemplateMusic

internal class AllMusicListContent(
    private val data: State<List<TemplateMusic>>,
    private val fra: AllMusicFra,
    private val selected: State<TemplateMusic?>,
    private val vm: AllMusicVM
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        //列表
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            content = AllMusicItemsBuilder(data, fra, selected, vm)
        )
    }
}

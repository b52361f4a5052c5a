/*
 * Adapts a span function that needs the item to the grid's (scope, index) span signature by
 * looking up the item at that index.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.briralia.handshop.blast_store.model.VideoData

class ItemSpanProvider(
    private val span: (LazyGridItemSpanScope, Int, VideoData) -> GridItemSpan,
    private val list: List<VideoData>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, index, list[index])
    }
}

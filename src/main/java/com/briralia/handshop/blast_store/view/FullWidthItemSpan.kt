package com.briralia.handshop.blast_store.view

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private object FullWidthItemSpan : (LazyGridItemSpanScope) -> GridItemSpan {

    /**
     * Same as FullRowSpan: always 3 grid columns, and the scope is ignored.
     */
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(3)
    }
}

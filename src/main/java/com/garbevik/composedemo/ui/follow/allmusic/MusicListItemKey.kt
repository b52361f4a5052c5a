/*
 * Adapts a key function of index and item into one that takes only the index.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import com.briralia.handshop.douyin_followed.entity.TemplateMusic

class MusicListItemKey(
    private val key: (index: Int, item: TemplateMusic) -> Any,
    private val items: MutableList<TemplateMusic>,
) : Function1<Int, Any>{
    /**
     * The index must be within items.
     */
    override fun invoke(index: Int): Any =
        key(index, items[index])
}

/*
 * Supplies the content type for each list index.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import com.briralia.handshop.douyin_followed.entity.TemplateMusic

class MusicListItemContentType(
    private val items: MutableList<TemplateMusic>,
) : Function1<Int, Any?>{
    override fun invoke(index: Int): Any? {
        // This lookup throws for an out-of-range index, and the result is always null.
        items[index]
        return null
    }
}

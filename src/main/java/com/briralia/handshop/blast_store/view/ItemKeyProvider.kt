/*
 * Adapts a (position, item) key function to the grid's index-only key parameter.
 */
package com.briralia.handshop.blast_store.view

import com.briralia.handshop.blast_store.model.VideoData

class ItemKeyProvider(private val key: (Int, VideoData) -> Any, private val items: List<VideoData>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}

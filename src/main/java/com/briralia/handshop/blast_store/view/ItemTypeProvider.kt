package com.briralia.handshop.blast_store.view

import com.briralia.handshop.blast_store.model.VideoData

/**
 * Throws for an out-of-range index; otherwise always returns null.
 */
class ItemTypeProvider(private val list: List<VideoData>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Element is read only for the index check; items share no content type
        list[index]
        return null
    }
}

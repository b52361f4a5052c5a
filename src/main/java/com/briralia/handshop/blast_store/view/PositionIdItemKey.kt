/*
 * Builds grid keys such as "3_42" from position and item id, so equal ids at different positions
 * stay distinct.
 */
package com.briralia.handshop.blast_store.view

import com.briralia.handshop.blast_store.model.VideoData

internal object PositionIdItemKey : (Int, VideoData) -> Any {
    override fun invoke(position: Int, item: VideoData): Any {
        return "${position}_${item.id}"
    }
}

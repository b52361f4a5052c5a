/*
 * Opens the video detail screen with VideoData parsed from a JSON argument.
 */
package com.briralia.handshop.blast_store.route

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.view.creative_manage.VideoDetail
import com.briralia.handshop.ext.ComposeNavExt.getOnBundle
import com.briralia.handshop.utils.JacksonUtil

/**
 * VideoDetailJson extracts the JSON through getOnBundle, and a null there skips parsing.
 */
internal val VideoDetailRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    VideoDetail().Main(backStackEntry.getOnBundle(getData = VideoDetailJson)?.let {
        // A null from either step yields an empty VideoData() instead.
        JacksonUtil.readValue(it, VideoData::class.java)
    } ?: VideoData())
}

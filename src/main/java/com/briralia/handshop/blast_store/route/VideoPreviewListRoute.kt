/*
 * Opens the video preview list, taking the videos and start index from the bundle held as the
 * default value of the destination's "bundle" argument.
 */
package com.briralia.handshop.blast_store.route

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.view.video_preview.VideoPreview
import com.briralia.handshop.ext.ComposeNavExt.getOnBundle

/**
 * Missing pieces fall back to an empty list, index 0 and id 0L; getInt also returns 0 for an
 * absent key.
 */
internal val VideoPreviewListRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val bundleArgument = backStackEntry.destination.arguments["bundle"]

    val bundle = bundleArgument?.defaultValue as? Bundle

    val videoList = bundle?.getParcelableArrayList<VideoData>("videoList") ?: emptyList()
    val index = bundle?.getInt("index") ?: 0
    val bossOrgId = backStackEntry.getOnBundle(getData = VideoPreviewListBossOrgId) ?: 0L

    VideoPreview.instance.Main(
        index,
        videoList,
        bossOrgId
    )
}

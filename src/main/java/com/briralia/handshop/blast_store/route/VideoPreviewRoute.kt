/*
 * Shows one video preview item from the VideoData under "data" in the default bundle of the
 * destination's argument.
 */
package com.briralia.handshop.blast_store.route

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.view.video_preview.VideoPreview

/**
 * If the argument, its default value or the key is missing, ItemShow receives null.
 */
internal val VideoPreviewRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    VideoPreview.instance.ItemShow(data = (backStackEntry.destination.arguments["bundle"]
        ?.defaultValue as? Bundle)?.getParcelable<VideoData>("data"))
}

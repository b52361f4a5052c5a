package com.briralia.handshop.blast_store.route

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.briralia.handshop.blast_store.view.creative_manage.CreativePreview
import com.briralia.handshop.ext.ComposeNavExt.getOnBundle
import com.briralia.handshop.modle.VideoScriptInfo
import com.briralia.handshop.utils.JacksonUtil

/**
 * As in VideoDetailRoute: null from the argument or from readValue falls back to an empty
 * VideoScriptInfo().
 */
internal val CreativePreviewRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    CreativePreview().Main(backStackEntry.getOnBundle(getData = CreativePreviewJson)?.let {
        JacksonUtil.readValue(it, VideoScriptInfo::class.java)
    } ?: VideoScriptInfo())
}

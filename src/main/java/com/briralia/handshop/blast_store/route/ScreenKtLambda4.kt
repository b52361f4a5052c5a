package com.briralia.handshop.blast_store.route

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.briralia.handshop.blast_store.view.creative_manage.CreativePreview
import com.briralia.handshop.ext.ComposeNavExt.getOnBundle
import com.briralia.handshop.modle.VideoScriptInfo
import com.briralia.handshop.utils.JacksonUtil

/**
 * As in ScreenKtLambda3: null from the argument or from readValue falls back to an empty
 * VideoScriptInfo().
 */
internal val ScreenKtLambda4: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    CreativePreview().Main(backStackEntry.getOnBundle(getData = ScreenKtLambda4Arg)?.let {
        JacksonUtil.readValue(it, VideoScriptInfo::class.java)
    } ?: VideoScriptInfo())
}

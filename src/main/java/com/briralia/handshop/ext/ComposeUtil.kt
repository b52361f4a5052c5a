package com.briralia.handshop.ext

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/** The status bar height. */
@Composable
fun statusHeight(): Dp = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

/** A painter that loads this image URL at [w] x [h]. */
@Composable
fun String?.rememberGlidePainter(w: Dp, h: Dp): Painter {
    val px = with(LocalDensity.current) { w.roundToPx() to h.roundToPx() }
    return rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current).data(this).size(px.first, px.second).crossfade(true).build()
    )
}

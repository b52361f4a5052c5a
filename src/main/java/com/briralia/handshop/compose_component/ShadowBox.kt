/*
 * Draws a soft shadow behind content on the Android canvas: a blurred rounded rectangle, computed
 * from the box size at each draw, sits behind the children. The preview annotation shows such
 * items on white.
 */
package com.briralia.handshop.compose_component

import android.graphics.BlurMaskFilter
import android.graphics.Paint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

/**
 * [content] over a blurred rounded shadow of [shadowColor] (ARGB), grown by [spread], moved down
 * by [offsetY].
 */
@Composable
fun ShadowBox(
    modifier: Modifier = Modifier,
    shadowColor: Int,
    cornerRadius: Dp,
    blurRadius: Dp,
    offsetY: Dp,
    spread: Dp,
    content: @Composable BoxScope.() -> Unit
) {
    Box(modifier.drawBehind {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = shadowColor
            // BlurMaskFilter needs a radius above zero, so 0dp leaves a sharp-edged shape.
            if (blurRadius.toPx() > 0f) maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
        }
        val s = spread.toPx()
        val dy = offsetY.toPx()
        val r = cornerRadius.toPx()
        drawIntoCanvas {
            // A 100x50px box with spread 4 and offsetY 2 draws from (-4,-2) to (104,56), past the
            // box bounds.
            it.nativeCanvas.drawRoundRect(-s, -s + dy, size.width + s, size.height + s + dy, r, r, paint)
        }
    }, content = content)
}

/** Preview on a white background. */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
annotation class WhiteBGPreviews

/*
 * Draws an optional Drawable stretched over the whole draw area, straight onto the native Android
 * canvas behind Compose content.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import android.graphics.drawable.Drawable

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.core.graphics.drawable.updateBounds

/**
 * 将背景图按绘制区域大小绘制到原生 Canvas 上。
 */
internal class PlanDetailBackgroundDrawer(
    private val bgImg: Drawable?,
) : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        // Bounds are reset on every draw, so the image follows size changes. The float size is
        // truncated, so a width of 100.7 becomes 100.
        bgImg?.updateBounds(
            0,
            0,
            drawBehind.size.width.toInt(),
            drawBehind.size.height.toInt(),
        )
        bgImg?.draw(drawBehind.drawContext.canvas.nativeCanvas)
    }
}

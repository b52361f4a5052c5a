package com.briralia.handshop.base

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's Compose theme: red primary colour. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(primary = AppTheme.colorPrimary.color, secondary = AppTheme.colorPrimary.color),
        content = content
    )
}

object AppTheme {
    /** A theme colour and the gradient drawn for it (buttons, highlights). */
    class ThemeColor(val color: Color, val gradient: List<Color>)

    val colorPrimary = ThemeColor(Color(0xFFF23F44), listOf(Color(0xFFF23F44), Color(0xFFFC6B3F)))
}

package com.briralia.handshop.composelib.ext

import androidx.compose.ui.graphics.Color

/** This colour with alpha [a] (0..1). */
fun Color.alpha(a: Float): Color = copy(alpha = a)

/** "#RRGGBB" / "#AARRGGBB" as a Compose colour. */
fun String.composeColor(): Color = Color(android.graphics.Color.parseColor(this))

@JvmName("composeColorOf")
fun composeColor(hex: String): Color = hex.composeColor()

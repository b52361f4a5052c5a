package com.briralia.handshop.douyin_followed.ui.theme

import androidx.compose.ui.graphics.Color

val color_222222 = Color(0xFF222222)
val color_555555 = Color(0xFF555555)
val color_888888 = Color(0xFF888888)
val color_DDDDDD = Color(0xFFDDDDDD)
val color_EEEEEE = Color(0xFFEEEEEE)
val color_F4F4F4 = Color(0xFFF4F4F4)
val color_F0142D = Color(0xFFF0142D)

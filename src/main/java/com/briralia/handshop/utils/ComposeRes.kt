package com.briralia.handshop.utils

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** A colour resource as a Compose colour; not @Composable, so it also serves span styles and VMs. */
fun composeColor(@ColorRes id: Int): Color = Color(ColorUtil.getColor(id))

@JvmName("composeColorExt")
fun Int.composeColor(): Color = composeColor(id = this)

@Composable
fun composePaint(@DrawableRes id: Int): Painter = painterResource(id)

@Composable
@JvmName("composePaintExt")
fun Int.composePaint(): Painter = painterResource(this)

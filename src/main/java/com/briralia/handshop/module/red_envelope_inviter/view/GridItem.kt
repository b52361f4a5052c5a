package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp
import com.briralia.handshop.R
import com.briralia.handshop.utils.composeColor

/** A figure above its grey label, one cell of a red-packet card. */
@Composable
fun GridItem(value: String, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = composeColor(R.color.black_222222), fontSize = 16.sp)
        Text(label, color = composeColor(R.color.label_color), fontSize = 12.sp)
    }
}

private val gridItem: @Composable (String, String) -> Unit = { value, label -> GridItem(value, label) }

/**
 * [GridItem] in the compiled form that the GoingRedItem* cells call. A composable lambda is invoked
 * through ComposableLambda: a Kotlin cast to Function4 would check its arity and fail.
 */
@JvmName("gridItemCompiled")
fun GridItem(value: String, label: String, composer: Composer, changed: Int) {
    (gridItem as ComposableLambda).invoke(value, label, composer, changed)
}

package com.briralia.handshop.composelib.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Clickable without the ripple. */
fun Modifier.noRippleClick(onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, onClick = onClick)

/** The divider's size (full width, 0.5dp); chain padding on it to inset the line. */
val horizontalDividerModifier: Modifier = Modifier.fillMaxWidth().height(0.5.dp)

/** A thin light-grey line. */
@Composable
fun HorizontalDivider(modifier: Modifier = horizontalDividerModifier) {
    Spacer(modifier.background(Color(0xFFEEEEEE)))
}

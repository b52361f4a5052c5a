/*
 * Two gradient pill buttons. GradientBtn is a sized box with no click of its own, so callers add
 * the click through its modifier. GradientButton is a clickable row that takes its colours and
 * shape from the call.
 */
package com.briralia.handshop.compose_component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.briralia.handshop.base.AppTheme

/** A pill in the theme gradient (44dp tall unless the modifier sets a height) with centred content. */
@Composable
fun GradientBtn(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The caller's modifiers come first, so their sizes win: in a 40dp row, a fillMaxHeight before
    // it fixes the height at 40dp and the 44dp is ignored.
    Box(
        modifier.fillMaxWidth().height(44.dp)
            .background(Brush.horizontalGradient(AppTheme.colorPrimary.gradient), RoundedCornerShape(percent = 50)),
        contentAlignment = Alignment.Center
    ) { content() }
}

/** A button filled with a horizontal gradient of [colors]. */
@Composable
fun GradientButton(
    modifier: Modifier = Modifier,
    colors: List<Color>,
    shape: Shape = RoundedCornerShape(percent = 50),
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    // The clip comes before the background and the click, so both the gradient and the click
    // ripple stay inside the shape.
    Row(
        modifier.clip(shape).background(Brush.horizontalGradient(colors)).clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

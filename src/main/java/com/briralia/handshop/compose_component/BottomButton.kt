/*
 * Draws a full-width bottom bar, 83dp tall, with a white background and a gradient button showing
 * the title. Tapping anywhere on the bar calls clickFun without a ripple, all inside AppTheme.
 */
package com.briralia.handshop.compose_component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.briralia.handshop.R
import com.briralia.handshop.base.AppTheme
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.utils.composeColor

/**
 * 底部按钮布局
 */
@Composable
fun BottomButton(
        modifier: Modifier = Modifier,
        title: String = "按钮",
        clickFun: () -> Unit = {}
) {
    AppTheme {
        // background comes before both paddings, so white fills the whole 83dp box while the
        // button sits 15dp in from the sides and 12.5dp down from the top.
        Box(
                modifier = modifier
                        .fillMaxWidth()
                        .height(83.dp)
                        .background(composeColor(R.color.white))
                        .padding(horizontal = 15.dp)
                        .padding(top = 12.5.dp)
                        .noRippleClick(onClick = { clickFun() })
        ){
            GradientBtn { Text(text = title, color = composeColor(R.color.white), fontSize = 14.sp) }
        }
    }
}

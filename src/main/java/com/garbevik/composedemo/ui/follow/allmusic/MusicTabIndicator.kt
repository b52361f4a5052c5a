/*
 * Draws the selected-tab marker for a tab row. An outer box is moved and sized onto the tab whose
 * index is held in currentType, and a short gradient bar is centered inside it, so the bar stays
 * 22 by 2.5 dp whatever the tab width.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class MusicTabIndicator(
    // 当前选择的Tab索引
    private val currentType: MutableState<Int>
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        Box(
            with(TabRowDefaults) {
                // The state value indexes tabPositions directly, so it must lie within the list,
                // for example 0 to 2 for three tabs. Reading the state here redraws the marker
                // when the selection changes.
                Modifier.tabIndicatorOffset(
                    currentType.value.let { tabPositions[it] })
            }
                .fillMaxWidth()
                .padding(bottom = 2.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 半圆角背景
            Box(
                modifier = Modifier
                    .size(22.dp, 2.5.dp)
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(1.5.dp))
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(Color(0xFFEF3A3F), Color(0xFFFBC3C5))
                        )
                    )
            )
        }
    }
}

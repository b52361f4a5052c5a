/*
 * Lays out one clickable text per tab title, in list order, bold for the tab whose index equals
 * currentType and normal otherwise. A click runs a MusicTabClickAction built for that index, which
 * updates the shared selection and asks the view model to change category. The texts are emitted
 * directly, so the caller decides how the titles are arranged.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import android.content.Context

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.briralia.handshop.composelib.component.noRippleClick

internal class MusicTabTitles(
    private val tabs: List<String>,
    // 当前选择的Tab索引
    private val currentType: MutableState<Int>,
    private val vm: AllMusicVM,
    private val context: Context
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading currentType inside the loop restyles the titles whenever the selection changes.
        tabs.forEachIndexed { index, s -> //类型选择
            val isSelect = currentType.value == index
            Text(
                text = s,
                modifier = Modifier
                    .height(32.dp)
                    .padding(horizontal = 15.dp)
                    .noRippleClick(onClick = MusicTabClickAction(index, vm, context, tabs, currentType)),
                fontSize = 16.sp,
                fontWeight = if (isSelect) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    }
}

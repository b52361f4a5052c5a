/*
 * Renders one row of the music list for a given index. It looks the item up in items and draws a
 * thin divider above every row except the first. It then calls fra.MusicItem with a checked flag
 * and a click modifier that runs MusicItemClickAction. The checked flag comes from the passed
 * selected state, while the click action writes vm.selected.
 */
package com.garbevik.composedemo.ui.follow.allmusic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.douyin_followed.entity.TemplateMusic
import com.briralia.handshop.utils.composeColor
import com.briralia.mcyq.R

class MusicListItemContent(
    private val items: MutableList<TemplateMusic>,
    private val fra: AllMusicFra,
    private val selected: State<TemplateMusic?>,
    private val vm: AllMusicVM
){
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // index must be within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        Column(
            Modifier.fillMaxWidth(),
            Arrangement.Top,
            Alignment.Start,
        ) {
            // Skipping index 0 puts dividers only between rows, so three rows get two dividers.
            if (index != 0)
                Spacer(
                    modifier = Modifier
                        .padding(start = 43.dp)
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(composeColor(R.color.line_color_e2e2e2))
                )

            // Reading the State here makes this row recompose when the selection changes.
            val selectedValue = selected.value
            // Matching is by id rather than by object, so any row with the selected id shows as
            // checked.
            val isChecked = selectedValue?.id == item.id

            fra.MusicItem(
                item, isChecked,
                Modifier
                    .height(65.dp)
                    .padding(start = 15.dp, end = 15.dp)
                    .noRippleClick(onClick = MusicItemClickAction(vm, item))
            )
        }
    }
}

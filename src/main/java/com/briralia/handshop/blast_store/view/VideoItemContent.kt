/*
 * Draws one cell of the video grid: the item at the given index through VideoPartItem, a delete
 * icon over its top-right corner, and a text label at the bottom-left for items marked used.
 * Clicks on the cell and on the icon reach the play and delete callbacks with the cell's index,
 * through remembered action objects.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briralia.handshop.R
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.utils.composeColor

class VideoItemContent(
    private val items: List<VideoData>,
    private val materialType: Int,
    private val onPlayVideo: (Int) -> Unit,
    private val onDeleteItem: (Int, Boolean) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val data = items[index]
        Box(modifier = Modifier) {
            VideoPartItem(
                data,
                materialType = materialType,
                onClick = remember(onPlayVideo, index) {
                    // Keyed on the callback and the index, so recomposition reuses the same
                    // onClick instance until either one changes.
                    PlayVideoAction(onPlayVideo, index)
                }
            )
            // noRippleClick comes before the padding, so the 5 dp padding lies inside the tappable
            // area of the icon.
            Image(
                painter = painterResource(id = R.drawable.ic_blast_store_video_part_delete),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .noRippleClick(
                        onClick = remember(onDeleteItem, index) {
                            // Keyed the same way as the play action, and forwards the index with
                            // false as the flag.
                            DeleteItemAction(onDeleteItem, index)
                        }
                    )
                    .background(Color.Transparent)
                    .padding(5.dp)
            )
            // The label appears only when isUsed passes isTrue.
            if (data.isUsed.isTrue) {
                Text(
                    "已使用",
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 3.dp, bottom = 5.5.dp),
                    fontSize = 11.sp, color = R.color.white.composeColor()
                )
            }
        }
    }
}

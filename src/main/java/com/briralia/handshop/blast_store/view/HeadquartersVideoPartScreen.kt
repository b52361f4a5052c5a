/*
 * Renders the head-office material picker as stateless Compose UI: all data comes from uiState and
 * every action goes out through the callbacks, so the caller owns selection, paging and
 * confirmation. An integer code from uiState.refreshState is turned into the swipe-refresh flags
 * that drive the pull-to-refresh and load-more indicators around a three-column grid. Each cell
 * lays a checkbox over VideoPartItem, and a fixed bottom bar shows select-all, the selected count
 * and the confirm button.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garbevik.composedemo.ui.follow.SmartSwipeRefresh
import com.garbevik.composedemo.ui.follow.SmartSwipeStateFlag
import com.garbevik.composedemo.ui.follow.rememberSmartSwipeRefreshState
import com.briralia.handshop.R
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.utils.composeColor

/**
 * The head-office library grid with a tick per item, and a bottom bar with select-all, the count
 * and the confirm button. [type] is the material type (1 video, 2 image).
 */
@Composable
fun HeadquartersVideoPartScreen(
    uiState: HeadquartersVideoPartUiState,
    type: Int,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit,
    onSelect: (Int, Boolean) -> Unit,
    onEditVideoPart: (Int) -> Unit,
    onSelectAll: (Boolean) -> Unit,
    onConfirm: () -> Unit
) {
    // The swipe state is remembered across recompositions; only the flags set below change it.
    val refreshState = rememberSmartSwipeRefreshState()
    // Before the LiveData emits, code is 0, which matches no case and leaves the flags as they
    // are.
    val code by uiState.refreshState.observeAsState(0)
    // Same refresh codes as AddStoreVideoPartScreen
    when (code) {
        // Codes 2 and 3 end a refresh and a load-more successfully; 4 also sets load-more to
        // NO_MORE_DATA; 5 and 6 mark refresh and load-more errors; any other code changes nothing.
        2 -> refreshState.refreshFlag = SmartSwipeStateFlag.SUCCESS
        3 -> refreshState.loadMoreFlag = SmartSwipeStateFlag.SUCCESS
        4 -> { refreshState.refreshFlag = SmartSwipeStateFlag.SUCCESS; refreshState.loadMoreFlag = SmartSwipeStateFlag.NO_MORE_DATA }
        5 -> refreshState.refreshFlag = SmartSwipeStateFlag.ERROR
        6 -> refreshState.loadMoreFlag = SmartSwipeStateFlag.ERROR
    }
    Column(Modifier.fillMaxSize().background(composeColor(R.color.back_ground))) {
        // weight(1f) gives the list whatever height the 60dp bottom bar leaves.
        SmartSwipeRefresh(
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = refreshState,
            onRefresh = onRefresh,
            onLoadMore = onLoadMore
        ) {
            LazyVerticalGrid(columns = GridCells.Fixed(3), modifier = Modifier.fillMaxSize()) {
                // index is the position in uiState.videoPartList and is what onSelect and
                // onEditVideoPart receive.
                itemsIndexed(uiState.videoPartList) { index, item ->
                    Box {
                        // Tapping the item asks to edit that index, separately from ticking its
                        // checkbox.
                        VideoPartItem(videoData = item, materialType = type) { onEditVideoPart(index) }
                        // The tick only mirrors uiState.isSelected; the new value goes to onSelect
                        // with the index, and the box changes only once the caller updates
                        // uiState.
                        Checkbox(
                            checked = uiState.isSelected(item),
                            onCheckedChange = { onSelect(index, it) },
                            modifier = Modifier.align(Alignment.TopEnd)
                        )
                    }
                }
            }
        }
        Row(
            Modifier.fillMaxWidth().height(60.dp).background(Color.White).padding(horizontal = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // onSelectAll receives the new checked value; the box shows only what the caller
            // stores.
            Checkbox(checked = uiState.selectAllCheckBoxState.value, onCheckedChange = onSelectAll)
            Text("全选", color = composeColor(R.color.black_222222), fontSize = 14.sp)
            Text(
                "已选${uiState.selectNum}个",
                color = composeColor(R.color.grey_888888),
                fontSize = 13.sp,
                modifier = Modifier.padding(start = 15.dp).weight(1f)
            )
            // noRippleClick makes the whole rounded 90 by 36 dp box the confirm target.
            Box(
                Modifier.padding(end = 10.dp).size(90.dp, 36.dp)
                    .background(composeColor(R.color.theme_button_color), RoundedCornerShape(18.dp))
                    .noRippleClick(onClick = onConfirm),
                contentAlignment = Alignment.Center
            ) {
                Text("确定", color = Color.White, fontSize = 14.sp)
            }
        }
    }
}

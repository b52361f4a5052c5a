/*
 * Shows a popup panel with a drawable background and a height-capped list of rows. The drawable is
 * looked up from resources on every composition and drawn behind the whole panel, padding
 * included. The list takes its items from a builder that shares the caller's plan state, vm and
 * expanded flag.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.briralia.handshop.R
import com.briralia.handshop.douyin_followed.entity.PlanEntity

/**
 * Fixed 120dp-wide popup panel; the list inside grows with its rows up to 200dp tall. Rows come
 * from PlanDetailItemsBuilder, which gets the same plan state, view model and expanded flag.
 */
@Composable
internal fun PlanDetailPopupContent(
    planState: State<PlanEntity?>,
    vm: PlanDetailVM,
    expandedPopup: MutableState<Boolean>
) {
    Box {
        val context = LocalContext.current
        // getDrawable can return null, and bg is handed to the drawer as it is.
        val bg = ContextCompat.getDrawable(context, R.drawable.bg_pop)

        // main popup content
        Box(
            modifier = Modifier
                .width(120.dp)
                .wrapContentHeight()
                .drawBehind(PlanDetailBackgroundDrawer(bg))
                .padding(start = 15.dp, end = 15.dp, top = 23.dp, bottom = 15.dp)
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .verticalScroll(state = rememberScrollState())
                    .heightIn(min = 0.dp, max = 200.dp),
                content = PlanDetailItemsBuilder(planState, vm, expandedPopup)
            )
        }
    }
}

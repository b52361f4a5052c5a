/*
 * Acts as a LazyListScope content lambda that draws each PlanEntity from PlanPageVM.listData
 * through PlanItemView, with a 10dp light grey spacer above each item.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class PlanPageListContent(private val vm: PlanPageVM) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
            // Reading the snapshot list means the column recomposes when the view model changes
            // it.
            items(vm.listData) { value ->

                Spacer(modifier = Modifier
                    .height(10.dp)
                    .background(Color(0xfff4f4f4)))

                PlanItemView(value, vm)
            }
        }
    }
}

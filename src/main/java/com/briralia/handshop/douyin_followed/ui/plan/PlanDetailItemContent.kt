/*
 * Renders one row of the account list as centered, ellipsized nickname text, and wires the row's
 * tap to PlanDetailItemClick with that row's account. PlanDetailItemsBuilder creates one instance
 * per list pass and calls it once for each index, so all rows share the same list, view model and
 * popup flag.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briralia.handshop.R
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.douyin_followed.entity.TikTokListDto
import com.briralia.handshop.utils.composeColor

internal class PlanDetailItemContent(
    private val items: List<TikTokListDto>,
    private val vm: PlanDetailVM,
    private val expandedPopup: MutableState<Boolean>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be inside items. The builder passes items.size as the row count from the
        // same list, so this holds there.
        val item = items[index]
        Text(
            text = item.nickname ?: "",
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 7.5.dp)
                .fillMaxWidth()
                .noRippleClick(onClick = PlanDetailItemClick(vm, item, expandedPopup)),
            color = composeColor(R.color.black_222222),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/*
 * Records the height from each size callback into shared state, ignoring the width.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

/**
 * 布局尺寸变化时记录高度。
 */
internal class PlanDetailOffsetHeightUpdater(
    private val offsetHeight: MutableState<Int>,
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        offsetHeight.value = size.height
    }
}

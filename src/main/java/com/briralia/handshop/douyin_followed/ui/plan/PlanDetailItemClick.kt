/*
 * Handles a tap on one account row: toggles the popup, stores the tapped account in the view
 * model, then asks it to reload list data.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import androidx.compose.runtime.MutableState

import com.briralia.handshop.douyin_followed.entity.TikTokListDto

internal class PlanDetailItemClick(
    private val vm: PlanDetailVM,
    private val item: TikTokListDto,
    private val expandedPopup: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Because this toggles rather than closes, a tap while the popup is open closes it.
        expandedPopup.value = !expandedPopup.value
        vm.tiktokData.value = item
        vm.getListData()
    }
}

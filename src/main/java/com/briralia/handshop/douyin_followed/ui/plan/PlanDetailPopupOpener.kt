/*
 * Opens the account popup only when the current plan has at least two hosted accounts.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.briralia.handshop.douyin_followed.entity.PlanEntity

/**
 * 点击触发区域时：无托管账号或仅一个账号时不展开浮层。
 */
internal class PlanDetailPopupOpener(
    private val data: State<PlanEntity?>,
    private val expandedPopup: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val plan = data.value
        // A null plan, null list or empty list returns without changing the flag.
        if (plan?.dyTrusteeshipAccountDtos.isNullOrEmpty()) return
        // One account leaves the popup as it is, and three accounts open it.
        if (data.value?.dyTrusteeshipAccountDtos?.size != 1) {
            expandedPopup.value = true
        }
    }
}

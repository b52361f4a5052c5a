/*
 * Closes the account popup by setting its shared flag to false.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import androidx.compose.runtime.MutableState

internal class PlanDetailPopupCloser(private val expandedPopup: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedPopup.value = false
    }
}

/*
 * Shows the nickname of the selected account. Because tiktokData.value is read inside the
 * composable, the text recomposes whenever that state changes.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.sp

import com.briralia.handshop.R
import com.briralia.handshop.douyin_followed.entity.TikTokListDto
import com.briralia.handshop.utils.composeColor

/**
 * 当前选中抖音号的昵称展示。
 */
internal class PlanDetailNicknameText(
    private val tiktokData: State<TikTokListDto?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val selectedTiktok = tiktokData.value
        // No selection and a null nickname both fall back to an empty string.
        val content = selectedTiktok?.nickname ?: ""
        Text(
            text = content,
            color = composeColor(R.color.black_222222),
            fontSize = 14.sp,
        )
    }
}

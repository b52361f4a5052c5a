/*
 * Renders the one-line status label of a template item, picking the text from the item's status
 * code and drawing it in red only for status 5.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briralia.handshop.douyin_followed.entity.CaptureListResp
import com.briralia.handshop.douyin_followed.ui.theme.color_555555
import com.briralia.handshop.douyin_followed.ui.theme.color_F0142D
import com.briralia.handshop.utils.timeFormat

class TemplateItemStatusText(private val item: CaptureListResp) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val status = when (item.status) {
            2, 3 -> {
                "已上传视频，等待代发"
            }

            6 -> {
                "已上传视频，代发中"
            }

            // A null successTime leaves only the suffix, while a success time is formatted as
            // year-month-day hour:minute in front of it.
            4 -> {
                (item.successTime?.let { it.timeFormat("yyyy-MM-dd HH:mm") }
                    ?: "") + "完成代发"
            }

            else -> {
                "代发失败"
            }
        }
        // Status 5 falls into the else text and is the only status shown in the warning color.
        Text(
            text = status, modifier = Modifier
                .padding(start = 10.dp)
                .fillMaxWidth(),
            color = if (item.status == 5) color_F0142D else color_555555,
            fontSize = 12.sp,
            textAlign = TextAlign.Start,
        )
    }


}

/*
 * Renders one white grid row, 44dp tall, showing usage counts for either videos or pictures.
 * isVideo selects through judge both the labels and the ParStatisticsData fields: usableNum and
 * usedNum for videos, and usablePicNum and usedPicNum for pictures. Each count ends with 个. The
 * usable count is drawn in green and the used count in the theme's primary color.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briralia.handshop.R
import com.briralia.handshop.base.AppTheme
import com.briralia.handshop.blast_store.model.ParStatisticsData
import com.briralia.handshop.composelib.ext.composeColor
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.judge

private class VideoStatsItem(
    private val isVideo: Boolean,
    private val statisticsData: ParStatisticsData,
) : @Composable (LazyGridItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        // Children sit left-aligned and vertically centred. The 15dp horizontal padding comes
        // after background, so the white fills the full row width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(composeColor(R.color.white))
                .padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(isVideo.judge("可用视频", "可用图片"), fontSize = 13.sp,
                color = composeColor(R.color.black_222222))
            Spacer(Modifier.width(5.dp))
            // With isVideo true and usableNum 3, this shows 3个.
            Text("${isVideo.judge(statisticsData.usableNum, statisticsData.usablePicNum)}个", fontSize = 13.sp,
                color = "#00971D".composeColor())
            Spacer(Modifier.width(25.dp))
            // The 25dp spacer above separates the usable pair from the used pair.
            Text(isVideo.judge("已使用视频", "已使用图片"), fontSize = 13.sp,
                color = composeColor(R.color.black_222222))
            Spacer(Modifier.width(5.dp))
            Text("${isVideo.judge(statisticsData.usedNum, statisticsData.usedPicNum)}个", fontSize = 13.sp,
                color = AppTheme.colorPrimary.color)
        }
    }
}

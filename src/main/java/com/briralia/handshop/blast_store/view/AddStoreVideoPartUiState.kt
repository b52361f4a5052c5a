/*
 * Holds the state read by the video-part screen: the list, the chosen organisation, a refresh
 * flag, statistics and the picture switch.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import com.briralia.handshop.blast_store.model.ParStatisticsData
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.composelib.ext.mutableStateOf

class AddStoreVideoPartUiState(
    val videoPartList: SnapshotStateList<VideoData>,//视频列表
    val topOrgId: MutableState<Long>,//选择的企业id
    val refreshState: MutableLiveData<Int>,//刷新状态
    statisticsDataState: MutableState<ParStatisticsData> = mutableStateOf(
        ParStatisticsData()
    )//统计数据
) {
    /**
     * Reading or writing statisticsData goes straight through to the passed-in state, so a caller
     * that supplies its own state shares it.
     */
    var statisticsData by statisticsDataState//统计数据

    var picSwitch by mutableStateOf(false)
}

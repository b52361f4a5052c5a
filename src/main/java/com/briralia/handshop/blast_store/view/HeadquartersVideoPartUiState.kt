/*
 * Holds the Compose-observable state of the part picker. The meaning of the two selection lists
 * depends on isSelectAll. selectNum and isSelected combine the mode, the lists and allRecord into
 * the effective selection.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import com.briralia.handshop.blast_store.model.VideoData

class HeadquartersVideoPartUiState (
    val videoPartList: SnapshotStateList<VideoData>,
    val selectVideoPartList: SnapshotStateList<VideoData>,
    val unSelectVideoPartList: SnapshotStateList<VideoData>,//全选状态下取消选择的视频
    val selectAllCheckBoxState:MutableState<Boolean>,
    val isSelectAllState:MutableState<Boolean>,
    val allRecord: MutableState<Int>,
    val refreshState: MutableLiveData<Int>
){

    var isSelectAll:Boolean //是否是全选状态
        get() {
            // Backed by MutableState, so changing the mode recomposes readers.
            return isSelectAllState.value
        }
        set(value) {
            isSelectAllState.value=value
        }

    fun isSelected(videoData: VideoData): Boolean {
        // In select-all mode every item but the excluded ones is selected.
        return if (isSelectAll) !unSelectVideoPartList.contains(videoData) else selectVideoPartList.contains(videoData)
    }

    /**
     * 已选视频片段数量
     */
    val selectNum: Int
        get() = if (isSelectAll) {
            // For example, 20 records with 3 excluded gives 17.
            allRecord.value - unSelectVideoPartList.size
        } else {
            selectVideoPartList.size
        }

}

/*
 * Keeps the paged list of shop video items and the user's selection over it for a Compose screen.
 * loadData fetches one 50-item page for the current topOrgId, photoId and materialType, then
 * stores the total count and the page. A selection is either an explicit list, or select-all minus
 * an exclusion list. getAllSelectVideoPartList turns either form into one Observable list, and
 * only in select-all mode does it ask the server for the full set.
 */
package com.briralia.handshop.blast_store.vm

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.briralia.fdtx.base.BaseVM
import com.briralia.handshop.Exception.AppException
import com.briralia.handshop.MApplication
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.view.HeadquartersVideoPartUiState
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.modle.PageInfo
import com.briralia.handshop.modle.req.GetShopVideoListReq
import com.briralia.handshop.utils.composeData
import io.reactivex.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class HeadquartersVideoPartVM(app: Application = MApplication.getInstance()) : BaseVM(app) {
    //视频部件列表
    val videoPartList = mutableStateListOf<VideoData>()

    //已选数据
    val selectVideoPartList = mutableStateListOf<VideoData>()

    //全选时需要排除的数据
    val unSelectVideoPartList = mutableStateListOf<VideoData>()
    val isSelectAllState = mutableStateOf(false)
    var allRecord = mutableStateOf(0)

    //素材id
    var photoId = 0L

    //关联总部id
    var topOrgId = 0L


    var materialType = 1

    /**
     * The UI state wraps the very same list and state objects held here, so later changes to them
     * reach the UI without a new flow value.
     */
    val uiState: StateFlow<HeadquartersVideoPartUiState> by lazy {
        MutableStateFlow(
            HeadquartersVideoPartUiState(
                videoPartList,
                selectVideoPartList,
                unSelectVideoPartList,
                mutableStateOf(false),
                isSelectAllState,
                allRecord,
                refreshState
            )
        )
    }

    fun loadData(isLoadMore: Boolean) {
        // refreshState is 1 while a request runs; the error path sets 6 for load-more and 5 for a
        // refresh.
        refreshState.value = 1
        HttpApiService.api.getShopVideoList(
            GetShopVideoListReq(
                null,
                topOrgId,
                getPage(isLoadMore),
                50,
                photoId,
                materialType
            )
        ).composeData()
            .subscribe(object : RequestObserver<PageInfo<List<VideoData>>>() {

                override fun onSucceed(data: PageInfo<List<VideoData>>) {
                    allRecord.value = data.resultCount
                    videoPartList.fillPageDataV2(data.data, isLoadMore)
                }

                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    refreshState.value = if (isLoadMore) 6 else 5
                }
            })
    }

    /**
     * This parameter shadows the materialType property, so the select-all request uses the
     * argument (default 1), not the type loadData used.
     */
    fun getAllSelectVideoPartList(materialType: Int = 1): Observable<List<VideoData>> {
        return if (isSelectAllState.value) {
            //如果是全选，直接请求全选接口
            HttpApiService.api.getSelectAllTopVideoList(photoId, topOrgId, materialType)
                .flatMap {
                    if (it.isSuccess) {
                        // Exclusions are matched with VideoData equality: 10 returned items with 2
                        // excluded emit 8.
                        if (unSelectVideoPartList.isNotEmpty()) {
                            Observable.just(it.data.filter { item -> item !in unSelectVideoPartList })
                        } else {
                            Observable.just(it.data);
                        }
                    } else {
                        // A failed response becomes an AppException error carrying the server code
                        // and message.
                        Observable.error(AppException(it.code, it.msg))
                    }
                }
        } else {
            // Emits the live selection list itself, not a snapshot.
            Observable.just(selectVideoPartList)
        }
    }
}

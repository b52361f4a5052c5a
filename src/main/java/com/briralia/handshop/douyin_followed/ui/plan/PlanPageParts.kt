package com.briralia.handshop.douyin_followed.ui.plan

import android.content.Context
import com.briralia.handshop.douyin_followed.entity.PlanEntity
import com.briralia.handshop.douyin_followed.ui.UIEvent
import com.briralia.handshop.http.RequestObserver
import kotlinx.coroutines.flow.MutableSharedFlow

/** Merges a page of plans into the list; a failure marks the refresh (5) or the load-more (6) as failed. */
class PlanListObserver(context: Context, showWait: Boolean, private val vm: PlanPageVM, private val loadMore: Boolean) :
    RequestObserver<List<PlanEntity>>(context, showWait, true) {
    init {
        vm.refreshState.value = 1
    }

    override fun onSucceed(data: List<PlanEntity>?) {
        val list = vm.getPageData(vm.listData, data ?: arrayListOf(), loadMore)
        vm.listData.clear()
        vm.listData.addAll(list)
    }

    override fun onError(code: Int, msg: String?) {
        super.onError(code, msg)
        vm.refreshState.value = if (loadMore) 6 else 5
    }
}

/** Reloads the counts and the first page on each [UIEvent.Refresh] from the host. */
suspend fun handleUiEvents(uiEvent: MutableSharedFlow<UIEvent>, vm: PlanPageVM, context: Context) {
    uiEvent.collect {
        if (it is UIEvent.Refresh) {
            vm.getTopData()
            vm.getListData(context)
        }
    }
}

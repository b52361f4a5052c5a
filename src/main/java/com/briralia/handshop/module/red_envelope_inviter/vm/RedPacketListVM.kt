/*
 * Pages through published red packets of one status, merging each page into redPacketListState
 * through BaseVM's getPage and getPageData. EndRedVM fixes the status to 2 (ended) and GoingRedVM
 * to 1 (ongoing). GoingRedVM can also end a packet after confirmation and then reloads from the
 * first page. A failed request sets refreshState to 6 for a load-more and 5 for a refresh.
 */
package com.briralia.handshop.module.red_envelope_inviter.vm

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import com.briralia.fdtx.base.BaseVM
import com.briralia.handshop.MApplication
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.module.red_envelope_inviter.model.RedPacketResp
import com.briralia.handshop.utils.composeData
import com.fasterxml.jackson.databind.JsonNode
import com.rxjava.rxlife.lifeOnMain

/** A paged list of published red packets: status 1 ongoing, 2 ended. refreshState codes as BaseVM's. */
open class RedPacketListVM(private val status: Int, application: Application) : BaseVM(application) {
    /**
     * Compose state: assigning a new list recomposes anything reading it.
     */
    var redPacketListState by mutableStateOf(listOf<RedPacketResp>())
    var scrollTop = false

    fun refresh(loadMore: Boolean = false) {
        // The page number comes from BaseVM's getPage, taken before the request is sent.
        val page = getPage(loadMore)
        HttpApiService.api.getRedPacketList(status, page, PAGE_SIZE).composeData().lifeOnMain(this)
            .subscribe(object : RequestObserver<List<RedPacketResp>>() {
                override fun onSucceed(data: List<RedPacketResp>) {
                    // The new page is combined with the current list by getPageData according to
                    // loadMore.
                    redPacketListState = getPageData(redPacketListState, data, loadMore)
                }

                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    // super.onError runs first; then the refresh state is set to tell a failed
                    // load-more from a failed refresh.
                    refreshState.value = if (loadMore) 6 else 5
                }
            })
    }

    companion object {
        /**
         * Items requested per page.
         */
        const val PAGE_SIZE = 10
    }
}

class EndRedVM(application: Application = MApplication.getInstance()) : RedPacketListVM(2, application)

class GoingRedVM(application: Application = MApplication.getInstance()) : RedPacketListVM(1, application) {
    /** Ends the packet after a confirm; it then leaves this list for the ended one. */
    fun endRedPacket(act: FragmentActivity, redId: String) {
        // rxShow emits the user's choice, and filter drops a cancel, so no request is sent unless
        // 结束 is tapped.
        SimpleDialog.buildConfirmDialog("结束后达人将无法继续接单，确定结束？", "结束", "取消", act).rxShow(act)
            .filter { it }
            .flatMap { HttpApiService.api.endRedPacket(redId).composeData() }
            .lifeOnMain(this)
            .subscribe(object : RequestObserver<JsonNode>(act, true, true) {
                // refresh() with loadMore false reloads from the first page, so the ended packet
                // drops out of this list.
                override fun onSucceed(data: JsonNode) = refresh()
            })
    }
}

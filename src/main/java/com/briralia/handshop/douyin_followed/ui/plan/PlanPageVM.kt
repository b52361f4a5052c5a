/*
 * Holds the state for a plan list page: a paged snapshot list of PlanEntity and plan statistics in
 * LiveData. getListData reuses one PlanListReq and rewrites only its page index, then hands the
 * response to PlanListObserver with the showWait and loadMore flags.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import com.briralia.fdtx.base.BaseVM
import com.briralia.handshop.MApplication
import com.briralia.handshop.douyin_followed.entity.PlanDataResp
import com.briralia.handshop.douyin_followed.entity.PlanEntity
import com.briralia.handshop.douyin_followed.entity.PlanListReq
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.utils.lifecycleRequest

class PlanPageVM(app: Application = MApplication.getInstance()) : BaseVM(app) {

    val listData = mutableStateListOf<PlanEntity>()
    val planData = MutableLiveData<PlanDataResp>()

    /**
     * The same instance goes with every page request, so other fields set on it carry over between
     * pages.
     */
    var req: PlanListReq = PlanListReq()


    fun getListData(context: Context, showWait:Boolean = false, loadMore: Boolean = false) {

        req.pageIndex = getPage(loadMore)

        HttpApiService.api.getFollowPlans(req)
            .lifecycleRequest(this)
            .subscribe(PlanListObserver(context, showWait, this,loadMore))
    }

    fun getTopData() {

        HttpApiService.api.getPlanStatistics(2)
            .lifecycleRequest(this)
            .subscribe(object : RequestObserver<PlanDataResp>() {
                override fun onSucceed(data: PlanDataResp?) {
                    // A null response is stored as it is and replaces any earlier statistics.
                    planData.value = data
                }
            })
    }
}

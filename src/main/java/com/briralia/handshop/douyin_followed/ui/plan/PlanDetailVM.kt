/*
 * Backs a plan detail screen with RxJava requests and Compose and LiveData state. getData fetches
 * the plan by planId and passes the result to PlanDetailObserver. getListData pages templates into
 * listData using the ids held in data and tiktokData, so those ids are null until something sets
 * them. playOrComplate branches on the loaded plan's isPay flag: one path creates an order and
 * runs WeChat pay, and the other confirms a send through a dialog.
 */
package com.briralia.handshop.douyin_followed.ui.plan

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.briralia.fdtx.base.BaseVM
import com.briralia.handshop.Exception.AppException
import com.briralia.handshop.MApplication
import com.briralia.handshop.R
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.douyin_followed.entity.CaptureListResp
import com.briralia.handshop.douyin_followed.entity.PlanEntity
import com.briralia.handshop.douyin_followed.entity.PlanPayInfo
import com.briralia.handshop.douyin_followed.entity.TikTokListDto
import com.briralia.handshop.helper.WeChatPayHelper
import com.briralia.handshop.http.Data
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.modle.PayResult
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.lifecycleRequest
import com.briralia.handshop.utils.showToast
import io.reactivex.Observable

class PlanDetailVM(app: Application = MApplication.getInstance()) : BaseVM(app) {

    /**
     * Set by the caller before requests: while it is null, getData does nothing, and play and
     * confirmSend return an empty Observable.
     */
    var planId: Long? = null
    /**
     * A snapshot list, so Compose redraws when getListData refills it; confirmSend reads its
     * status values.
     */
    val listData = mutableStateListOf<CaptureListResp>()
    val data = MutableLiveData<PlanEntity>()

    val tiktokData = MutableLiveData<TikTokListDto>()


    fun getData(context: Context) {
        planId ?: return

        HttpApiService.api.getPlanDetail(planId, 2)
            .lifecycleRequest(this)
            .subscribe(PlanDetailObserver(context, this))
    }


    fun getListData(loadMore: Boolean = false) {

        refreshState.value = 1

        HttpApiService.api.getPlanTemplateList(data.value?.id, tiktokData.value?.id, 2, getPage(loadMore), 10)
            .lifecycleRequest(this)
            .subscribe(object : RequestObserver<List<CaptureListResp>>() {
                override fun onSucceed(data: List<CaptureListResp>?) {
                    // A null body counts as an empty page. getPageData combines it with the
                    // current items according to loadMore, and clearing then refilling leaves the
                    // state holding exactly that result.
                    val list = getPageData(listData, data ?: arrayListOf(), loadMore)
                    listData.clear()
                    listData.addAll(list)
                }

                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    // A failed load-more sets 6 and a failed fresh load sets 5.
                    refreshState.value = if (loadMore) 6 else 5
                }
            })

    }


    /**
     * Either branch yields Observable<Boolean>, which emits true after a successful payment or
     * after a confirmed send.
     */
    fun playOrComplate(context: FragmentActivity) = if (data.value?.isPay.isTrue()) play(context) else confirmSend(context)

    fun play(context: Context): Observable<Boolean> {
        planId ?: return Observable.empty()

        // The order uses the loaded plan's price, and the response payload feeds the WeChat pay
        // step.
        return HttpApiService.createRequest(HttpApiService.api.createPlanOrder(planId, data.value?.price, 1))
            .flatMap { payWeChat(context, it) }
    }


    private fun payWeChat(context: Context, it: Data<*>): Observable<Boolean> {
        val payInfo = it.data as PlanPayInfo
        return WeChatPayHelper
            .with(context)
            .pay(payInfo.partnerkey, payInfo.prepay, payInfo.paySign, payInfo.nonceStr, payInfo.timeStamp)
            .map { value -> payResult(context, value) }
    }


    private fun payResult(context: Context, value: PayResult): Boolean {

        // For example, 6001 shows the cancel string and returns false, 9000 shows the success text
        // and returns true, and any other code shows the failure string and returns false.
        val msg =
            when (value.resultStatus) {
                6001 -> context.getString(R.string.str_pay_cancel)
                9000 -> "你已购买成功"
                else -> {
                    context.getString(R.string.str_pay_failed)
                }
            }

        msg.showToast()

        return value.resultStatus == 9000
    }


    fun confirmSend(activity: FragmentActivity): Observable<Boolean> {
        planId ?: return Observable.empty()

        // If two templates have status 1, the result is an AppException error; if none do, the
        // chain moves on to the dialog.
        return listData.count { it.status == 1 }
            .takeIf { it > 0 }
            ?.let { Observable.error<Boolean>(AppException("请完成全部模板的上传，再进行代发")) }
            ?: let {
                // The seed value is passed on, but confirmDialog ignores it.
                Observable.just(true)
                    .flatMap { confirmDialog(activity, it) }
                    .flatMap { confirmRequest(it) }
            }

    }

    private fun confirmDialog(activity: FragmentActivity, it: Boolean) =
        if (data.value?.unAuthDyAccountNum ?: 0 > 0)
            SimpleDialog.buildConfirmDialog(
                "有${data.value?.unAuthDyAccountNum}个账号托管已失效\n是否确定继续当前作品代发",
                "确认", "取消",
                activity
            ).rxShow(activity)
        else {
            SimpleDialog.buildConfirmDialog(
                "确认进行当前跟拍作品的代发？",
                "确认", "取消",
                activity
            ).rxShow(activity)
        }

    private fun confirmRequest(confirmed: Boolean) =
        if (confirmed) HttpApiService.api.confirmSend(planId, 2).composeData().flatMap { Observable.just(true) }
        else Observable.empty()
}

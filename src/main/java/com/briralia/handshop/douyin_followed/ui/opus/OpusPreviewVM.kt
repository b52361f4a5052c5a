/*
 * Holds the state of one opus screen. Callers set id, and optionally dyTrusteeshipAccountId,
 * before calling getData, and the response then feeds data and copywritingData. Sharing and saving
 * download the video file on an io thread and deliver the result on the main thread, with the
 * subscriptions bound to this view model.
 */
package com.briralia.handshop.douyin_followed.ui.opus

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.briralia.fdtx.base.BaseVM
import com.fasterxml.jackson.databind.JsonNode
import com.briralia.handshop.Exception.AppException
import com.briralia.handshop.MApplication
import com.briralia.handshop.douyin_followed.entity.OpusResp
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.share.ShareDouyin
import com.briralia.handshop.share.ShareFileHelper
import com.briralia.handshop.utils.ImageProxy
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.lifecycleRequest
import com.rxjava.rxlife.lifeOnMain
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

/** A synthesised video (opus): loads it, polls while it is being made, shares, downloads and deletes it. */
class OpusPreviewVM(app: Application = MApplication.getInstance()) : BaseVM(app) {
    /**
     * The id must be set before getData or del, which both send it as is.
     */
    var id: Long = 0
    var dyTrusteeshipAccountId: Long? = null
    var showEdit = false
    var isSender = false
    var showComplate = false
    var showDel = false
    var needRefreshList = false

    val data = MutableLiveData<OpusResp>()
    val copywritingData = MutableLiveData<String>()

    /** Loads the opus; while it is still being made (syntheStatus 1) it asks again every second. */
    fun getData(context: Context, showLoading: Boolean) {
        HttpApiService.api.getOpusDetail(id, dyTrusteeshipAccountId)
            .lifecycleRequest(this)
            .subscribe(object : RequestObserver<OpusResp>(context, showLoading, true) {
                override fun onSucceed(value: OpusResp?) {
                    // A null body leaves the earlier data in place and stops the polling.
                    value ?: return
                    data.value = value
                    // Only the first load sets the copy text, so a text picked by
                    // randomCopywriting survives later polls.
                    if (copywritingData.value == null) copywritingData.value = value.copywritingContent
                    if (value.syntheStatus == 1) {
                        // The next poll is scheduled only after a response arrives, so one request
                        // is in flight at a time. Later polls pass false for showLoading, and the
                        // loop stops once syntheStatus is no longer 1.
                        Observable.timer(1, TimeUnit.SECONDS).lifeOnMain(this@OpusPreviewVM).subscribe { getData(context, false) }
                    }
                }
            })
    }

    /** Shows another of the template's copy texts. */
    fun randomCopywriting() {
        // Empty texts and the current text are skipped. For example, with the texts "a" and "b"
        // and "a" shown, "b" is picked; when no other text exists, the current one stays.
        data.value?.copywritingList?.map { it.content }?.filter { it.isNotEmpty() && it != copywritingData.value }
            ?.randomOrNull()?.let { copywritingData.value = it }
    }

    /** Downloads the video and hands it with the copy text to Douyin (asks to install Douyin when it is missing). */
    fun shareDouyin(activity: FragmentActivity, opus: OpusResp) {
        val douyin = ShareDouyin()
        douyin.checkOB(activity)
            .observeOn(Schedulers.io())
            .map { downloadFile(activity, opus.resultVideoUrl) }
            .lifeOnMain(this)
            .subscribe(object : BaseObserver<File>(activity, true, true) {
                override fun fire(value: File) {
                    // Without a copy text, an empty string is shared with the video.
                    douyin.shareVideo(activity, copywritingData.value ?: "", arrayListOf(value.absolutePath))
                }
            })
    }

    fun del(context: Context, callback: () -> Unit) {
        HttpApiService.api.delOpus(id)
            .lifecycleRequest(this)
            .subscribe(object : RequestObserver<JsonNode>(context, true, true) {
                // The callback runs only when the delete request succeeds.
                override fun onSucceed(value: JsonNode?) = callback()
            })
    }

    fun download(activity: FragmentActivity, url: String?) {
        // A null url becomes an empty string, because RxJava 2's just() rejects null.
        Observable.just(url ?: "")
            .observeOn(Schedulers.io())
            .map { downloadFile(activity, it) }
            .lifeOnMain(this)
            .subscribe(object : BaseObserver<File>(activity, true, true) {
                override fun fire(value: File) = ViewUtils.showToast("已保存到 ${value.absolutePath}")
            })
    }

    private fun downloadFile(activity: FragmentActivity, url: String?) =
        ShareFileHelper.downloadMediaFile(activity, ImageProxy.makeHttpUrl(url)) ?: throw AppException("下载视频失败，请重试")
}

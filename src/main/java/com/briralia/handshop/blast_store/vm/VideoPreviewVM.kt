/*
 * Drives the server actions of the video preview screen: status checks, removal, and publishing a
 * video to Douyin, either through the SDK share flow or through an H5 publish page opened by URI.
 * Both publish paths run the same Rx sequence. Platform authorization yields a token, the token is
 * exchanged for an openId, and the openId is sent to the server with the video id. Instance
 * methods are bound to the view model through life(this), while companion methods need only an
 * activity. calculateIndex picks a start position near the middle of the range held in maxValue.
 */
package com.briralia.handshop.blast_store.vm

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import com.fasterxml.jackson.databind.JsonNode
import com.rxjava.rxlife.life
import com.briralia.fdtx.base.BaseVM
import com.briralia.handshop.AccountHelper
import com.briralia.handshop.Exception.AppException
import com.briralia.handshop.MApplication
import com.briralia.handshop.blast_store.model.ReqPublishPage
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.composelib.ext.mutableStateOf
import com.briralia.handshop.ext.baseSub
import com.briralia.handshop.ext.getOb
import com.briralia.handshop.ext.isEmpty
import com.briralia.handshop.ext.observerIO
import com.briralia.handshop.helper.PlatformAuthHelper
import com.briralia.handshop.helper.ShareMoreHelper
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.Data
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.MediaItem
import com.briralia.handshop.share.ShareDouyin
import com.briralia.handshop.share.ShareFileHelper
import com.briralia.handshop.share.SharePlatform
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.jsonObject
import com.briralia.handshop.utils.lifecycleNor
import com.bytedance.sdk.open.aweme.base.ShareParam
import com.bytedance.sdk.open.aweme.base.TitleObject
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

class VideoPreviewVM @JvmOverloads constructor(
    app: Application = MApplication.getInstance()
) : BaseVM(app) {
    /**
     * Compose state, Int.MAX_VALUE by default; calculateIndex reads it whenever the caller passes
     * no maxValue.
     */
    var maxValue by mutableStateOf(Int.MAX_VALUE)

    // Starting position around the middle of maxValue, aligned to a multiple of size
    fun calculateIndex(size: Int, index: Int, maxValue: Int = this.maxValue): Int {
        // Integer division truncates at each step, so totalCount is a multiple of size; with
        // Int.MAX_VALUE and size 4: 2147483647 / 2 = 1073741823, / 4 = 268435455, * 4 =
        // 1073741820. A size of zero throws ArithmeticException.
        val totalCount = maxValue / 2 / size * size
        // Because totalCount is a multiple of size, the result modulo size equals index modulo
        // size for a non-negative index; index 2 with size 4 gives 1073741822, and 1073741822 % 4
        // == 2.
        return if (index == 0) {
            totalCount
        } else {
            totalCount + index
        }
    }

    /**
     * onSuccess runs only from fire, after the response has passed the observer; failures are left
     * to BaseObserver, which is given the activity.
     */
    fun checkDel(act: FragmentActivity, id: Long, onSuccess: (message: String) -> Unit) {
        HttpApiService.api.checkVideoWorksStatus(id).composeData().life(this).baseSub(object : BaseObserver<Data<JsonNode>>(act, true, true) {
            override fun fire(value: Data<JsonNode>) {
                super.fire(value)
                // A null data becomes an empty string; otherwise the Jackson node's JSON text is
                // passed, so a text node arrives with its quotes.
                onSuccess(value.data?.toString() ?: "")
            }
        })
    }

    /**
     * Each flatMap starts only after the previous step emits, so the openId can exist only after
     * authorization succeeds, and the share call needs that openId.
     */
    fun publish2Tiktok(activity: FragmentActivity, videoData: VideoData) {
        PlatformAuthHelper.toAuth(activity, SharePlatform.Platform.DOUYIN.enName)
            .observerIO()
            .flatMap { token ->
                HttpApiService.api.shopCodeGenerateAccessToken(token)
                    .composeData()
                    .map { it.data.jsonObject.optString("openId") }
            }
            .observerIO()
            .flatMap { openId ->
                HttpApiService.api.shopCodeShareVideo(videoData.id, 2, openId)
                    .composeData()
            }
            .life(this)
            .subscribe(object : BaseObserver<Data<String>>(activity, true, true) {

                // codeData.data, returned by the share call, is captured here and later handed to
                // the SDK as mState, so the download starts only after the server step succeeds.
                override fun fire(codeData: Data<String>) {
                    super.fire(codeData)
                    getOb(true)
                        .observerIO()
                        .map {
                            // A null result is turned into an AppException, so the error reaches
                            // this BaseObserver and the SDK share is never started without a file.
                            ShareFileHelper.downloadMediaFile(activity, videoData.videoUrl)
                                ?: throw AppException("下载视频失败，请重试")
                        }
                        .subscribe(object : BaseObserver<File>(activity, true, true) {
                            override fun fire(value: File) {
                                super.fire(value)
                                // The video goes to the SDK as a local absolute path, which is why
                                // it is downloaded first.
                                ShareDouyin().shareVideo(
                                    activity,
                                    "",
                                    arrayListOf(value.absolutePath)
                                ) {
                                    this.newShare = true
                                    // The title comes from copyWriting, and the hashtags below are
                                    // copied into a new ArrayList from videoData.topics.
                                    this.shareParam = ShareParam().apply {
                                        titleObject = TitleObject().apply {
                                            title = videoData.copyWriting
                                        }
                                    }
                                    this.shareToPublish = true
                                    this.mState = codeData.data
                                    this.mHashTagList = ArrayList<String>().apply {
                                        addAll(videoData.topics)
                                    }

                                }
                            }
                        })
                }
            })

    }

    fun removeVideo(
        activity: FragmentActivity,
        videoData: VideoData,
        onSuccess: () -> Unit
    ) {

        // Only a successful response reaches fire, so onSuccess never runs for a failed removal.
        HttpApiService.api.shopCodeWorksRemove(videoData.id)
            .composeData()
            .life(this)
            .subscribe(object : BaseObserver<Data<JsonNode>>(activity, true, true) {
                override fun fire(value: Data<JsonNode>) {
                    super.fire(value)
                    onSuccess()
                }
            })
    }


    companion object {
        /**
         * Builds share info from the video's id, copy text, video URL and cover image, and starts
         * the share at once; nothing binds it to a view model.
         */
        fun allNetPromote(activity: FragmentActivity, videoData: VideoData, bossOrgId: Long) {
            val shareHelper = ShareMoreHelper.shareInfo()
                .apply {
                    id = videoData.id
                    // orgId is set to bossOrgId only for staff accounts; for other accounts it
                    // keeps whatever shareInfo() gave it.
                    if (AccountHelper.isFromStaff()) {
                        this.orgId = bossOrgId
                    }
                    desc = videoData.copyWriting
                    videoMedia = MediaItem.fromNetworkPath(
                        MediaItem.Type.VIDEO,
                        videoData.videoUrl
                    )
                    imgMedia = listOf(
                        MediaItem.fromNetworkPath(
                            MediaItem.Type.IMAGE,
                            videoData.coverUrl
                        )
                    )
                    contentType = ShareMoreHelper.ContentType.CREATIVE_VIDEO
                }
                .helper()
            shareHelper.startShare(activity)
        }

        fun publish2TiktokH5(
            activity: FragmentActivity,
            videoData: VideoData,
            source: Int? = null,
            checkVideoStatus: Boolean = false,
            onSuccess: (() -> Unit)?=null
        ) {
            // With checkVideoStatus, the usage check must return code 0 before authorization
            // starts; any other code aborts the chain with the server's msg.
            val observable = if (checkVideoStatus) {
                HttpApiService.api.checkWorksUseStatus(videoData.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        // This response is read raw rather than through composeData, so the code
                        // is checked here.
                        if (it.code != 0) {
                            throw AppException(it.msg)
                        }
                        getOb(true)
                    }
            } else {
                getOb(true)
                    .observeOn(AndroidSchedulers.mainThread())
            }
            observable
                .flatMap {
                    PlatformAuthHelper.toAuth(activity, SharePlatform.Platform.DOUYIN.enName)
                }
                .observerIO()
                .flatMap { token ->
                    HttpApiService.api.shopCodeGenerateAccessToken(token)
                        .composeData()
                        .map { it.data.jsonObject.optString("openId") }
                }
                .observerIO()
                .flatMap { openId ->
                    HttpApiService.api.shopCodeToH5PublishPage(
                        ReqPublishPage(
                            videoData.id,
                            shareType = 2,
                            openId = openId,
                            topics = videoData.topics,
                            source=source,
                            title = videoData.copyWriting
                        )
                    )
                        .composeData()
                        .map {
                            // A missing data field or schema key becomes an empty string, which
                            // the filter below rejects.
                            it.data?.jsonObject?.optString("schema", "") ?: ""
                        }
                        .filter {
                            // The filter never drops an item: an empty schema throws, and the
                            // error then surfaces to the subscriber, while any other value passes.
                            if (it.isEmpty()) {
                                throw AppException("获取schema失败")
                            }
                            true
                        }
                }
                .lifecycleNor(activity.lifecycle)
                .subscribe(object : BaseObserver<String>(activity, true, true) {
                    override fun fire(value: String) {
                        super.fire(value)
                        // The schema is opened with ACTION_VIEW, and onSuccess runs only after
                        // startActivity returns without throwing.
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value)))
                        onSuccess?.invoke()
                    }
                })


        }
    }
}

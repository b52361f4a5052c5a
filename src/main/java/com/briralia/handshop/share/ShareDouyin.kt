/*
 * Shares images or videos to the Douyin app and obtains Douyin authorization. Sharing builds a
 * Share.Request through share2Douyin, and checkUriPath turns local paths into granted content URIs
 * when the app and Android version allow it. Authorization sends the auth request, waits for the
 * activity to resume, then emits the result left in DouYinEntryActivity.authResponse on a
 * PublishSubject. The companion init must run first: it stores the client key and scope in
 * AppChannelConfig, then initialises DouYinOpenApiFactory.
 */
package com.briralia.handshop.share

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.DouYinOpenConfig
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.fasterxml.jackson.databind.JsonNode
import com.briralia.handshop.AppChannelConfig
import com.briralia.handshop.Exception.AppException
import com.briralia.handshop.cloudstore.tiktokapi.DouYinEntryActivity
import com.briralia.handshop.ext.baseSub
import com.briralia.handshop.ext.fileUri
import com.briralia.handshop.ext.observerMain
import com.briralia.handshop.ext.ob
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.Data
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.ShareInfo
import com.briralia.handshop.others.accshare.NoStickyLifecycleObserver
import com.briralia.handshop.utils.AppUtil
import com.briralia.handshop.utils.getJsonObject
import com.briralia.handshop.utils.lifecycleRequest
import com.briralia.handshop.utils.showToast
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * shareType, defaulting to Normal, decides which authorization scope authorize uses.
 */
open class ShareDouyin(shareType: SharePlatform.ShareType = SharePlatform.ShareType.Normal) :
    SharePlatformImpl<Share.Request>(shareType) {

    override fun getCheckPMName(): String = "com.ss.android.ugc.aweme"

    override fun getName(): String = "抖音"

    //组装分享请求并发起分享
    private fun share2Douyin(
        activity: FragmentActivity,
        douyinApi: DouYinOpenApi,
        onRequest: Share.Request.() -> Unit = {},
        block: MediaContent.() -> Unit
    ): Boolean {
        // onRequest runs first, so callerLocalEntry and mMediaContent set afterwards override any
        // values it assigns to those fields.
        val request = Share.Request().apply {
            this.onRequest()
            callerLocalEntry = activity.javaClass.name
            mMediaContent = MediaContent().apply(block)
        }
        douyinApi.share(request)
        // Always reports true once the request is handed to the SDK; the SDK's outcome is not
        // reflected here.
        return true
    }

    override
    fun shareImage(activity: FragmentActivity, desc: String, imgList: ArrayList<String>): Boolean {
        val douyinApi = DouYinOpenApiFactory.create(activity)
        return share2Douyin(activity, douyinApi) {
            val imageObject = ImageObject()
            //如果有分享的文件
            if (ShareInfo.getInstance().imgMedia != null)
                // Without image media in ShareInfo, the ImageObject is left with no paths
                // assigned.
                imageObject.mImagePaths = checkUriPath(activity, douyinApi, imgList)
            mMediaObject = imageObject
        }
    }

    //检查路径转换
    private fun checkUriPath(
        activity: FragmentActivity,
        douyinApi: DouYinOpenApi,
        imgList: ArrayList<String>
    ): ArrayList<String> {
        // Content URIs are used only when Douyin reports FileProvider support and the device runs
        // Android 7.0 (N) or later; otherwise the same input list is returned unchanged.
        return if (douyinApi.isShareSupportFileProvider && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ArrayList<String>().apply {
                //重新转换路径
                for (path in imgList) {
                    // Each path becomes a URI via fileUri, and Douyin is granted read access to it
                    // so the other app can open the file.
                    val uri = path.fileUri(activity)
                    activity.grantUriPermission(
                        "com.ss.android.ugc.aweme",
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    activity.grantUriPermission(
                        "com.ss.android.ugc.aweme",
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    add(uri.toString())
                }
            }
        } else {
            imgList
        }
    }


    fun shareVideo(activity: FragmentActivity, desc: String, videoList: ArrayList<String>): Boolean {
        return shareVideo(activity, desc, videoList) { }
    }

    override
    fun shareVideo(
        activity: FragmentActivity,
        desc: String,
        videoList: ArrayList<String>,
        onRequest: Share.Request.() -> Unit
    ): Boolean {
        val douyinApi = DouYinOpenApiFactory.create(activity)
        // Unlike shareImage, this forwards the caller's onRequest, and its video paths always go
        // through checkUriPath.
        return share2Douyin(activity, douyinApi, onRequest) {
            val videoObject = VideoObject().apply {
                // todo 是不是要判断路径的有效性?
                mVideoPaths = checkUriPath(activity, douyinApi, videoList)
            }
            mMediaObject = videoObject
        }
    }

    /**
     * Normal shares use the scope fetched by init; any other share type uses a fixed scope string.
     */
    override fun authorize(currAct: FragmentActivity): Observable<AuthResult> =
        if (shareType == SharePlatform.ShareType.Normal) {
            authorize(currAct, AppChannelConfig.douyinScope)
        } else {
            authorize(currAct, "user_info,h5.share,open.get.ticket")
        }


    fun authorize(currAct: FragmentActivity, scope: String): Observable<AuthResult> {
        // When Douyin is not installed, the returned stream shows a toast on the main thread, then
        // fails with an AppException, and no request is started.
        if (AppUtil.isInstalledAPK(currAct, "com.ss.android.ugc.aweme").not()) {
            return true.ob.observerMain()
                .flatMap<AuthResult> {
                    showToast("请先安装抖音")
                    throw AppException("")
                }
        }
        val douyinApi = DouYinOpenApiFactory.create(currAct)
        val authRequest = Authorization.Request().apply {
            this.scope = scope
            callerLocalEntry = DouYinEntryActivity::class.java.name
        }
        douyinApi.authorize(authRequest)
        val publisher = PublishSubject.create<AuthResult>()
        //监听结果
        currAct.lifecycle.addObserver(NoStickyLifecycleObserver { source, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // The observer removes itself on the first resume, so the result is read once even
                // if the activity resumes again.
                currAct.lifecycle.removeObserver(source)
                //获取抖音授权结果
                val authResponse = DouYinEntryActivity.authResponse
                // When no response is stored, nothing is emitted and the returned stream stays
                // silent.
                if (authResponse != null) {
                    if (authResponse.isSuccess) {
                        publisher.onNext(
                            AuthResult(
                                true,
                                authResponse.grantedPermissions,
                                authResponse
                            )
                        )
                    } else if (authResponse.errorCode == -2) {
                        // Error code -2 becomes an error instead of a failed AuthResult.
                        publisher.onError(AppException("授权失败，请先授权对应平台的关联权限"))
                    } else {
                        // Other failures are emitted as a non-success result whose message joins
                        // errorMsg and errorCode; errorMsg "x" with code 3 gives "x:3".
                        publisher.onNext(
                            AuthResult(
                                false,
                                "${authResponse.errorMsg}:${authResponse.errorCode}",
                                authResponse
                            )
                        )
                    }
                }
            }
        })
        return publisher
    }

    companion object {
        @JvmStatic
        fun init(lifecycle: Lifecycle, context: Context) {
            HttpApiService.api.douyinGetClientKey()
                .doOnNext {
                    val json = getJsonObject(it.data)
                    // An empty or missing appClientKey or scope throws AppException inside
                    // doOnNext, so the stream errors and the SDK init in fire does not run.
                    val appClientKey = json.optString("appClientKey").takeIf { it.isNotEmpty() }
                        ?: throw AppException("初始化douyinClientKey失败")
                    AppChannelConfig.douyinClientKey = appClientKey
                    val scope = json.optString("scope").takeIf { it.isNotEmpty() }
                        ?: throw AppException("初始化抖音scope失败")
                    AppChannelConfig.douyinScope = scope
                }
                .lifecycleRequest(lifecycle)
                .baseSub(object : BaseObserver<Data<JsonNode>>(context, false, true) {
                    override fun fire(value: Data<JsonNode>?) {
                        super.fire(value)
                        // The SDK is initialised with the stored key only after doOnNext has saved
                        // both values.
                        DouYinOpenApiFactory.init(DouYinOpenConfig(AppChannelConfig.douyinClientKey))
                    }
                })
        }
    }

}

package com.briralia.handshop.helper

import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.Exception.AppException
import com.briralia.handshop.share.ShareDouyin
import com.briralia.handshop.share.SharePlatform
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import io.reactivex.Observable

/** Sign-in to a share platform on the user's behalf. */
object PlatformAuthHelper {
    /**
     * Asks the platform named [platformEnName] (SharePlatform.Platform.enName) to authorize this app; emits the
     * auth code it grants, or fails with the platform's message.
     */
    @JvmStatic
    fun toAuth(act: FragmentActivity, platformEnName: String): Observable<String> = when (platformEnName) {
        SharePlatform.Platform.DOUYIN.enName -> ShareDouyin().authorize(act).map { result ->
            if (!result.isSuccess) throw AppException(result.resultMsg)
            (result.data as? Authorization.Response)?.authCode?.takeIf { it.isNotEmpty() } ?: throw AppException("授权失败")
        }
        else -> Observable.error(AppException("暂不支持该平台授权"))
    }
}

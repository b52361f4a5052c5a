/*
 * Sends the content held in the ShareInfo singleton to one platform, and leaves the platform calls
 * to subclasses. shareOB runs checkOB first and calls share only if the stream survives that
 * check. share then reads ShareInfo and picks shareVideo, shareImage or nothing. Subclasses
 * override getName and getCheckPMName to set the toast text and the app that must be installed.
 */
package com.briralia.handshop.share

import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.Exception.AppException
import com.briralia.handshop.ext.getOb
import com.briralia.handshop.ext.isEmpty
import com.briralia.handshop.ext.observerMain
import com.briralia.handshop.modle.ShareInfo
import com.briralia.handshop.utils.AppUtil
import com.briralia.handshop.utils.showToast
import io.reactivex.Observable

abstract class SharePlatformImpl<Request>(val shareType : SharePlatform.ShareType = SharePlatform.ShareType.Normal) : SharePlatform<Request> {
    /**
     * The defaults describe a failure with an empty message, which is what the base authorize
     * returns for platforms that do not override it.
     */
    class AuthResult(var isSuccess: Boolean = false, var resultMsg: String = "", var data: Any? = null)

    open fun getName(): String {
        return "app"
    }

    open fun getCheckPMName(): String {
        return ""
    }

    fun shareOB(activity: FragmentActivity): Observable<Boolean> {
        return checkOB(activity).flatMap {
            Observable.just(share(activity))
        }
    }

    fun share(activity: FragmentActivity): Boolean {
        return collectShareData(activity)
    }

    protected fun shareLog(msg: String) = Log.i(SharePlatformImpl::class.java.name + "Log", msg)

    private fun collectShareData(activity: FragmentActivity): Boolean {
        // A non-empty desc shares descShortUrl rather than desc itself, while an empty desc
        // becomes a single space.
        val desc = if (!TextUtils.isEmpty(ShareInfo.getInstance().desc)) ShareInfo.getInstance().descShortUrl else " "
        // Video wins over images when both are set, and only its one local path is passed on.
        if (ShareInfo.getInstance().isVideoShare) {//分享视频
            val pathList = arrayListOf(ShareInfo.getInstance().videoMedia.localPath)
            return shareVideo(activity, desc, pathList)
        } else if (!ShareInfo.getInstance().imgMedia.isNullOrEmpty()) {
            val pathList = arrayListOf<String>().apply {
                // One image yields its path; several images keep their list order.
                if (ShareInfo.getInstance().imgMedia.size == 1) {
                    add(ShareInfo.getInstance().imgMedia[0].imgLocalPath)
                } else {
                    for (i in 0 until ShareInfo.getInstance().imgMedia.size) {
                        add(ShareInfo.getInstance().imgMedia[i].imgLocalPath)
                    }
                }
            }
            return shareImage(activity, desc, pathList)
        }
        // With neither video nor images, nothing is shared and shareOB emits false.
        return false
    }

    open fun authorize(currAct: FragmentActivity): Observable<AuthResult> {
        return Observable.just(AuthResult())
    }

    fun checkOB(currAct: FragmentActivity): Observable<Boolean> {

        return getOb(true).flatMap {
            if (!check(currAct)) {
                getOb(true).observerMain().flatMap {
                    showToast("请先安装${getName()}")
                    // Throwing inside flatMap ends the stream with this error, so shareOB never
                    // reaches share.
                    throw AppException("")
                }
            } else {
                getOb(true)
            }
        }
    }

    /**
     * An empty package name skips the lookup, so platforms that keep the base getCheckPMName
     * always pass.
     */
    fun check(currAct: FragmentActivity) = isEmpty(getCheckPMName()) || AppUtil.isInstalledAPK(currAct, getCheckPMName())

}

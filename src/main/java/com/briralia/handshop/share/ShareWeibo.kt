/*
 * Posts the collected text with images or a video to Weibo through the Weibo SDK. Each share
 * builds a WeiboMultiMessage that holds a TextObject plus either a MultiImageObject or a
 * VideoSourceObject. Local paths are turned into Uris by fileUri. Because getCheckPMName returns
 * the Weibo package, the base install check requires the Weibo app before anything is sent.
 */
package com.briralia.handshop.share

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.sina.weibo.sdk.api.MultiImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.VideoSourceObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.briralia.handshop.AppChannelConfig
import com.briralia.handshop.ext.fileUri

class ShareWeibo : SharePlatformImpl<WeiboMultiMessage>() {
    companion object {
        /**
         * Scope 是 Web Api 覆盖范围的简写，也可叫做权限。新浪微博 开放平台中使用权限功能可以细化应用的功能，提升产品的用户体验和安全性。
         */
        private const val SCOPE = ""
    }

    /**
     * Created and registered with the activity of this instance's first share, then reused for
     * its later shares; each share sheet makes its own instance, so no closed activity is kept.
     */
    private var api: IWBAPI? = null

    private fun share2Weibo(activity: FragmentActivity, block: WeiboMultiMessage.() -> Unit) {
        if (api == null) {
            api = WBAPIFactory.createWBAPI(activity).apply { registerApp(activity, AuthInfo(activity, AppChannelConfig.weiboAppKey(), AppChannelConfig.weiboSecret(), "")) }
        }
        api?.apply {
            shareMessage(WeiboMultiMessage().apply(block), true)
        }
    }

    override fun shareImage(activity: FragmentActivity, desc: String, imgList: ArrayList<String>): Boolean {
        share2Weibo(activity) {
            val imageObject = MultiImageObject().apply { imageList = imgList.map { it.fileUri(activity) } as ArrayList<Uri> }
            textObject = TextObject().apply {
                text = desc
            }
            multiImageObject = imageObject
        }
        // True only means the message was handed to shareMessage, and the outcome of the post is
        // not reported here.
        return true
    }

    fun shareVideo(activity: FragmentActivity, desc: String, videoList: ArrayList<String>): Boolean {
        // Delegates to the four-argument overload with an empty onRequest block.
        return shareVideo(activity, desc, videoList) {}
    }

    override fun shareVideo(activity: FragmentActivity, desc: String, videoList: ArrayList<String>, onRequest: WeiboMultiMessage.() -> Unit): Boolean {
        share2Weibo(activity) {
            // Only the first path is sent, so videoList must hold at least one entry; the base
            // class always passes exactly one.
            videoSourceObject = VideoSourceObject().apply { videoPath = videoList[0].fileUri(activity) }
            textObject = TextObject().apply {
                text = desc
            }
        }
        return true
    }

    override fun getCheckPMName(): String {
        return "com.sina.weibo"
    }

    /**
     * Shown in the install toast raised by checkOB.
     */
    override fun getName(): String {
        return "微博"
    }
}

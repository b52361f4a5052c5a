package com.briralia.handshop.share

import androidx.fragment.app.FragmentActivity

/** A platform files are shared to; [Request] is its SDK's share request, which callers may adjust. */
interface SharePlatform<Request> {
    /** Normal shares use the scope the server gives; H5 shares ask for the H5 share scope. */
    enum class ShareType { Normal, H5 }

    enum class Platform(val enName: String) { DOUYIN("douyin"), WEIBO("weibo") }

    fun shareImage(activity: FragmentActivity, desc: String, imgList: ArrayList<String>): Boolean

    fun shareVideo(activity: FragmentActivity, desc: String, videoList: ArrayList<String>, onRequest: Request.() -> Unit = {}): Boolean
}

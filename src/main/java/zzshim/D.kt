package com.briralia.handshop.share
import androidx.fragment.app.FragmentActivity
import java.io.File
import com.bytedance.sdk.open.aweme.share.Share
object ShareFileHelper { fun downloadMediaFile(activity: FragmentActivity, url: String): File? = null }
interface SharePlatform<R> { enum class Platform(val enName: String) { DOUYIN("douyin") } }
class ShareDouyin { fun shareVideo(activity: FragmentActivity, desc: String, videoList: ArrayList<String>, onRequest: Share.Request.() -> Unit): Boolean = true }

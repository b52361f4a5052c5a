/*
 * Calls the Douyin and Weibo share implementations through shareOB, with the shared ShareInfo
 * filled as the share sheet fills it. The test then reads what reached the requests and
 * sharedMessages lists of the SDK factories. Each platform first runs uninstalled to get its
 * install toast, then with its package installed for one video share and one image share. Expected
 * media are content URIs in the form the app's FileProvider gives for cache files.
 */
package com.briralia.handshop.share

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.modle.MediaItem
import com.briralia.handshop.modle.ShareInfo
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.sina.weibo.sdk.openapi.WBAPIFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(AndroidJUnit4::class)
class ShareTest {
    private val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val video = file("visit.mp4")
    private val images = listOf(file("1.jpg"), file("2.jpg"))

    init {
        // FileProvider keeps each authority's roots in a static map: drop the data dir of an earlier test
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Two bytes are written, so the file exists and is not empty.
     */
    private fun file(name: String) = File(act.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2)) }.path

    /**
     * The expected URI is the provider authority, the cache path segment and the file's name.
     */
    private fun uri(path: String) = Uri.parse("content://com.briralia.handshop.fileprovider/" + "cache/" + File(path).name).toString()

    /**
     * Registering the package is what lets the installed check pass.
     */
    private fun install(pkg: String) = shadowOf(act.packageManager).installPackage(
        PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })

    /** Shares [ShareInfo]'s current content the way the share sheet does; returns the toast, if any. */
    private fun share(platform: SharePlatformImpl<*>, isVideo: Boolean): String? {
        ShareInfo.getInstance().apply {
            desc = "周末探店"
            isVideoShare = isVideo
            videoMedia.localPath = video
            imgMedia = images.map { MediaItem(MediaItem.Type.IMAGE).apply { imgLocalPath = it } }
        }
        // Reset so that a null result means this share raised no toast.
        ShadowToast.reset()
        // Both handlers are empty, so an error neither throws nor fails the test; the toast or the
        // recorded request is what gets checked.
        platform.shareOB(act).subscribe({}, {})
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun douyinGetsTheFilesOrAsksForTheApp() {
        DouYinOpenApiFactory.requests.clear()
        assertEquals("请先安装抖音", share(ShareDouyin(), true))
        install(DouYinOpenApiFactory.DOUYIN_PACKAGE)
        share(ShareDouyin(), true)
        share(ShareDouyin(), false)
        // Destructuring takes the first two requests: the video share, then the image share.
        val (v, i) = DouYinOpenApiFactory.requests.map { it as Share.Request }
        assertEquals(listOf(uri(video)), (v.mMediaContent.mMediaObject as VideoObject).mVideoPaths)
        assertEquals(images.map(::uri), (i.mMediaContent.mMediaObject as ImageObject).mImagePaths)
        assertEquals(act.javaClass.name, v.callerLocalEntry)
    }

    @Test
    fun weiboGetsTextAndFilesOrAsksForTheApp() {
        WBAPIFactory.sharedMessages.clear()
        assertEquals("请先安装微博", share(ShareWeibo(), false))
        install(WBAPIFactory.WEIBO_PACKAGE)
        share(ShareWeibo(), false)
        share(ShareWeibo(), true)
        // For Weibo the image share comes first, then the video share.
        val (i, v) = WBAPIFactory.sharedMessages
        assertEquals("周末探店", i.textObject.text)
        assertEquals(images.map(::uri), i.multiImageObject.imageList.map { it.toString() })
        assertEquals(uri(video), v.videoSourceObject.videoPath.toString())
    }
}

/*
 * Renders ShareComponents in a ComposeView on a plain FragmentActivity with the poster tab
 * selected, and checks that the poster text and both platform buttons show. It checks that those
 * buttons share an image even though a video share is set. It also checks that switching to the
 * works tab drops the poster and that cancel calls the close callback.
 */
package com.briralia.handshop.sharecomponents

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Screens
import com.briralia.handshop.modle.MediaItem
import com.briralia.handshop.modle.ShareInfo
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.sina.weibo.sdk.openapi.WBAPIFactory
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AndroidJUnit4::class)
class ShareComponentsTest {
    /**
     * An empty rule starts no activity; it only finds nodes and waits for idle in the activity
     * built below.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun posterTabShowsThePosterAboveTheTabs() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ShareInfo.getInstance().desc = "周末探店"
        // Index 1 selects the second tab, the poster; the same state is handed to
        // ShareComponentsView.
        val index = mutableStateOf<Int?>(1)
        var closed = false
        act.setContentView(ComposeView(act).apply {
            setContent {
                // The first trailing lambda records the close, and the second does nothing.
                ShareComponents(listOf(TabConfig(ShareType.MEDIA), TabConfig(ShareType.POSTER)), index, ShareComponentsView(act, index), { closed = true }, {})
            }
        })
        compose.waitForIdle()
        assertTrue(Screens.shows("周末探店", "抖音", "微博"))
        // the poster tab sends the poster's picture (the helper set a video share and downloaded both)
        listOf(DouYinOpenApiFactory.DOUYIN_PACKAGE, WBAPIFactory.WEIBO_PACKAGE).forEach { p ->
            shadowOf(act.packageManager).installPackage(PackageInfo().apply { packageName = p; applicationInfo = ApplicationInfo().apply { packageName = p } })
        }
        fun file(name: String) = File(act.cacheDir, name).apply { writeBytes(byteArrayOf(1)) }.path
        // A video share with both files on disk, so the assertions can tell an image request from
        // a video one.
        ShareInfo.getInstance().apply { isVideoShare = true; videoMedia.localPath = file("v.mp4"); imgMedia = listOf(MediaItem(MediaItem.Type.IMAGE).apply { imgLocalPath = file("p.jpg") }) }
        DouYinOpenApiFactory.requests.clear()
        WBAPIFactory.sharedMessages.clear()
        compose.onNodeWithText("抖音").performClick()
        compose.onNodeWithText("微博").performClick()
        // single() also proves that each click sent exactly one request.
        assertTrue((DouYinOpenApiFactory.requests.single() as Share.Request).mMediaContent.mMediaObject is ImageObject)
        assertTrue(WBAPIFactory.sharedMessages.single().let { it.multiImageObject != null && it.videoSourceObject == null })
        compose.onNodeWithText("作品").performClick()
        // On the works tab the poster's description no longer shows.
        compose.onNodeWithText("周末探店").assertDoesNotExist()
        compose.onNodeWithText("取消").performClick()
        assertTrue(closed)
    }
}

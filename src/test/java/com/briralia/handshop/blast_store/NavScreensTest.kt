/*
 * Drives the blast-store screens under Robolectric through BlastUi, against the fake backend whose
 * JSON state (Backend.state) tests seed beforehand or check afterwards. Each test opens a screen
 * from a launcher entry, from a sheet shown over the shared FragmentActivity or as a result
 * request. It waits for texts to appear, taps by text, then asserts on texts, toasts, started
 * intents, returned results and backend state. Douyin and payment are simulated through test hooks
 * on DouYinEntryActivity, DouYinOpenApiFactory and WeChatPayHelper. Every activity goes through
 * BlastUi, so the @After method can destroy them all.
 */
package com.briralia.handshop.blast_store

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.briralia.handshop.Backend
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.activity.YCMainActivity
import com.briralia.handshop.blast_store.model.Category
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.route.Screen
import com.briralia.handshop.blast_store.view.BlastStoreNavFra
import com.briralia.handshop.blast_store.view.staff_promote.BlastStoreListDialog
import com.briralia.handshop.blast_store.view.store_setting.StoreSettingUiState
import com.fasterxml.jackson.databind.node.ObjectNode
import com.briralia.handshop.utils.TimeUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.briralia.handshop.cloudstore.tiktokapi.DouYinEntryActivity
import com.briralia.handshop.helper.WeChatPayHelper
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import androidx.compose.runtime.State
import com.briralia.handshop.blast_store.view.staff_promote.BlastStoreQRcodeDialog
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.net.URL
import javax.imageio.ImageIO
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** The blast-store navigation host and its screens. */
@RunWith(AndroidJUnit4::class)
class NavScreensTest {
    /**
     * JUnit builds a fresh instance for each test, so each test gets its own host activity;
     * starting it through BlastUi lets closeAll in close() destroy it.
     */
    private val act: FragmentActivity = BlastUi.start(FragmentActivity::class.java).get()

    /**
     * Ids of the works in the blast state whose orgId matches, in the state's own order, so a test
     * can compare against an exact list.
     */
    private fun works(orgId: Long) = Backend.state("blast")["works"].filter { it["orgId"].asLong() == orgId }.map { it["id"].asLong() }

    @Test
    fun theHostOpensTheCallersRouteWithItsBundleWhichPlaysPausesAndCloses() {
        val album = BlastUi.entry("相册素材")
        // The album entry loads asynchronously; the clip is found by its duration text, as
        // TimeUtil formats it for 20.
        BlastUi.waitUntil { BlastUi.has(TimeUtil.getVideoTime(20)) }
        BlastUi.click(TimeUtil.getVideoTime(20))
        // The click starts the preview through the album activity; open waits for that start and
        // builds the new screen.
        val preview = BlastUi.open(album.activity)
        // The preview is hosted by BasicAct, whose fragment arguments carry the route name and a
        // nested "bundle" holding the clicked VideoData (id 12).
        val args = (preview.activity as BasicAct).fragment!!.requireArguments()
        assertEquals(Screen.VideoPreviewScreen.route, args.getString("route"))
        assertEquals(12L, args.getBundle("bundle")!!.getParcelable<VideoData>("data")!!.id)
        // the video plays; a tap pauses it and the next one resumes it
        BlastUi.waitUntil { "视频" in BlastUi.texts() }
        // "播放" only shows while playback is paused, so its absence means the video is playing.
        assertFalse(BlastUi.has("播放"))
        BlastUi.click("视频")
        assertTrue(BlastUi.has("播放"))
        BlastUi.click("视频")
        assertFalse(BlastUi.has("播放"))
        BlastUi.click("返回")
        assertTrue(preview.activity.isFinishing)
    }

    @Test
    fun theStaffShopSheetListsBothShopsAndOpensTheChosenShopsCode() {
        BlastStoreListDialog.start(act, BlastStoreListDialog.Type.ScanCode)
        BlastUi.waitUntil { BlastUi.has("示例门店") && BlastUi.has("二号门店") }
        // Taps the "选择" that follows the second shop's node among its siblings, so the first
        // shop's button is never hit.
        BlastUi.clickSibling("二号门店", "选择")
        BlastUi.waitUntil { BlastUi.has("门店码") }
        assertTrue(BlastUi.has("二号门店"))
        // The on-screen texts are the failure message, so a failing run shows what the dialog
        // contained.
        assertFalse(BlastUi.texts().toString(), BlastUi.has("示例门店"))
        // the code image holds the shop's link
        val dialog = act.supportFragmentManager.findFragmentByTag(BlastStoreQRcodeDialog::class.java.name)
        // qrCode is a private Compose State on the dialog, read by reflection; its string value is
        // a URL that ImageIO can read into an image.
        val code = ImageIO.read(URL((BlastStoreQRcodeDialog::class.java.getDeclaredField("qrCode").apply { isAccessible = true }.get(dialog) as State<*>).value as String))
        // getRGB with scansize equal to the width returns the whole image as ARGB ints, row by
        // row, which is the layout RGBLuminanceSource expects.
        val pixels = RGBLuminanceSource(code.width, code.height, code.getRGB(0, 0, code.width, code.height, null, 0, code.width))
        // The decoded QR text must be the fake server's base URL followed by the chosen shop's
        // path.
        assertEquals(Backend.server.url + "shop/92503", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(pixels))).text)
    }

    @Test
    fun deletingAWorkRemovesItFromTheWorksList() {
        // the shop's first work, not yet published (a published one cannot be deleted)
        (Backend.state("blast")["works"][0] as ObjectNode).put("status", 1)
        // Setting status 1 on works[0] before the entry opens ensures the detail loads that work
        // as deletable.
        val detail = BlastUi.entry("作品详情").activity
        BlastUi.waitUntil { BlastUi.has("前往抖音发布") }
        // The delete icon and the back arrow both have an empty description; index 0 relies on the
        // delete icon coming first in the semantics tree.
        BlastUi.clickBlankIcon(0) // the delete icon; the back arrow comes after it
        BlastUi.click("确认")
        BlastUi.waitUntil { detail.isFinishing }
        // The detail reports the deletion to its caller as RESULT_OK with isDelete set, then
        // finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertTrue(shadowOf(detail).resultIntent.getBooleanExtra("isDelete", false))
        // After the delete, org 92502's works in the backend are exactly [32].
        assertEquals(listOf(32L), works(92502))
    }

    @Test
    fun aPublishedWorkAsksForDouyinBeforeShowingIt() {
        val detail = BlastUi.entry("作品详情").activity
        BlastUi.waitUntil { BlastUi.has("前往抖音查看") }
        BlastUi.click("前往抖音查看")
        // no Douyin on the phone: nothing opens
        BlastUi.waitUntil { ShadowToast.getTextOfLatestToast() == "请先安装抖音" }
        // douyinGrants is not called here, so no Douyin package is installed; the toast shows and
        // no activity is started.
        assertEquals(null, shadowOf(detail).nextStartedActivity)
    }

    @Test
    fun theCreativePreviewShowsTheTemplateWithItsTitleAndAside() {
        val preview = BlastUi.entry("创意预览")
        BlastUi.waitUntil { BlastUi.has("预览的视频来源为模板视频") }
        // the first work's text is both the title sticker and the aside
        assertEquals(2, BlastUi.texts().count { it == "周末来店有惊喜" })
        BlastUi.clickBlankIcon(0) // back
        assertTrue(preview.activity.isFinishing)
    }

    @Test
    fun theCategoryPickerReturnsTheTickedCategories() {
        // Preselected category 3 contributes 3 scripts and 4 unpublished works, which the summary
        // line below reflects.
        val preselected = Category(id = 3, category = "探店", scriptNum = 3, total = 5, usableNum = 4)
        var picked: List<Long>? = null
        // As the red-envelope form asks for them
        BlastStoreNavFra.startResult(act, Screen.AddWorksScreen) {
            putSerializable("mode", StoreSettingUiState.CategoryMode.MODULE)
            putParcelableArrayList("array", arrayListOf(preselected))
        }.subscribe { r ->
            if (r.resultCode == Activity.RESULT_OK) picked = r.data!!.getParcelableArrayListExtra<Category>("data")!!.map { it.id }
        }
        // OpenedForResult takes the request code before opening the picker, because Robolectric
        // matches results to requests by intent and these screens share one host activity.
        val picker = OpenedForResult(act)
        BlastUi.waitUntil { BlastUi.has("节日") }
        assertTrue(BlastUi.has("已选择1个分类，包含3个脚本，4个未发布作品"))
        BlastUi.tick("新品")
        // Ticking "新品" moves the totals from 1/3/4 to 2/8/10, so that category adds 5 scripts and
        // 6 unpublished works.
        assertTrue(BlastUi.has("已选择2个分类，包含8个脚本，10个未发布作品"))
        BlastUi.click("确认")
        assertTrue(picker.activity.isFinishing)
        // Delivers the finished picker's result code and intent to the host's onActivityResult,
        // then destroys the picker.
        picker.returnResult()
        // The list order matches the preselected category 3 first, then the newly ticked one.
        assertEquals(listOf(3L, 7L), picked)
    }

    @Test
    fun anAddressSavedInItsPageShowsOnReturn() {
        val host = BlastUi.entry("爆店码设置")
        BlastUi.waitUntil { BlastUi.has("未添加") }
        BlastUi.click("关联作品")
        BlastUi.waitUntil { BlastUi.has("当前还未添加门店地址") }
        BlastUi.click("点击添加门店地址")
        // The host is paused while the address page is in front and resumed afterwards, so it goes
        // through the lifecycle it would on a device.
        host.controller.pause()
        val page = BlastUi.open(host.activity)
        // The address page's field has no label to find it by, so the first node with a SetText
        // action is used.
        BlastUi.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!(AnnotatedString("文三路 2 号"))
        BlastUi.click("保存")
        BlastUi.waitUntil { page.activity.isFinishing }
        BlastUi.close(page.controller)
        host.controller.resume()
        // After resuming, the host shows the saved address in place of the empty-address prompt.
        BlastUi.waitUntil { !BlastUi.has("当前还未添加门店地址") }
        host.activity.onBackPressed()
        // Back returns to the settings screen, whose related-works row now reads "已添加".
        BlastUi.waitUntil { BlastUi.has("已添加") }
    }

    @Test
    fun aRedPacketIsCreatedPaidAndListed() {
        BlastUi.entry("爆店码设置")
        BlastUi.waitUntil { BlastUi.has("已关联1个分类") }
        BlastUi.click("红包设置")
        BlastUi.waitUntil { BlastUi.has("新建红包") }
        BlastUi.click("新建红包")
        BlastUi.type("总金额(元)", "10")
        BlastUi.type("红包个数", "5")
        BlastUi.click("下一步")
        // For a total of 10 and 5 packets, the summary must show a fee of ¥0.06 before payment is
        // offered.
        BlastUi.waitUntil { BlastUi.has("手续费 ¥0.06") }
        BlastUi.click("支付")
        // The pay service answers unpaid unless the test says otherwise
        BlastUi.waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertFalse(BlastUi.has("支付成功"))
        // The try/finally turns the paid flag off again even if a wait fails, so the following
        // tests start unpaid.
        WeChatPayHelper.setPaidForTest(true)
        try {
            BlastUi.click("支付")
            BlastUi.waitUntil { BlastUi.has("支付成功") }
        } finally {
            WeChatPayHelper.setPaidForTest(false)
        }
        // The last pay request must carry a prepay id built from "prepay_" and the id of the red
        // packet the backend created.
        assertEquals("prepay_" + Backend.state("blast")["redPackets"][0]["redPacketId"].asLong(), WeChatPayHelper.requests.last().prepayId)
        BlastUi.click("完成")
        // A new red packet shows its full total as the remainder.
        BlastUi.waitUntil { BlastUi.has("总金额¥10.00  剩余¥10.00") }
        assertTrue(BlastUi.has("拼手气红包  未开始"))
    }

    /** Douyin is on the phone and grants the authorization the app asks for. */
    private fun douyinGrants(code: String) {
        // Installing a package under Douyin's package name makes the app treat Douyin as present.
        shadowOf(act.packageManager).installPackage(PackageInfo().apply {
            packageName = DouYinOpenApiFactory.DOUYIN_PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = DouYinOpenApiFactory.DOUYIN_PACKAGE }
        })
        // The authorization Douyin hands back; the backend derives the open id from this code, as
        // the tests expect "open_" + code.
        DouYinEntryActivity.authResponse = Authorization.Response().apply { authCode = code; grantedPermissions = "user_info" }
        // Only requests made after this point are recorded, so each test's checks see just its own
        // calls.
        DouYinOpenApiFactory.requests.clear()
    }

    @After
    fun close() {
        // authResponse is a static hook, so it is cleared here so that it does not carry into
        // later tests.
        DouYinEntryActivity.authResponse = null
        BlastUi.closeAll()
    }

    @Test
    fun theWorksPagerPublishesAWorkThroughDouyinsPublishPage() {
        BlastStoreListDialog.start(act, BlastStoreListDialog.Type.Video)
        BlastUi.waitUntil { BlastUi.has("示例门店") }
        BlastUi.clickSibling("示例门店", "选择")
        val pager = BlastUi.open(act)
        BlastUi.waitUntil { BlastUi.has("发布到抖音") }
        douyinGrants("code31")
        BlastUi.click("发布到抖音")
        BlastUi.waitUntil { DouYinOpenApiFactory.requests.any { it is Authorization.Request } }
        // Douyin's authorization page has been and gone: the screen resumes
        pager.controller.pause().resume()
        BlastUi.waitUntil { shadowOf(pager.activity).peekNextStartedActivity() != null }
        val page = shadowOf(pager.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The publish page is opened as a VIEW intent on Douyin's publish URI; its query carries
        // the work's title and the open id from code31.
        assertTrue(page.dataString!!, page.dataString!!.startsWith("snssdk1128://openplatform/publish?"))
        assertEquals("周末来店有惊喜", page.data!!.getQueryParameter("title"))
        assertEquals("open_code31", page.data!!.getQueryParameter("openId"))
        // Publishing marks work 31 in the backend: its isUsed becomes 2.
        BlastUi.waitUntil { Backend.state("blast")["works"].first { it["id"].asLong() == 31L }["isUsed"].asInt() == 2 }
    }

    @Test
    fun aWorkIsSharedToDouyinWithItsStateAndTopics() {
        val main = BlastUi.start(YCMainActivity::class.java)
        douyinGrants("code7")
        YCMainActivity.entries.first { it.name == "作品分享到抖音" }.open(main.get())
        BlastUi.waitUntil { DouYinOpenApiFactory.requests.any { it is Authorization.Request } }
        // As in the publish test, pause and resume stand for returning from Douyin's
        // authorization.
        main.pause().resume()
        BlastUi.waitUntil { DouYinOpenApiFactory.requests.any { it is Share.Request } }
        val share = DouYinOpenApiFactory.requests.filterIsInstance<Share.Request>().last()
        // The share state joins work 31 and the open id open_code7 (from code7) with underscores.
        assertEquals("share_31_2_open_code7", share.mState)
        assertEquals(listOf("美食", "探店"), share.mHashTagList)
        assertEquals("周末来店有惊喜", share.shareParam.titleObject.title)
    }
}

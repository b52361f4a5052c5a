package com.briralia.handshop.blast_store

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Backend
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.activity.YCMainActivity
import com.briralia.handshop.blast_store.model.Category
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.route.Screen
import com.briralia.handshop.blast_store.view.BlastStoreNavFra
import com.briralia.handshop.blast_store.view.staff_promote.BlastStoreListDialog
import com.briralia.handshop.blast_store.view.store_setting.StoreSettingUiState
import com.briralia.handshop.modle.VideoScriptInfo
import com.briralia.handshop.openStarted
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.JacksonUtil
import com.briralia.handshop.utils.TimeUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** The blast-store navigation host and its screens (issue 7). */
@RunWith(AndroidJUnit4::class)
class NavScreensTest {
    private val act: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun works(orgId: Long) = Backend.state("blast")["works"].filter { it["orgId"].asLong() == orgId }.map { it["id"].asLong() }

    private fun work(id: Long) = JacksonUtil.readValue(Backend.state("blast")["works"].first { it["id"].asLong() == id }.toString(), VideoData::class.java)!!

    @Test
    fun theHostOpensTheCallersRouteWithItsBundleAndBackCloses() {
        val main = Robolectric.buildActivity(YCMainActivity::class.java).setup().get()
        YCMainActivity.entries.first { it.name == "相册素材" }.open(main)
        val album = openStarted(main)
        BlastUi.waitUntil { BlastUi.has(TimeUtil.getVideoTime(20)) }
        BlastUi.click(TimeUtil.getVideoTime(20))
        val preview = openStarted(album.activity)
        val args = (preview.activity as BasicAct).fragment!!.requireArguments()
        assertEquals(Screen.VideoPreviewScreen.route, args.getString("route"))
        assertEquals(12L, args.getBundle("bundle")!!.getParcelable<VideoData>("data")!!.id)
        BlastUi.waitUntil { BlastUi.has("视频") }
        BlastUi.click("返回")
        assertTrue(preview.activity.isFinishing)
    }

    @Test
    fun aTapPausesAndResumesThePreview() {
        BlastStoreNavFra.startResult(act, Screen.VideoPreviewScreen) { it.putParcelable("data", work(31)) }.subscribe()
        openStarted(act)
        BlastUi.waitUntil { BlastUi.has("视频") }
        assertFalse(BlastUi.has("播放"))
        BlastUi.click("视频")
        assertTrue(BlastUi.has("播放"))
        BlastUi.click("视频")
        assertFalse(BlastUi.has("播放"))
    }

    @Test
    fun theStaffShopSheetListsBothShopsAndOpensTheChosenShopsCode() {
        BlastStoreListDialog.start(act, BlastStoreListDialog.Type.ScanCode)
        BlastUi.waitUntil { BlastUi.has("示例门店") && BlastUi.has("二号门店") }
        BlastUi.clickSibling("二号门店", "选择")
        BlastUi.waitUntil { BlastUi.has("门店码") }
        assertTrue(BlastUi.has("二号门店"))
        assertFalse(BlastUi.texts().toString(), BlastUi.has("示例门店"))
    }

    @Test
    fun deletingAWorkRemovesItFromTheWorksList() {
        var result: ActivityResultInfo? = null
        BlastStoreNavFra.startResult(act, Screen.VideoDetailScreen) { putString("data", JacksonUtil.getJsonData(work(32))) }
            .subscribe { result = it }
        val detail = openStarted(act)
        BlastUi.waitUntil { BlastUi.has("前往抖音发布") }
        BlastUi.clickBlankIcon(0) // the delete icon; the back arrow comes after it
        BlastUi.click("确认")
        BlastUi.waitUntil { detail.activity.isFinishing }
        detail.returnResult()
        assertEquals(Activity.RESULT_OK, result!!.resultCode)
        assertTrue(result!!.data!!.getBooleanExtra("isDelete", false))
        assertEquals(listOf(31L), works(92502))
    }

    @Test
    fun theCreativePreviewShowsTheTemplateWithItsTitleAndAside() {
        val info = VideoScriptInfo().apply {
            videoUrl = "media/w31.mp4"
            asideText = "欢迎光临"
            showAside = 2
            titleStyle = """[{"content":"周末特惠","x":0.5,"y":0.2}]"""
        }
        BlastStoreNavFra.startResult(act, Screen.CreativePreviewScreen) { putString("data", JacksonUtil.getJsonData(info)) }.subscribe()
        val preview = openStarted(act)
        BlastUi.waitUntil { BlastUi.has("预览的视频来源为模板视频") }
        assertTrue(BlastUi.has("欢迎光临"))
        assertTrue(BlastUi.has("周末特惠"))
        BlastUi.clickBlankIcon(0) // back
        assertTrue(preview.activity.isFinishing)
    }

    @Test
    fun theCategoryPickerReturnsTheTickedCategories() {
        val preselected = Category(id = 3, category = "探店", scriptNum = 3, total = 5, usableNum = 4)
        var picked: List<Long>? = null
        // As the red-envelope form asks for them
        BlastStoreNavFra.startResult(act, Screen.AddWorksScreen) {
            this.putSerializable("mode", StoreSettingUiState.CategoryMode.MODULE)
            this.putParcelableArrayList("array", arrayListOf(preselected))
        }.subscribe { r ->
            if (r.resultCode == Activity.RESULT_OK) picked = r.data!!.getParcelableArrayListExtra<Category>("data")!!.map { it.id }
        }
        val picker = openStarted(act)
        BlastUi.waitUntil { BlastUi.has("节日") }
        assertTrue(BlastUi.has("已选择1个分类，包含3个脚本，4个未发布作品"))
        BlastUi.tick("新品")
        assertTrue(BlastUi.has("已选择2个分类，包含8个脚本，10个未发布作品"))
        BlastUi.click("确认")
        assertTrue(picker.activity.isFinishing)
        picker.returnResult()
        assertEquals(listOf(3L, 7L), picked)
    }

    @Test
    fun aRedPacketIsCreatedPaidAndListed() {
        val main = Robolectric.buildActivity(YCMainActivity::class.java).setup().get()
        YCMainActivity.entries.first { it.name == "爆店码设置" }.open(main)
        openStarted(main)
        BlastUi.waitUntil { BlastUi.has("已关联1个分类") }
        BlastUi.click("红包设置")
        BlastUi.waitUntil { BlastUi.has("新建红包") }
        BlastUi.click("新建红包")
        BlastUi.type("总金额(元)", "10")
        BlastUi.type("红包个数", "5")
        BlastUi.click("下一步")
        BlastUi.waitUntil { BlastUi.has("手续费 ¥0.06") }
        BlastUi.click("支付")
        // The pay service answers unpaid
        BlastUi.waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertEquals(0, Backend.state("blast")["redPackets"].count { it["status"].asInt() != 1 })
        assertEquals(1, Backend.state("blast")["redPackets"].size())
    }
}

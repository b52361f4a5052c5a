/*
 * Drives the 红包请达人 module from its launcher tab through release, editing, ending, the expert and
 * review lists, and templates. Each test checks both what the screens show and what lands in the
 * backend state misc. Each starts from home(), and edits misc first where it needs other data.
 * Activities are opened through open or started so that closeAll can destroy them. Waits go
 * through Backend.waitFor or the looper helpers, and shows lays out Compose roots before searching
 * for text.
 */
package com.briralia.handshop.module.red_envelope_inviter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.DatePicker
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Backend
import com.briralia.handshop.R
import com.briralia.handshop.Screens
import com.briralia.handshop.Screens.texts
import com.briralia.handshop.openStarted
import com.briralia.handshop.activity.YCMainActivity
import com.briralia.handshop.blast_store.model.Category
import com.briralia.handshop.helper.WeChatPayHelper
import com.briralia.handshop.module.red_envelope_inviter.view.release_envelope.ReleaseRedEnvelopeInviterFra
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.robolectric.android.controller.ActivityController
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(AndroidJUnit4::class)
class RedEnvelopeInviterTest {
    /**
     * A Jackson tree that tests edit before opening screens and read back after a save.
     */
    private val misc = Backend.state("misc")
    private lateinit var main: YCMainActivity

    /** Runs what is posted to the main looper. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Whether [parts] show, state handed on and the Compose roots laid out (Robolectric draws no frame). */
    private fun shows(vararg parts: String): Boolean {
        Screens.applied()
        fun lay(v: android.view.View) {
            // Compose roots are measured and laid out here; other groups are walked to reach
            // nested Compose roots.
            if (v is androidx.compose.ui.platform.ViewRootForTest) v.measureAndLayoutForTest()
            else if (v is android.view.ViewGroup) for (i in 0 until v.childCount) lay(v.getChildAt(i))
        }
        // Every window root is walked, so dialogs and popups are searched as well as activities.
        android.view.WindowManagerGlobal.getInstance().windowViews.forEach(::lay)
        return Screens.shows(*parts)
    }

    /**
     * On a timeout the error lists the texts on screen and the last toast.
     */
    private fun waitForText(text: String) = runCatching { Backend.waitFor { shows(text) } }
        .getOrElse { throw AssertionError("\"$text\" not in ${Screens.texts()}, toast ${ShadowToast.getTextOfLatestToast()}") }

    /** Every activity the test opened, closed after it. */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    private fun started(caller: Activity) = openStarted(caller).also { opened += it.controller }

    /**
     * Activities are closed newest first, each through pause, stop and destroy in lifecycle order.
     */
    @After
    fun closeAll() = opened.reversed().forEach { it.pause().stop().destroy() }

    /** The launcher on its 红包请达人 tab, loaded. */
    private fun home() {
        // Each call builds a new launcher, so a second call shows totals loaded again from misc.
        main = Robolectric.buildActivity(YCMainActivity::class.java).setup().also { opened += it }.get()
        // indexOfFirst gives -1 for a missing name, so the tab name must match exactly.
        main.selectTab(YCMainActivity.tabs.indexOfFirst { it.name == "红包请达人" })
        waitForText("接单审核")
    }

    private fun step(cond: () -> Boolean) {
        // Checks the condition before every single task, up to 1000 tasks, for screens where idle
        // would never return.
        repeat(1000) { if (cond()) return else shadowOf(Looper.getMainLooper()).runOneTask() }
        error("not reached by stepping")
    }

    private fun open(click: String, exact: Boolean = true): Activity {
        Screens.click(click, exact)
        idle()
        // The second idle lets the new activity run its first posted work before callers look at
        // it.
        return started(main).activity.also { idle() }
    }

    /** Fills the new-release form: film, two categories (the picker's answer), average, a title, an end time [daysAhead] off. */
    private fun fill(form: Activity, daysAhead: Int) {
        Screens.click("达人实拍")
        Screens.click("关联作品集")
        idle()
        // The picker is not run: its intent is answered with two categories under data, as if they
        // were picked.
        val pick = shadowOf(form).nextStartedActivity
        val cats = arrayListOf(Category(3, "探店", 2, 20, 8), Category(7, "试吃", 1, 10, 4))
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("data", cats))
        Screens.input("接单标题", "周末探店")
        Screens.click("结束接单时间")
        idle()
        // MONTH is zero-based in both Calendar and DatePicker.updateDate, so the values pass
        // straight through.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysAhead) }
        ShadowDialog.getLatestDialog().apply {
            requireViewById<DatePicker>(R.id.dpDate).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
            requireViewById<android.view.View>(R.id.btnPickerOk).performClick()
        }
        idle()
        Screens.click("发布")
        idle()
    }

    @Test
    fun homeShowsTheStandInTotals() {
        home()
        // seed: 25 orders asked, 2 approved; ¥107 left; 1 waiting for review, 2 experts, 3 works
        Backend.waitFor { shows("2/25", "107", "审核1", "达人2", "发布3") }
    }

    @Test
    fun paidReleaseShowsOnSuccessPageInOngoingListAndHomeTotals() {
        // Both arrays are emptied, so the new packet becomes packets[0] and the home card counts
        // only it.
        misc.withArray("packets").removeAll()
        misc.withArray("orders").removeAll()
        home()
        val form = open("创建接单红包")
        // Payment counts as done while the form is filled; the finally resets it even when a step
        // fails.
        WeChatPayHelper.setPaidForTest(true)
        try {
            fill(form, 1)
            ShadowDialog.getLatestDialog().requireViewById<android.view.View>(R.id.btnDialogOk).performClick()
            Backend.waitFor { form.isFinishing }
        } finally { WeChatPayHelper.setPaidForTest(false) }
        // The success page is started from the launcher after the form finishes.
        started(main)
        idle()
        assertTrue(shows("红包已派发", "周末探店", "实付 ¥550"))
        // The two picked category ids are stored joined by a comma, in pick order.
        assertEquals("3,7", misc.withArray("packets")[0].path("categoryId").asText())
        open("查看已发布的红包")
        waitForText("周末探店")
        home() // a new launcher: its home card counts the released packet
        waitForText("0/10")
    }

    @Test
    fun endTimeOfYesterdayIsRefused() {
        home()
        ReleaseRedEnvelopeInviterFra.startForResult(main).subscribe()
        idle()
        // An offset of -1 day puts the end time at yesterday, and the form answers the 发布 click
        // with this toast.
        fill(started(main).activity.also { idle() }, -1)
        assertEquals("选择的接单时间已过期", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun endedPacketMovesToTheEndedTab() {
        home()
        // exact = false allows a partial match on the button text.
        val list = open("查看已发布的红包", exact = false)
        waitForText("周末探店请达人")
        Screens.click("更多")
        // A Compose popup asks for a frame on every frame; step the looper instead of idling it
        step { Screens.nodes().any { "编辑" in it.texts() } }
        Screens.click("结束")
        // The safe call covers frames where no dialog exists yet; the popup must also be gone
        // before the OK button is clicked.
        step { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.btnDialogOk) != null && Screens.nodes().none { "编辑" in it.texts() } }
        ShadowDialog.getLatestDialog().requireViewById<android.view.View>(R.id.btnDialogOk).performClick()
        Backend.waitFor { Screens.texts().contains("暂无进行中的红包") }
        Screens.click("已结束")
        waitForText("周末探店请达人")
        // The stored packet's status becomes 2.
        assertEquals(2, misc.withArray("packets")[0].path("status").asInt())
        assertTrue(Screens.texts().toString(), Screens.texts().none { it.startsWith("1970") }) // it ended now
        Screens.click("周末探店请达人") // the card: who took its orders
        // The card opens a further activity from the list; both are finished here.
        started(list).activity.also { waitForText("吃货阿杰") }.finish()
        list.finish()
    }

    /**
     * Before the launcher loads, packets[0] is given type 3 and the follower tiers of
     * templates[1], so the form opens on those.
     */
    @Test
    fun editLoadsThePacketAndSavesIt() {
        (misc.withArray("packets")[0] as ObjectNode).put("type", 3).put("followerSetting", misc.withArray("templates")[1].path("followerSetting").asText())
        home()
        // Passing an id opens the form on that packet for editing.
        ReleaseRedEnvelopeInviterFra.startForResult(main, "678341299167141888").subscribe()
        // Backend.waitFor is used rather than one idle, so a start that comes after background
        // work is still caught.
        Backend.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val form = started(main).activity
        waitForText("编辑红包")
        assertTrue(shows("周末探店请达人", "手动结束", "到店拍摄15秒以上视频并带门店定位", "1个分类"))
        Screens.input("接单标题", "周末探店请达人（加急）")
        Screens.input("每单红包(元)", "16") // the last follower tier's 15
        Screens.click("保存修改")
        Backend.waitFor { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        assertEquals("周末探店请达人（加急）", misc.withArray("packets")[0].path("title").asText())
        // followerSetting is stored as a JSON string; its tier at index 1 now holds 1600 for the
        // 16 entered, so amounts are kept at 100 times the yuan value.
        assertEquals(1600, ObjectMapper().readTree(misc.withArray("packets")[0].path("followerSetting").asText())[1].path("amount").asInt())
    }

    @Test
    fun expertListShowsWhoTookOrders() {
        home()
        open("接单达人")
        waitForText("探店小鱼")
        assertTrue(Screens.texts().toString(), shows("吃货阿杰"))
    }

    @Test
    fun reviewedOrdersLeaveTheReviewList() {
        (misc.withArray("orders")[0] as ObjectNode).put("status", 1) // 探店小鱼's order waits too
        home()
        open("接单审核")
        waitForText("吃货阿杰")
        Screens.click("通过") // the last row: 吃货阿杰
        Backend.waitFor { !shows("吃货阿杰") }
        Screens.click("驳回")
        Backend.waitFor { shows("暂无待审核的接单") }
        // The first two stored orders, one changed by each click, end with statuses 3 and 2.
        assertEquals(listOf(3, 2), misc.withArray("orders").take(2).map { it.path("status").asInt() })
    }

    @Test
    fun templateOpensTheFormPresetWithMoreSettings() {
        home()
        open("全局设置")
        waitForText("粉丝分档红包")
        open("粉丝分档红包")
        open("使用此模板")
        // The template's tiers and its expanded settings come preset in the form.
        assertTrue(shows("粉丝分档红包", "收起", "第2档", "10000"))
    }
}

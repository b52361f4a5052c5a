package com.briralia.handshop.douyin_followed

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Backend
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.activity.YCMainActivity
import com.briralia.handshop.douyin_followed.ui.plan.PlanDetail
import com.briralia.handshop.helper.WeChatPayHelper
import com.fasterxml.jackson.databind.node.ObjectNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A tall screen, so that the three plan cards all show. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h1600dp")
class FollowPlanTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The module home, opened from the launcher's entry (the launcher then closes). */
    private fun home(): BasicAct {
        val main = Pages.launcher()
        YCMainActivity.entries.first { it.name == "模板跟拍" }.open(main)
        return Pages.open(main).also { Pages.close(main) }
    }

    /** Taps [label] on the module home once it shows, and opens what it starts in the home's place. */
    private fun openFromHome(label: String) {
        val home = home()
        compose.waitText(label)
        compose.onNodeWithText(label).performClick()
        Pages.open(home)
        Pages.close(home)
    }

    /** The detail of plan [id], opened from the launcher (which then closes). */
    private fun planDetail(id: Long) {
        val main = Pages.launcher()
        PlanDetail.start(main, id)
        Pages.open(main)
        Pages.close(main)
    }

    @Test
    fun homeListsThePlansAndTheTemplateLibraryByCategory() {
        home()
        compose.waitText("门店日常跟拍计划")
        compose.onNodeWithText("模板库").performClick()
        compose.waitText("招牌菜特写")
        compose.onNodeWithText("进店第一眼").assertExists()
        compose.onNodeWithText("美食").performClick()
        compose.stepUntil { compose.onAllNodesWithText("进店第一眼").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("招牌菜特写").assertExists()
    }

    @Test
    fun planListShowsCountsAndCardsAndEndsRefreshAndLoadMore() {
        home()
        compose.waitText("门店日常跟拍计划")
        listOf("开业季爆款跟拍计划", "节日大促代运营计划", "¥99", "¥199", "限时免费").forEach { assertTrue(it, compose.shown(it)) }
        // two templates to shoot (plan 303), one sending and one sent (the bought plan 301)
        assertEquals(mapOf("待跟拍" to "2", "待提交" to "0", "代发中" to "1", "已发布" to "1"), countsShown())
        // the pull indicators only show for a moment: step the clock frame by frame to see them
        compose.mainClock.autoAdvance = false
        compose.onRoot().performTouchInput { swipeDown(startY = centerY, endY = bottom, durationMillis = 600) }
        compose.stepUntil { compose.shown("刷新成功") }
        // the plans fit one page: pulling up at the end asks for page 2, which is empty
        pullUpUntilNoMore()
        assertTrue(compose.shown("没有更多数据了"))
    }

    /** Pulls the list up at its end until it says it has no more (with the clock stepped by hand). */
    private fun pullUpUntilNoMore() = repeat(10) {
        if (!compose.shown("没有更多数据了")) compose.onRoot().performTouchInput { swipeUp(startY = centerY, endY = top + 10f, durationMillis = 600) }
        runCatching { compose.stepUntil(1_500) { compose.shown("没有更多数据了") } }
    }

    @Test
    fun planDetailLoadsItsTemplatesPastTheFirstPage() {
        val douyin = Backend.state("douyin")
        val ids = (douyin.withArray("plans").first { it.path("id").asLong() == 303L } as ObjectNode).withArray("templateIds")
        val templates = douyin.withArray("templates")
        (1..10).forEach { templates.add((templates[0] as ObjectNode).deepCopy().put("id", 900L + it).put("name", "加拍模板$it")); ids.add(900L + it) }
        openFromHome("门店日常跟拍计划")
        compose.waitText("进店第一眼")
        // twelve templates: pulling up at the end loads the last two, then finds no more
        compose.mainClock.autoAdvance = false
        pullUpUntilNoMore()
        assertTrue(compose.shown("没有更多数据了") && compose.shown("加拍模板9") && compose.shown("加拍模板10"))
    }

    /** Each count of the summary row: the text just before its label. */
    @After
    fun closeAndPayNoMore() {
        Pages.closeAll()
        WeChatPayHelper.setPaidForTest(false)
    }

    private fun countsShown(): Map<String, String> {
        val all = flatten(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        return listOf("待跟拍", "待提交", "代发中", "已发布").associateWith { all[all.indexOf(it) - 1] }
    }

    private fun flatten(n: androidx.compose.ui.semantics.SemanticsNode): List<String> =
        n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { flatten(it) }

    @Test
    fun summaryRowOpensTheTemplatesBehindTheCounts() {
        openFromHome("待跟拍")
        compose.waitText("店员的一天")
        compose.onAllNodesWithText("进店第一眼").assertCountEquals(1)
        compose.onNodeWithText("已发布").performClick()
        compose.stepUntil { compose.onAllNodesWithText("店员的一天").fetchSemanticsNodes().isEmpty() }
        compose.onAllNodesWithText("进店第一眼").assertCountEquals(1)
    }

    @Test
    fun planDetailShowsTheTemplatesStateForTheChosenAccount() {
        planDetail(304)
        compose.waitText("已上传视频，代发中") // to the first account; to the other one it failed
        compose.onNodeWithText("示例门店官方号").performClick()
        compose.waitText("门店探店号")
        compose.onNodeWithText("门店探店号").performClick()
        compose.waitText("代发失败")
    }

    @Test
    fun aRecordWhoseDetailIsGoneIsNotEditedAndSaysWhy() {
        val records = Backend.state("douyin").withArray("records")
        records.add((records[0] as ObjectNode).deepCopy().put("id", 605L).put("planId", 303L).put("sendState", 0))
        planDetail(303)
        compose.waitText("进店第一眼")
        records.remove(records.size() - 1)
        compose.onNodeWithText("进店第一眼").performClick()
        compose.stepUntil { ShadowToast.getTextOfLatestToast() == "作品不存在或已删除" }
    }

    @Test
    fun buyingAPlanFlipsItToPaidOnlyWhenThePaymentGoesThrough() {
        planDetail(302)
        compose.waitText("节日限定")
        listOf("模板创作目录", "店员的一天", "顾客好评").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("立即购买 ¥199").performClick()
        compose.stepUntil { ShadowToast.getTextOfLatestToast() != null }
        compose.onNodeWithText("立即购买 ¥199").assertExists()
        assertTrue(Backend.state("douyin").withArray("orders").size() == 1)

        WeChatPayHelper.setPaidForTest(true)
        compose.onNodeWithText("立即购买 ¥199").performClick()
        compose.stepUntil { compose.onAllNodesWithText("立即购买 ¥199").fetchSemanticsNodes().isEmpty() }
        assertEquals("你已购买成功", ShadowToast.getTextOfLatestToast())
        assertEquals(2, Backend.state("douyin").withArray("plans").first { it.path("id").asLong() == 302L }.path("sendStatus").asInt())
    }
}

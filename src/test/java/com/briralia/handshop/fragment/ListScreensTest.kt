/*
 * Opens list screens from the main screen's entries and checks what they bind from the backend's
 * replies: course rows with price and live labels, task screens built with data binding, and a
 * single-select dropdown. Each check first waits for the loaded data, then asserts texts,
 * visibility or selection. The dropdown test shows that the first row's top line is hidden while
 * the rows below it show one, and that a tap selects exactly one row.
 */
package com.briralia.handshop.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briralia.handshop.R
import com.briralia.handshop.activity.YCMainActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.business_school.staff_course.StaffCourseListFra
import com.briralia.handshop.task.StaffTaskCenterFra
import com.briralia.handshop.task.TaskExcitationListFra
import com.briralia.handshop.task.WhiteListFra
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class ListScreensTest {
    @Test
    fun staffCoursesShowTheirPriceRulesAndLiveBadge() {
        // The loaded course title is awaited first, because the other texts come in the same
        // reply.
        val v = openEntry<StaffCourseListFra>("员工课程").requireView()
        waitUi { v.texts().any { it.contains("直播带货入门") } }
        val texts = v.texts()
        // The list of texts is passed as the message, so a failure shows what the screen held.
        assertTrue(texts.toString(), texts.containsAll(listOf("免费", "可试看", "预告", "320人学习")) && texts.any { it.endsWith("共30期") })
        assertTrue(texts.toString(), texts.any { it.contains("99") })
    }

    @Test
    fun theDataBindingScreensBindTheirViews() {
        val center = openEntry<StaffTaskCenterFra>("任务中心")
        // The gold amount is filled in only after the reply arrives. layoutGold is then visible
        // while layoutIntegral stays gone.
        waitUi { center.binding.tvGold.text.isNotEmpty() }
        assertEquals(View.VISIBLE, center.binding.layoutGold.visibility)
        assertEquals(View.GONE, center.binding.layoutIntegral.visibility)
        assertEquals(listOf("进行中", "已结束"), center.binding.slidingTabLayout.texts())
        assertTrue(center.binding.vpContent.texts().containsAll(listOf("6月推广冲刺", "新品素材发布")))

        val white = openEntry<WhiteListFra>("任务白名单")
        // Two texts in the tab content mean the white-list data has been bound.
        waitUi { white.binding.layoutTabContent.texts().size == 2 }

        val excitation = openEntry<TaskExcitationListFra>("任务激励")
        waitUi { excitation.binding.layoutContent.texts().size == 2 }
        assertEquals("山茶花洁面乳", excitation.binding.tvProductName.text.toString())
        assertEquals("任务激励", excitation.binding.includeTitleLayout.txtTitle.text.toString())
    }

    @Test
    fun theSingleSelectDropdownDrawsNoLineAboveItsFirstRow() {
        val main = Robolectric.buildActivity(YCMainActivity::class.java).setup().get()
        YCMainActivity.entries.first { it.name == "预约类型（单选下拉）" }.open(main)
        // A loading dialog of the first tab may show first.
        waitUi { ShadowDialog.getLatestDialog()?.isShowing == true && dialogView().find { it is RecyclerView } != null }
        val rows = dialogView().find { it is RecyclerView } as RecyclerView
        waitUi { rows.childCount == 3 }
        assertEquals(listOf("到店服务", "上门服务", "线上咨询"), rows.texts())
        fun line(i: Int) = rows.getChildAt(i).requireViewById<View>(R.id.viewTopLine).visibility
        // The first row's top line is INVISIBLE rather than GONE, so it keeps its space while only
        // the rows below it draw a line.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE), (0..2).map { line(it) })
        rows.getChildAt(1).performClick()
        settle()
        // After tapping the middle row, only that row is selected.
        assertEquals(listOf(false, true, false), (0..2).map { rows.getChildAt(it).isSelected })
    }
}

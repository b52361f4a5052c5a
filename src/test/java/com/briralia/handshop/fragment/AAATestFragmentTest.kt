/*
 * Drives the debug tab of the main screen: each row opens another screen or dialog, and the tests
 * check what those show. A local helper scrolls a row into view before clicking it. Another helper
 * collects the checked rows of a dialog. The multi-select steps rely on dialog identity: a new
 * latest dialog means a confirm prompt opened over the selector, which is then kept by reference.
 */
package com.briralia.handshop.fragment

import android.widget.CheckedTextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.R
import com.briralia.handshop.Screens
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.activity.YCMainActivity
import com.briralia.handshop.fragment.debug.AAATestFragment
import com.briralia.handshop.fragment.debug.PushRecordListFragment
import com.briralia.handshop.openStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class AAATestFragmentTest {
    /**
     * Walks the dialog's whole view tree and returns the texts of checked CheckedTextViews in tree
     * order. By default it reads the latest dialog.
     */
    private fun ticked(dialog: android.app.Dialog = ShadowDialog.getLatestDialog()): List<String> = dialog.window!!.decorView.let { v ->
        val out = mutableListOf<String>()
        fun walk(x: android.view.View) {
            if (x is CheckedTextView && x.isChecked) out += x.text.toString()
            if (x is android.view.ViewGroup) for (i in 0 until x.childCount) walk(x.getChildAt(i))
        }
        walk(v)
        out
    }

    @Test
    fun theDebugListOpensItsScreensAndTheMultiSelectAsksBeforeReplacingACoupon() {
        val main = Robolectric.buildActivity(YCMainActivity::class.java).setup().get()
        // The tab is looked up by name, and its fragment by the tag "tab" plus its index, so a
        // reordering of tabs does not break the test.
        val tab = YCMainActivity.tabs.indexOfFirst { it.name == "测试界面入口" }
        main.selectTab(tab)
        val fra = main.supportFragmentManager.findFragmentByTag("tab$tab") as AAATestFragment
        fun open(row: String) {
            // Scrolls the row's adapter position into view and settles before clicking, because
            // rows that are not bound have no view to click.
            fra.recycleView.scrollToPosition(fra.getAdapter().data.indexOfFirst { it.title == row })
            settle()
            fra.recycleView.clickText(row)
        }
        waitUi { fra.getAdapter().data.isNotEmpty() }

        open("编辑红包")
        waitUi { shadowOf(main).peekNextStartedActivity() != null }
        openStarted(main)
        waitUi { Screens.shows("保存修改", "周末探店请达人") }

        open("提送记录")
        val push = (openStarted(main).activity as BasicAct).fragment as PushRecordListFragment
        waitUi { push.recycleView.texts().any { it == "618 活动提醒" } && push.recycleView.childCount == 2 }

        open("多多选")
        // Waits both for a showing dialog and for its rows, since the dialog can show before the
        // list fills.
        waitUi { ShadowDialog.getLatestDialog()?.isShowing == true && dialogView().texts().contains("山茶花洁面乳") }
        dialogView().clickText("山茶花洁面乳")
        waitUi { ticked() == listOf("山茶花洁面乳") }
        val selector = ShadowDialog.getLatestDialog()
        dialogView().clickText("玻尿酸补水面膜")
        // Tapping the second product raises a new dialog, a confirm prompt, because the product
        // already has a coupon. The selector is kept by reference to read it afterwards.
        waitUi { ShadowDialog.getLatestDialog() !== selector }
        assertTrue(dialogView().texts().contains("“玻尿酸补水面膜”已关联优惠券“新客立减10元券”，确定替换？"))
        dialogView().clickText("确定")
        // Once 确定 is tapped, the replaced product stays checked alongside the first, giving two
        // ticks.
        waitUi { ticked(selector).size == 2 }
        selector.findViewById<android.view.View>(R.id.btnSelectorConfirm)!!.performClick()
        settle()

        open("多多选")
        // Reopening shows a fresh selector whose ticks must match the two confirmed before, in
        // list order.
        waitUi { ShadowDialog.getLatestDialog() !== selector && dialogView().texts().contains("山茶花洁面乳") }
        waitUi { ticked().size == 2 }
        assertEquals(listOf("山茶花洁面乳", "玻尿酸补水面膜"), ticked())
    }
}

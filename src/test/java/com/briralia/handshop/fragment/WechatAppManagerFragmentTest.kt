/*
 * Opens the mini-program screen from the launcher entry 小程序管理 and follows one audit through it.
 * The screen loads with a failed audit, a resubmission hides the submit button, and a refresh
 * brings in the new status and the new online version.
 */
package com.briralia.handshop.fragment

import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class WechatAppManagerFragmentTest {
    @Test
    fun submitStartsAnAuditAndRefreshSyncsItsResult() {
        val fra = openEntry<WechatAppManagerFragment>("小程序管理")
        val v = fra.requireView()
        fun text(id: Int) = v.requireViewById<TextView>(id).text.toString()
        // Both texts must be filled, since the name can show before the status has been set.
        waitUi { text(R.id.tvShopname) == "示例门店小程序" && text(R.id.tvSubmitStatus).isNotEmpty() }
        assertEquals("审核失败", text(R.id.tvSubmitStatus))
        assertEquals("重新提交", text(R.id.btnSubmit))
        assertEquals(View.VISIBLE, v.requireViewById<View>(R.id.btnSubmit).visibility)
        assertEquals("1.4.0", text(R.id.tvOnLineVer))
        assertEquals("（发现新版本1.5.0，建议立即提审）", text(R.id.tvWeChatAppNewVersion))

        v.requireViewById<View>(R.id.btnSubmit).performClick()
        waitUi { text(R.id.tvSubmitStatus) == "审核中" }
        assertEquals(View.GONE, v.requireViewById<View>(R.id.btnSubmit).visibility)
        assertEquals("提交时间", text(R.id.tvTimeDesc))

        val refresh = v.requireViewById<View>(R.id.btnRefresh)
        refresh.performClick()
        // Checked before the looper runs, so the click itself disables the button; the wait
        // further down needs it enabled again once the refresh ends.
        assertFalse(refresh.isEnabled)
        waitUi { text(R.id.tvSubmitStatus) == "审核成功" }
        assertEquals("1.5.0", text(R.id.tvOnLineVer))
        assertEquals("（已是最新版）", text(R.id.tvWeChatAppNewVersion))
        waitUi { refresh.isEnabled }
        assertTrue(refresh.isEnabled)
    }
}

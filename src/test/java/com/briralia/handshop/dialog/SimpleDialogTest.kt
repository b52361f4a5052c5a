/*
 * Checks that SimpleDialog's confirm dialog reports true for OK and false for cancel or back,
 * through the Boolean stream from rxShow. show() subscribes, idles the main looper so the dialog
 * appears and returns it. Every emitted value goes into results, in order, so each test checks the
 * whole sequence.
 */
package com.briralia.handshop.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class SimpleDialogTest {
    private val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Each emission from every dialog shown in a test is appended here, in order.
     */
    private val results = mutableListOf<Boolean>()

    /**
     * Idling the main looper lets the dialog actually show before the latest dialog is fetched and
     * checked.
     */
    private fun show(dialog: SimpleDialog) = dialog.rxShow(act).subscribe { results.add(it) }.let {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    @Test
    fun confirmAndCancelReachTheirCallbacks() {
        val confirm = show(SimpleDialog.buildConfirmDialog("异常提示", "是否重新上传？", "重新上传", "不上传", act))
        assertEquals("是否重新上传？", confirm.requireViewById<TextView>(R.id.tvDialogMessage).text.toString())
        confirm.requireViewById<View>(R.id.btnDialogOk).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(confirm.isShowing)

        // Built without a title, so the title view must be hidden (GONE).
        val cancel = show(SimpleDialog.buildConfirmDialog("确认删除？", "确认", "取消", act))
        assertEquals(View.GONE, cancel.requireViewById<View>(R.id.tvDialogTitle).visibility)
        cancel.requireViewById<View>(R.id.btnDialogCancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The OK tap emitted true and the cancel tap emitted false, in that order.
        assertEquals(listOf(true, false), results)
    }

    @Test
    fun backAnswersFalseUnlessCancelIsOff() {
        val kept = show(SimpleDialog.buildConfirmDialog("确认删除？", "确认", "取消", act).setCanCancel(false))
        // With cancelling turned off, back neither closes the dialog nor emits anything.
        kept.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(kept.isShowing && results.isEmpty())
        // Tapping OK emits true, so results is [true] before the second dialog is shown.
        kept.requireViewById<View>(R.id.btnDialogOk).performClick()

        val back = show(SimpleDialog.buildConfirmDialog("确认删除？", "确认", "取消", act))
        back.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Back on a cancelable dialog emits false, after the true from the first dialog's OK.
        assertEquals(listOf(true, false), results)
    }
}

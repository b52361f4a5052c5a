/*
 * Builds a staff task in the release screen and checks the validation, totals and stored request.
 * Task types are added through a target dialog. openDialog returns the binding of the dialog once
 * a newly shown dialog lists its targets. subTarget and set reach a reward row nested in that
 * dialog's lists and fill its quota and reward. Each confirm either shows a toast with the reason
 * for refusal or adds a task to fra.taskList. Release then writes the task into the backend's
 * "fragment" state, where the converted amounts are checked.
 */
package com.briralia.handshop.fragment

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Backend
import com.briralia.handshop.R
import com.briralia.handshop.databinding.DialogTaskTargetSettingsBinding
import com.briralia.handshop.databinding.ItemRewardInfo1Binding
import com.briralia.handshop.databinding.ItemTargetDetailBinding
import com.briralia.handshop.databinding.ItemTargetRewardDetailBinding
import com.briralia.handshop.databinding.ItemTargetSettingBinding
import com.briralia.handshop.databinding.ItemTaskInfoBinding
import com.briralia.handshop.task.task_target.model.TaskTarget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class ReleaseTaskFragmentTest {
    /**
     * Set at the start of the test, because the helpers below read it.
     */
    private lateinit var fra: ReleaseTaskFragment

    /** Opens the target dialog of a task type and returns its binding once the targets are listed. */
    private fun openDialog(name: String): DialogTaskTargetSettingsBinding {
        // The previous latest dialog is noted, so the wait accepts only a new one and not one left
        // showing from an earlier step.
        val before = ShadowDialog.getLatestDialog()
        fra.requireView().clickText(name)
        waitUi { ShadowDialog.getLatestDialog()?.let { it !== before && it.isShowing } == true }
        return dialogView().requireViewById<View>(R.id.rvTaskTargetSttings).binding()
    }

    private fun subTarget(dialog: DialogTaskTargetSettingsBinding, target: Int, row: Int): ItemTargetSettingBinding {
        // Settles first, so that rows added by the previous click are bound before they are looked
        // up.
        settle()
        return dialog.rvTaskTargetSttings.row<ItemTargetDetailBinding>(target).rvRewardSettings.row(row)
    }

    /**
     * Fills the quota and reward of one sub-row of the first target.
     */
    private fun set(dialog: DialogTaskTargetSettingsBinding, row: Int, quota: String, reward: String) =
        subTarget(dialog, 0, row).run {
            etTarget.setText(quota)
            etReward.setText(reward)
        }

    @Test
    fun aLadderPromoteAndAnInviteAreBuiltCheckedTotalledAndReleased() {
        fra = openEntry("发布任务")
        waitUi { fra.view != null }

        val promote = openDialog("+推广任务")
        assertEquals("推广任务", promote.tvTitle.text.toString())
        // Multi-target mode is what turns the task into a ladder; the stored task later has
        // enableLadder 2.
        promote.switchMultiTarget.isChecked = true
        // The two clicks leave three sub-rows, numbered 0 to 2, which the calls below fill.
        repeat(2) { subTarget(promote, 0, 0).btnEdit.performClick() }
        set(promote, 0, "10", "1")
        set(promote, 1, "20", "2")
        set(promote, 2, "20", "3")
        // The quotas 10, 20 and 20 repeat a value, so confirm is refused with a toast. Changing
        // the last quota to 30 lets it through.
        promote.btnOk.performClick()
        assertEquals("存在多个相同目标值，请调整", ShadowToast.getTextOfLatestToast())
        set(promote, 2, "30", "3")
        promote.btnOk.performClick()
        settle()
        assertEquals(1, fra.taskList.size)

        val second = openDialog("+推广任务")
        set(second, 0, "5", "")
        // A second promote task with an empty reward is refused, because only one 不限内容 promote
        // task is allowed. Cancelling leaves taskList with one entry.
        second.btnOk.performClick()
        assertEquals("无法添加多个“不限内容”的推广任务", ShadowToast.getTextOfLatestToast())
        second.btnCancel.performClick()

        val invite = openDialog("+邀请任务")
        set(invite, 0, "5", "2")
        invite.btnOk.performClick()
        settle()
        assertEquals(listOf(TaskTarget.TARGETTYPE_PROMOTE, TaskTarget.TARGETTYPE_INVITE), fra.taskList.map { it.type })
        val rows = fra.binding.rvTaskList.row<ItemTaskInfoBinding>(0).rvRewardSettings
            .row<ItemTargetRewardDetailBinding>(0).rvRewardDetail
        // The third row of the first task's reward detail shows the top ladder quota, 30.
        assertEquals("每人30单", rows.row<ItemRewardInfo1Binding>(2).tvTarget.text.toString())

        fra.binding.btnAddEndReward.performClick()
        settle()
        fra.binding.rvEndReward.findViewHolderForAdapterPosition(0)!!.itemView.run {
            requireViewById<android.widget.EditText>(R.id.etEndRank).setText("3")
            requireViewById<android.widget.EditText>(R.id.etRewardAmount).setText("10")
        }
        // The per-person maximum adds the ladder rewards 1, 2 and 3 to the invite reward 2: 1 + 2
        // + 3 + 2 = 8. The rank reward pays ranks 1 to 3 at 10 each, 3 × 10 = 30.
        assertEquals("完成奖励：每人最高8元", fra.binding.tvTargetRewardTotal.text.toString())
        assertEquals("排名奖励：共30元", fra.binding.tvEndRewardTotal.text.toString())

        fra.binding.etTaskName.setText("6月推广冲刺")
        fra.binding.btnRelease.performClick()
        // Release is asynchronous, so the test waits for the stored task list to hold one task.
        waitUi { Backend.state("fragment")["staffTasks"].size() == 1 }
        val task = Backend.state("fragment")["staffTasks"][0]
        assertEquals("6月推广冲刺", task["title"].asText())
        val ladder = task["subTaskList"][0]["targetList"][0]
        assertEquals(listOf(10L, 20L, 30L), ladder["subTargets"].map { it["quotaTarget"].asLong() })
        // Rewards entered as 1, 2 and 3 are stored as 100, 200 and 300, that is, multiplied by
        // 100.
        assertEquals(listOf(100L, 200L, 300L), ladder["subTargets"].map { it["rewardCashAmount"].asLong() })
        assertEquals(2, task["subTaskList"][0]["enableLadder"].asInt())
        assertEquals("邀请分销员", task["subTaskList"][1]["targetList"][0]["name"].asText())
        assertEquals(listOf("推广成交", "邀请分销员"), task["rankingScoreList"].map { it["name"].asText() })
        assertEquals(3L, task["endRewardList"][0]["endRank"].asLong())
    }
}

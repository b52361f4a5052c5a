/*
 * Confirms the target settings dialog and publishes the resulting sub-task. It refuses a second
 * unlimited-content promote task of the same type. Each target is copied with its positive,
 * distinct sub-target quotas, and the ladder mode is chosen from them. Content fields are then set
 * from the all-or-custom radio. When an existing task is being edited, these values are mirrored
 * onto it. Finally info is emitted on publishSubject and the dialog is closed.
 */
package com.briralia.handshop.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briralia.handshop.databinding.DialogTaskTargetSettingsBinding
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.ext.notNullValue
import com.briralia.handshop.task.SubTaskInfo
import com.briralia.handshop.task.task_target.model.TaskTarget
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.judge
import io.reactivex.subjects.PublishSubject

internal class ConfirmClick(
    private val info: SubTaskInfo,
    private val type: Int,
    private val fragment: ReleaseTaskFragment,
    private val taskData: SubTaskInfo?,
    private val binding: DialogTaskTargetSettingsBinding,
    private val publishSubject: PublishSubject<SubTaskInfo>,
    private val dialog: SimpleDialog,
) : (View) -> Unit {

    override fun invoke(view: View) {
        info.type = type
        // Counts promote tasks of the same type that have no content ids. The count is zero
        // whenever rbAll is unchecked, because the check for rbAll is part of each match.
        val count = fragment.taskList.count {
            it.type == TaskTarget.TARGETTYPE_PROMOTE && info.type == it.type && it.buzIdList.isNullOrEmpty() && binding.rbAll.isChecked
        }
        // An edited task may keep "unlimited content" only if it already had no content ids
        val canAdd = if (taskData != null && count > 0) taskData.buzIdList.isNullOrEmpty() else count == 0
        if (!canAdd) {
            ViewUtils.showToast("无法添加多个“不限内容”的推广任务")
            return
        }

        // Ladder mode starts at 1 and becomes 2 only when some kept target retains more than one
        // sub-target.
        info.enableLadder = 1

        val adapter = binding.rvTaskTargetSttings.adapter as BaseQuickAdapter<TaskTarget, BaseViewHolder>
        val targetList = ArrayList<TaskTarget>()
        for (target in adapter.data as ArrayList<TaskTarget>) {
            // buzInfo is cleared on the adapter's own row before cloning, so both the row and its
            // copy lose it.
            target.buzInfo = null
            val result = target.clone()
            val cloneList = ArrayList<TaskTarget>()
            val quotaList = ArrayList<Long>()
            // Only sub-targets with a quota above zero are kept. quotaList is rebuilt for each
            // target, so equal quotas in different targets are allowed.
            target.subTargets?.forEach { sub ->
                if (sub.quotaTarget.notNullValue() > 0L) {
                    if (quotaList.contains(sub.quotaTarget!!)) {
                        ViewUtils.showToast("存在多个相同目标值，请调整")
                        // forEach is inline, so this return leaves invoke itself. Nothing is
                        // published and the dialog stays open.
                        return
                    }
                    // Each kept sub-target takes its parent's unit before it is cloned.
                    sub.unit = target.unit
                    quotaList.add(sub.quotaTarget!!)
                    cloneList.add(sub.clone())
                }
            }

            // A target whose sub-targets are all missing or zero is dropped entirely.
            if (cloneList.isNotEmpty()) {
                // Keeps the first n kept sub-targets, where n is judge applied to the multi-target
                // switch, the full count and 1. For example, quotas 10, 20 and 30 with the switch
                // off keep only 10. With the switch on, all three are kept.
                result.subTargets = cloneList.subList(
                    0,
                    judge(binding.switchMultiTarget.isChecked, cloneList.size, 1)
                )
                if (result.subTargets!!.size > 1) {
                    info.enableLadder = 2
                }
                targetList.add(result)
            }
        }
        info.targetList = targetList

        // Reached when every target was dropped. info.targetList has already been replaced with
        // the empty list at this point.
        if (info.targetList.isNullOrEmpty()) {
            ViewUtils.showToast("请设置需要考核的目标值，至少1个")
            return
        }
        // Choosing all content clears every content field. Custom content keeps whatever info
        // already holds.
        if (binding.rbAll.isChecked) {
            info.buzIdList = null
            info.content = null
            info.buzActivityType = null
            info.buzType = null
            info.buzMomentType = null
            info.quotaStyle =
                TaskTarget.TASK_CONTENT_TYPE_ALL
        } else {
            info.quotaStyle =
                TaskTarget.TASK_CONTENT_TYPE_CUSTOM_IDS
        }
        // When editing, the listed fields are copied onto the original task object, so holders of
        // that object see the changes.
        taskData?.let {
            it.title = info.title
            it.quotaStyle = info.quotaStyle
            it.targetList = info.targetList
            it.content = info.content
            it.buzType = info.buzType
            it.buzIdList = info.buzIdList
            it.type = info.type
            it.enableLadder = info.enableLadder
        }
        publishSubject.onNext(info)
        dialog.dismiss()
    }
}

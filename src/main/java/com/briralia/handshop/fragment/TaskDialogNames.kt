package com.briralia.handshop.fragment

import android.widget.RadioGroup
import com.briralia.handshop.R
import com.briralia.handshop.databinding.DialogTaskTargetSettingsBinding
import com.briralia.handshop.task.SubTaskInfo
import com.briralia.handshop.task.task_target.model.TaskTarget
import com.briralia.handshop.utils.visible

// The task dialog's parts are called by these names; the classes carry others.
internal typealias OkClick = ConfirmClick
internal typealias CancelClick = DismissClick
internal typealias ContentChangeClick = SelectContentClick
internal typealias EndRewardClick = TaskTipClick
internal typealias TargetEditTextWatcher = QuotaTextWatcher
internal typealias TargetRewardTextWatcher = RewardCashWatcher
internal typealias TargetEditClick = AddOrRemoveClick
internal typealias TargetTitleClick = ShowTextClick

/** The content-type radio of the task dialog (the same logic TaskDialogInit sets inline). */
internal fun handleTaskTypeChecked(
    info: SubTaskInfo,
    binding: DialogTaskTargetSettingsBinding,
    fragment: ReleaseTaskFragment,
    targetList: ArrayList<TaskTarget>,
    selectList: List<Any>,
    dialogBinding: DialogTaskTargetSettingsBinding,
    group: RadioGroup,
    checkedId: Int,
) {
    when (checkedId) {
        R.id.rbCustom -> {
            if (info.content == null) {
                binding.rbAll.isChecked = true
                fragment.selectContent(binding, info, targetList, selectList)
                fragment.checkTargetItems(binding, targetList, info, false)
            } else {
                fragment.setContentData(binding, info.content)
                binding.layoutCustomContent.visible(true)
                fragment.checkTargetItems(binding, targetList, info, isCheckedDefault = true)
            }
        }
        else -> {
            binding.layoutCustomContent.visible(false)
            fragment.checkTargetItems(binding, targetList, info, false)
        }
    }
}

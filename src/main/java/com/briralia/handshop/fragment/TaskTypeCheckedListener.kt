/*
 * Listens for changes to the dialog's content-type radio and forwards each change, with the
 * objects it was built with, to handleTaskTypeChecked. That function toggles the custom-content
 * area and refreshes the target items through the fragment's selectContent, setContentData and
 * checkTargetItems.
 */
package com.briralia.handshop.fragment

import android.widget.RadioGroup
import com.briralia.handshop.R
import com.briralia.handshop.databinding.DialogTaskTargetSettingsBinding
import com.briralia.handshop.task.SubTaskInfo
import com.briralia.handshop.task.task_target.model.TaskTarget
import com.briralia.handshop.utils.visible

internal class TaskTypeCheckedListener(
    private val info: SubTaskInfo,
    private val binding: DialogTaskTargetSettingsBinding,
    private val fragment: ReleaseTaskFragment,
    private val targetList: ArrayList<TaskTarget>,
    private val selectList: List<Any>,
    private val dialogBinding: DialogTaskTargetSettingsBinding,
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        handleTaskTypeChecked(info, binding, fragment, targetList, selectList, dialogBinding, radioGroup, checkedId)
    }
}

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
            // Choosing custom before any content exists rechecks rbAll and opens content
            // selection. The targets are refreshed with false, so custom only takes effect once
            // info.content is set.
            if (info.content == null) {
                binding.rbAll.isChecked = true
                fragment.selectContent(binding, info, targetList, selectList)
                fragment.checkTargetItems(binding, targetList, info, false)
            } else {
                // With content already chosen, it is shown again and the custom area becomes
                // visible. The targets are refreshed with isCheckedDefault true.
                fragment.setContentData(binding, info.content)
                binding.layoutCustomContent.visible(true)
                fragment.checkTargetItems(binding, targetList, info, isCheckedDefault = true)
            }
        }
        else -> {
            // Any other id hides the custom area and refreshes the targets with false.
            binding.layoutCustomContent.visible(false)
            fragment.checkTargetItems(binding, targetList, info, false)
        }
    }
}

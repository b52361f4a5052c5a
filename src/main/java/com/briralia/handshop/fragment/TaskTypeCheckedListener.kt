package com.briralia.handshop.fragment

import android.widget.RadioGroup
import com.briralia.handshop.databinding.DialogTaskTargetSettingsBinding
import com.briralia.handshop.task.SubTaskInfo
import com.briralia.handshop.task.task_target.model.TaskTarget

/**
 * Forwards each radio group change, together with the dialog state captured here, to
 * handleTaskTypeChecked, which receives the group and the checked id.
 */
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

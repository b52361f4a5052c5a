/*
 * Click handler that passes the dialog binding, sub-task info, target list and selection list it
 * was built with to the fragment's selectContent. selectContent therefore works on the same
 * objects the dialog holds.
 */
package com.briralia.handshop.fragment

import android.view.View
import com.briralia.handshop.databinding.DialogTaskTargetSettingsBinding
import com.briralia.handshop.task.SubTaskInfo
import com.briralia.handshop.task.task_target.model.TaskTarget

internal class SelectContentClick(
    private val fragment: ReleaseTaskFragment,
    private val binding: DialogTaskTargetSettingsBinding,
    private val info: SubTaskInfo,
    private val targetList: ArrayList<TaskTarget>,
    private val selectList: List<Any>,
) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.selectContent(binding, info, targetList, selectList)
    }
}

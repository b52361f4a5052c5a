/*
 * Sets up the target-settings dialog each time it is invoked with the binding and the dialog. It
 * first removes from the fragment's content list the entry whose content pair matches
 * result.content. It then sets the description text for the target type, and for promote targets
 * it wires the content-type radio group and the change button. After that it wires the
 * multi-target switch and the tip, confirm and cancel buttons. It fills the list with
 * TargetDetailAdapter over newTargetList and only then sets the switch from result.enableLadder.
 * The listener and adapter are attached before that last step, so a switch change can push the
 * ladder flag into every target and redraw the rows.
 */
package com.briralia.handshop.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.kotlin.onClick
import com.briralia.handshop.R
import com.briralia.handshop.databinding.DialogTaskTargetSettingsBinding
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.modle.SelectContentInfo
import com.briralia.handshop.modle.getIntValue
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.task.SubTaskInfo
import com.briralia.handshop.task.isCustomType
import com.briralia.handshop.task.task_target.model.TaskTarget
import com.briralia.handshop.utils.visible
import io.reactivex.subjects.PublishSubject

/**
 * targetList and result are used for content selection and checkTargetItems, while newTargetList
 * backs the visible target list.
 */
internal class TaskDialogInit(
    val fragment: ReleaseTaskFragment,
    val type: Int,
    val taskData: SubTaskInfo?,
    val result: SubTaskInfo,
    val targetList: ArrayList<TaskTarget>,
    val publishSubject: PublishSubject<SubTaskInfo>,
    val newTargetList: ArrayList<TaskTarget>,
) :
    Function2<DialogTaskTargetSettingsBinding, SimpleDialog, Unit> {

    override fun invoke(binding: DialogTaskTargetSettingsBinding, dialog: SimpleDialog) {
        // Remove the entry whose content matches the current task's content
        fragment.taskContentList.run {
            // A match needs both pair parts equal and a non-null first part, so entries whose
            // first part is null are never removed. Only the first match is removed.
            val newData = this.find {
                val contentPair = fragment.getContentPair(it as? SelectContentInfo)
                val resultPair = fragment.getContentPair(result.content as? SelectContentInfo)
                contentPair.first == resultPair.first &&
                        contentPair.second == resultPair.second &&
                        contentPair.first != null
            }
            newData?.let {
                remove(it)
            }
        }
        if (type == TaskTarget.TARGETTYPE_PROMOTE) {
            binding.tvDesc.text = "让成员推广商品/直播等内容，完成营销目标"
            binding.layoutContentTypeSetting.visible(true)
            // rbCustom is checked before the group listener is attached at the next step, so this
            // preset does not run the listener's branches.
            if (taskData?.isCustomType() == true) {
                binding.rbCustom.isChecked = true
                fragment.setContentData(binding, result.content)
            }
            binding.rgContentType.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rbCustom -> {
                        // With no content chosen yet, the group goes back to "all", content
                        // selection is started, and the target items are rechecked without default
                        // checks.
                        if (result.content == null) {
                            binding.rbAll.isChecked = true
                            fragment.selectContent(
                                binding,
                                result,
                                targetList,
                                fragment.taskContentList
                            )
                            fragment.checkTargetItems(binding, targetList, result, false)
                        } else {
                            // With existing content, the custom block is shown again and items are
                            // checked by default.
                            fragment.setContentData(binding, result.content)
                            binding.layoutCustomContent.visible(true)
                            fragment.checkTargetItems(
                                binding,
                                targetList,
                                result,
                                isCheckedDefault = true
                            )
                        }
                    }
                    else -> {
                        binding.layoutCustomContent.visible(false)
                        fragment.checkTargetItems(binding, targetList, result, false)

                    }
                }
            }

            binding.btnChange.onClick(
                SelectContentClick(
                    fragment,
                    binding,
                    result,
                    targetList,
                    fragment.taskContentList
                )
            )
        } else if (type == TaskTarget.TARGETTYPE_INVITE) {
            binding.tvDesc.text = "让成员邀请下级分销员，提高销售效率"
        } else if (type == TaskTarget.TARGETTYPE_CUSTOMER_FOLLOW) {
            binding.tvDesc.text = "让成员联系跟进客户，维护客户留存及转化"
        } else if (type == TaskTarget.TARGETTYPE_RELEASE_MOMENT) {
            binding.tvDesc.text = "让成员发布素材内容，丰富推广资源"
        } else if (type == TaskTarget.TARGETTYPE_TICTOK_VIDEO) {
            binding.tvDesc.text = "让成员跟拍创作视频，并发布抖音"
        } else if (type == TaskTarget.TARGETTYPE_BDYL) {
            binding.tvDesc.text = "让成员及客户引导发布门店作品，为门店引流"
        }
        binding.tvTitle.text = fragment.getTaskName(type)
        // The cast depends on rvTaskTargetSttings holding a BaseQuickAdapter, which is set a few
        // steps later before the switch is changed in code. The flag is written to every target
        // and every tier, and notifyDataSetChanged rebinds the rows. That redoes the tier cut and
        // the edit-button visibility in both adapters.
        binding.switchMultiTarget.setOnCheckedChangeListener { view, isChecked ->
            (binding.rvTaskTargetSttings.adapter as BaseQuickAdapter<TaskTarget, BaseViewHolder>).run {
                this.data.forEach {
                    it.enableLadder = isChecked.getIntValue()
                    it.subTargets?.forEach {
                        it.enableLadder = isChecked.getIntValue()
                    }
                }
                notifyDataSetChanged()
            }
            // The tip is shown only when ladder mode is on and taskData is null.
            binding.layoutTaskTip.visible(isChecked && taskData == null)
        }
        binding.btnEndReward.onClick(TaskTipClick(binding))
        binding.btnOk.onClick(
            ConfirmClick(
                result,
                type,
                fragment,
                taskData,
                binding,
                publishSubject,
                dialog
            )
        )
        binding.btnCancel.onClick(DismissClick(dialog))

        binding.rvTaskTargetSttings.layoutManager = LinearLayoutManager(fragment.requireContext())
        binding.rvTaskTargetSttings.adapter = TargetDetailAdapter(newTargetList, fragment, binding)
        // Target items start checked only when result already has a non-empty buzIdList.
        fragment.checkTargetItems(
            binding,
            targetList,
            result,
            result.buzIdList.isNullOrEmpty().not()
        )
        // Set last, so a change here runs the switch listener above against the adapter that is
        // already attached.
        binding.switchMultiTarget.isChecked =
            result.enableLadder.isTrue()

    }
}

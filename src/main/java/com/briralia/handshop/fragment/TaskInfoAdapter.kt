/*
 * Renders the sub-task list on the release screen: a numbered title, an optional content preview,
 * edit and delete buttons, and two nested lists built from each item's targetList and each
 * target's subTargets. Edits hand the item back to the fragment; a confirmed delete changes this
 * adapter's data and then calls four fragment refresh methods in turn.
 */
package com.briralia.handshop.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.kotlin.onClick
import com.briralia.handshop.R
import com.briralia.handshop.databinding.ItemRewardInfo1Binding
import com.briralia.handshop.databinding.ItemTargetRewardDetailBinding
import com.briralia.handshop.databinding.ItemTaskInfoBinding
import com.briralia.handshop.dialog.SimpleDialog
import com.briralia.handshop.ext.colorSpan
import com.briralia.handshop.ext.getBinder
import com.briralia.handshop.ext.notNullValue
import com.briralia.handshop.helper.TextSpanHelper
import com.briralia.handshop.modle.SelectContentInfo
import com.briralia.handshop.modle.toYuan
import com.briralia.handshop.task.SubTaskInfo
import com.briralia.handshop.task.task_target.model.TaskTarget
import com.briralia.handshop.utils.ColorUtil
import com.briralia.handshop.utils.visible

class TaskInfoAdapter(private val releaseFragment: ReleaseTaskFragment) :
    BaseQuickAdapter<SubTaskInfo, BaseViewHolder>(R.layout.item_task_info) {

    override fun convert(helper: BaseViewHolder, item: SubTaskInfo) {
        helper.itemView.getBinder<ItemTaskInfoBinding>()?.run {
            // Numbers start at 1 from the holder position; notifyDataSetChanged after a delete
            // rebinds every row, so the numbers stay consecutive. type must be non-null here and
            // in the edit handler, or !! throws.
            tvTile.text = "${helper.adapterPosition + 1}. ${releaseFragment.getTaskName(item.type!!)}"
            layoutTaskContent.visible(item.content != null) {
                (item.content as? SelectContentInfo)?.let { content ->
                    ReleaseTaskFragment.updateTaskMomentContent(
                        content,
                        layoutTaskContent,
                        ivCoverImage,
                        tvContentTitle,
                        ivVideoTag,
                        tvActivityLabel,
                        layoutActivityInfo,
                        ivLiving,
                        tvPrice
                    )
                }
            }
            btnEdit.onClick {
                releaseFragment.createOrEditSubTask(type = item.type!!, subTaskInfo = item)
            }
            btnDelete.onClick {
                // Only a true result from the dialog deletes; setCanCancel(false) is applied
                // before the dialog is shown.
                SimpleDialog.buildConfirmDialog("确认删除？", "确认", "取消", activity = releaseFragment.requireContext())
                    .setCanCancel(false)
                    .rxShow(releaseFragment.requireActivity())
                    .subscribe { realDelete ->
                        if (realDelete) {
                            // Removes by equality with the item captured at bind time, not by
                            // position.
                            data.remove(item)
                            notifyDataSetChanged()
                            // These calls come after the list change, so each sees the data
                            // without the deleted sub-task; the order is reward update, button
                            // status, pruning of score targets, then the ranking-score button.
                            releaseFragment.updateTargetReward()
                            releaseFragment.updateTaskBtnStatus()
                            releaseFragment.removeInvalidSettingScoreTargets()
                            releaseFragment.updateRankingScoreSettingBtn()
                        }
                    }

            }
            // A new layout manager and adapter are created on every bind, so the nested list
            // follows the current item's targetList.
            rvRewardSettings.layoutManager = LinearLayoutManager(releaseFragment.requireContext())
            rvRewardSettings.adapter =
                object : BaseQuickAdapter<TaskTarget, BaseViewHolder>(R.layout.item_target_reward_detail, item.targetList) {

                    // These parameters shadow the outer helper and item; here item is one target,
                    // and its subTargets fill the innermost list.
                    override fun convert(helper: BaseViewHolder, item: TaskTarget) {
                        helper.itemView.getBinder<ItemTargetRewardDetailBinding>()?.run {
                            tvTargetTitle.text = "${item.name}: "
                            rvRewardDetail.layoutManager = LinearLayoutManager(releaseFragment.requireContext())
                            rvRewardDetail.adapter = object : BaseQuickAdapter<TaskTarget, BaseViewHolder>(R.layout.item_reward_info1, item.subTargets) {
                                override fun convert(helper: BaseViewHolder, item: TaskTarget) {
                                    // Clears buzInfo on the model each time this row is bound.
                                    item.buzInfo = null
                                    helper.itemView.getBinder<ItemRewardInfo1Binding>()?.let { itemBinding ->
                                        itemBinding.tvTarget.text = TextSpanHelper.newInstance().run {
                                            append("每人")
                                            append("${item.quotaTarget}${item.unit}", colorSpan(ColorUtil.getColor(R.color.red_f0142d)))
                                            build()
                                        }
                                        itemBinding.tvReward.text = TextSpanHelper.newInstance().run {
                                            // The reward text appears only for amounts above zero,
                                            // converted with toYuan; otherwise a gray label is
                                            // shown.
                                            if (item.rewardCashAmount.notNullValue() > 0) {
                                                append("完成奖励")
                                                append("${item.rewardCashAmount.toYuan()}元", colorSpan(ColorUtil.getColor(R.color.red_f0142d)))
                                            } else {
                                                append("无完成奖励", colorSpan(ColorUtil.getColor(R.color.gray_888888)))
                                            }
                                            build()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }
}

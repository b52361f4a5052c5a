/*
 * Binds each TaskTarget to a row with its name and unit and a nested list of reward tiers. On
 * every bind it makes sure subTargets is non-null and cuts it with subList, using the ladder flag.
 * It stores the cut list back on the item and hands it to a TargetSettingAdapter that shares the
 * dialog binding. Because subList is a view over the earlier list, edits in the nested rows write
 * into the item's tiers.
 */
package com.briralia.handshop.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.kotlin.onClick
import com.briralia.handshop.R
import com.briralia.handshop.databinding.DialogTaskTargetSettingsBinding
import com.briralia.handshop.databinding.ItemTargetDetailBinding
import com.briralia.handshop.ext.getBinder
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.task.task_target.model.TaskTarget
import com.briralia.handshop.utils.judge

class TargetDetailAdapter(
    list: ArrayList<TaskTarget>?,
    val fragment: ReleaseTaskFragment,
    val dialogBinding: DialogTaskTargetSettingsBinding
) : BaseQuickAdapter<TaskTarget, BaseViewHolder>(R.layout.item_target_detail, list) {

    override fun convert(helper: BaseViewHolder, item: TaskTarget) {
        // Holders are kept out of the recycle pool, so the nested adapter and click listener set
        // here are not reused for another target.
        helper.setIsRecyclable(false)

        helper.itemView.getBinder<ItemTargetDetailBinding>()?.run {
            tvTargetTitle.text = item.name + "(${item.unit})"
            rvRewardSettings.layoutManager = LinearLayoutManager(fragment.requireContext())
            // A target with no tiers gets one blank TaskTarget, so the nested list always has a
            // row to edit.
            if (item.subTargets == null) {
                item.subTargets = arrayListOf(
                    TaskTarget()
                )
            }

            tvTargetTitle.onClick(ShowTextClick(item))

            // The end index is chosen by judge from the ladder flag, the full size and 1, so the
            // nested list shows at most that many leading tiers.
            item.subTargets =
                item.subTargets!!.subList(0, judge(item.enableLadder.isTrue(), item.subTargets!!.size, 1))

            rvRewardSettings.adapter = TargetSettingAdapter(dialogBinding, item.subTargets)
        }
    }

}

/*
 * Binds each rank reward tier to a row and sends edits straight back through watchers and a delete
 * click that all hold the fragment, so the fragment owns the tier list and the start-rank
 * numbering.
 */
package com.briralia.handshop.fragment

import android.widget.EditText
import com.briralia.handshop.R
import com.briralia.handshop.modle.toYuan
import com.briralia.handshop.task.task_target.model.RewardInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.kotlin.onClick

/** The end-of-task rank reward tiers of ReleaseTaskFragment: end rank, reward per rank (yuan), delete. */
class RewardInfoAdapter(private val fragment: ReleaseTaskFragment) :
    BaseQuickAdapter<RewardInfo, BaseViewHolder>(R.layout.item_reward_info) {

    override fun convert(helper: BaseViewHolder, item: RewardInfo) {
        // Keeps the holder out of the recycled pool, so the watchers added here stay with this
        // row.
        helper.setIsRecyclable(false)
        helper.setText(R.id.tvStartRank, "第${fragment.startRankOf(helper.adapterPosition)}名至")
        helper.getView<EditText>(R.id.etEndRank).run {
            // A null end rank shows an empty field.
            setText(item.endRank?.toString().orEmpty())
            addTextChangedListener(EndRankTextWatcher(item, fragment))
        }
        helper.getView<EditText>(R.id.etRewardAmount).run {
            setText(item.rewardAmount.toYuan())
            addTextChangedListener(RewardAmountTextWatcher(this, item, fragment))
        }
        helper.getView<android.view.View>(R.id.btnDeleteReward).onClick(DeleteRewardClick(this, helper, fragment))
    }
}

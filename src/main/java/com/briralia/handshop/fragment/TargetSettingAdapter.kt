/*
 * Binds one reward tier row: a quota field, a reward field and an edit button. Both fields get a
 * MoneyInputFilter before their text is set. A watcher is added after the text, so it sees only
 * later edits and writes them back into the TaskTarget. The edit button's visibility comes from
 * the dialog's multi-target switch, so the shared dialogBinding decides how rows look. Clicks go
 * to AddOrRemoveClick with the holder and this adapter.
 */
package com.briralia.handshop.fragment

import android.text.InputFilter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.kotlin.onClick
import com.briralia.handshop.R
import com.briralia.handshop.databinding.DialogTaskTargetSettingsBinding
import com.briralia.handshop.databinding.ItemTargetSettingBinding
import com.briralia.handshop.ext.getBinder
import com.briralia.handshop.ext.stringValue
import com.briralia.handshop.modle.toYuan
import com.briralia.handshop.task.task_target.model.TaskTarget
import com.briralia.handshop.utils.MoneyInputFilter
import com.briralia.handshop.utils.judge
import com.briralia.handshop.utils.visible

class TargetSettingAdapter(
    val dialogBinding: DialogTaskTargetSettingsBinding,
    list: List<TaskTarget>?
) : BaseQuickAdapter<TaskTarget, BaseViewHolder>(R.layout.item_target_setting, list) {
    override fun convert(helper: BaseViewHolder, item: TaskTarget) {
        helper.setIsRecyclable(false)

        helper.itemView.getBinder<ItemTargetSettingBinding>()?.run {

            // The divider line is hidden only above the first tier.
            viewTopLine.visible(helper.adapterPosition != 0)

            etTarget.filters = arrayOf<InputFilter>(MoneyInputFilter(5, 0, etTarget, false))
            // setText runs before the watcher is attached, so filling the field here does not call
            // QuotaTextWatcher.
            etTarget.setText(item.quotaTarget.stringValue(""))
            etTarget.addTextChangedListener(QuotaTextWatcher(item))


            etReward.filters = arrayOf<InputFilter>(MoneyInputFilter(5, 0, etReward, false))
            // The stored amount is shown through toYuan, and RewardCashWatcher, added afterwards,
            // handles edits from there on.
            etReward.setText(item.rewardCashAmount.toYuan())
            etReward.addTextChangedListener(RewardCashWatcher(item))

            // Only reads the visibility of the first row's button; nothing is changed here
            btnEdit.post {
                if (helper.adapterPosition == 0) {
                    btnEdit.visibility
                }
            }

            btnEdit.visible(dialogBinding.switchMultiTarget.isChecked)
            // The first row gets the add icon and every later row gets the subtract icon.
            btnEdit.setImageResource(
                judge(
                    helper.adapterPosition == 0,
                    R.drawable.ic_add_42_42,
                    R.drawable.ic_subtract_42_42
                )
            )
            // The add button is dimmed once there are 5 or more tiers. For example, data.size 5 on
            // row 0 gives alpha 0.5, while data.size 4 keeps it at 1.
            if (helper.adapterPosition == 0 && data.size >= 5) {
                btnEdit.alpha = 0.5f
            } else {
                btnEdit.alpha = 1f
            }
            btnEdit.onClick(AddOrRemoveClick(helper, this@TargetSettingAdapter))


        }
    }


}

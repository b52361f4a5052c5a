/*
 * List adapter that shows one line per TaskTarget: the name from getTargetShowName, an equals
 * sign, then the score with a unit suffix. TextSpanHelper assembles the line from two appended
 * pieces before build() returns the text.
 */
package com.briralia.handshop.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briralia.handshop.R
import com.briralia.handshop.databinding.ItemRankingSettingInfoBinding
import com.briralia.handshop.ext.colorSpan
import com.briralia.handshop.ext.getBinder
import com.briralia.handshop.helper.TextSpanHelper
import com.briralia.handshop.task.task_target.model.TaskTarget
import com.briralia.handshop.task.task_target.model.getTargetShowName
import com.briralia.handshop.utils.ColorUtil

class RankingScoreSettingAdapter : BaseQuickAdapter<TaskTarget, BaseViewHolder>(R.layout.item_ranking_setting_info) {
    override fun convert(helper: BaseViewHolder, item: TaskTarget) {
        // getBinder may return null; the row's text is then left untouched.
        helper.itemView.getBinder<ItemRankingSettingInfoBinding>()?.let { binding ->
            binding.tvRankScoreSetting.text = TextSpanHelper.newInstance().run {
                append("${item.getTargetShowName(1L)}= ")
                // Only this second piece gets the red color span, so the name stays in the default
                // color.
                append("${item.score}分", colorSpan(ColorUtil.getColor(R.color.red_f0142d)))
                build()
            }
        }
    }
}

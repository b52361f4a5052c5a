/*
 * Click handler for the task tip. When the tip layout is visible it hides it; otherwise it shows a
 * fixed hint through showToast and leaves the layout hidden.
 */
package com.briralia.handshop.fragment

import android.view.View
import com.briralia.handshop.databinding.DialogTaskTargetSettingsBinding
import com.briralia.handshop.utils.showToast
import com.briralia.handshop.utils.visible

internal class TaskTipClick(
    private val binding: DialogTaskTargetSettingsBinding,
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (binding.layoutTaskTip.visibility == View.VISIBLE) binding.layoutTaskTip.visible(false) else {
            showToast("每个成员完成单个目标后给予的现金奖励，不填则不奖励")
        }
    }
}

/*
 * Text watcher for a reward amount field: after each edit it sets the field's input filter, stores
 * the text converted by toLongCent into the RewardInfo, and triggers the fragment's end-reward
 * recompute.
 */
package com.briralia.handshop.fragment

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import com.briralia.handshop.modle.toLongCent
import com.briralia.handshop.task.task_target.model.RewardInfo
import com.briralia.handshop.utils.MoneyInputFilter

class RewardAmountTextWatcher(
    private val editText: EditText,
    private val info: RewardInfo,
    private val fragment: ReleaseTaskFragment
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Assigning filters replaces the whole filter array on every edit rather than adding to
        // it.
        editText.filters = arrayOf<InputFilter>(MoneyInputFilter(4, 0, editText, false))
        info.rewardAmount = s.toString().toLongCent()
        fragment.updateEndTaskReward()

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}

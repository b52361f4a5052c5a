/*
 * Text watcher that, after each edit, stores the end rank parsed with toLongNull into its
 * RewardInfo and has the fragment recompute the end-task reward; the other two callbacks do
 * nothing.
 */
package com.briralia.handshop.fragment

import android.text.Editable
import android.text.TextWatcher
import com.briralia.handshop.ext.toLongNull
import com.briralia.handshop.task.task_target.model.RewardInfo

class EndRankTextWatcher(private val info: RewardInfo, private val fragment: ReleaseTaskFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        info.endRank = s.toString().toLongNull()
        fragment.updateEndTaskReward()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }


}

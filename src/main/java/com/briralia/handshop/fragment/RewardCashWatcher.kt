/*
 * Text watcher that stores the field's text, converted by toLongCent with null passed, as its
 * TaskTarget's rewardCashAmount after every edit. Each edit overwrites the previous value; the
 * other callbacks are empty.
 */
package com.briralia.handshop.fragment

import android.text.Editable
import android.text.TextWatcher
import com.briralia.handshop.modle.toLongCent
import com.briralia.handshop.task.task_target.model.TaskTarget

internal class RewardCashWatcher(private val item: TaskTarget) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        item.rewardCashAmount = editable.toString().toLongCent(null)
    }
}

/*
 * Text watcher that writes the field's text, converted by toLongNull, into its TaskTarget's
 * quotaTarget after every change. The before-change and on-change callbacks do nothing.
 */
package com.briralia.handshop.fragment

import android.text.Editable
import android.text.TextWatcher
import com.briralia.handshop.ext.toLongNull
import com.briralia.handshop.task.task_target.model.TaskTarget

internal class QuotaTextWatcher(private val item: TaskTarget) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        item.quotaTarget = editable.toString().toLongNull()
    }
}

/*
 * Click handler that passes its TaskTarget's showTxt to showToast on every click.
 */
package com.briralia.handshop.fragment

import android.view.View
import com.briralia.handshop.task.task_target.model.TaskTarget
import com.briralia.handshop.utils.showToast

internal class ShowTextClick(private val item: TaskTarget) : (View) -> Unit {

    override fun invoke(view: View) {
        showToast(item.showTxt)
    }
}

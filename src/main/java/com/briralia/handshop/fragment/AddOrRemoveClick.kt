/*
 * Handles clicks on a row of a list of TaskTarget rows. The row at adapter position 0 appends a
 * new target with enableLadder 2, up to 5 rows. Any other row removes itself. Row 0 then gets its
 * canAdd flag recomputed from the new size.
 */
package com.briralia.handshop.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briralia.handshop.modle.getIntValue
import com.briralia.handshop.task.task_target.model.TaskTarget

internal class AddOrRemoveClick(
    private val helper: BaseViewHolder,
    private val adapter: BaseQuickAdapter<TaskTarget, BaseViewHolder>,
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (helper.adapterPosition == 0) {
            if (adapter.data.size < 5) {
                adapter.addData(
                    TaskTarget().apply {
                        enableLadder = 2
                    })
            }
        } else adapter.remove(helper.adapterPosition)
        // Row 0 is never removed, so it always exists to carry the flag. For example, adding a
        // fifth row gives size 5, so canAdd is set from false. Removing one gives size 4, and
        // canAdd is set from true.
        adapter.data[0].canAdd = (adapter.data.size < 5).getIntValue()
        adapter.notifyDataSetChanged()
    }
}

/*
 * Click handler for a reward row: removes that row from the adapter's data, redraws the list, then
 * refreshes the fragment's add-reward button.
 */
package com.briralia.handshop.fragment

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class DeleteRewardClick(
    private val adapter: RewardInfoAdapter,
    private val helper: BaseViewHolder,
    private val fragment: ReleaseTaskFragment
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // The position is read when the click happens, not when the row was bound.
        adapter.data.removeAt(helper.adapterPosition)
        adapter.notifyDataSetChanged()
        fragment.updateEndRewardAddBtn()

    }

}

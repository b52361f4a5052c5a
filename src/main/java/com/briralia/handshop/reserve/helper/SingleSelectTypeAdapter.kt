/*
 * Adapter for single-select dropdown rows: it binds each row with the parent adapter's logic, then
 * shows viewTopLine on every row except the first.
 */
package com.briralia.handshop.reserve.helper

import com.briralia.handshop.R
import com.briralia.handshop.holder.MViewHoder
import com.briralia.handshop.modle.SelectItem
import com.briralia.handshop.view.popwindow.DropdownSpinnerPopup

/**
 * 单选-样式1
 */
class SingleSelectTypeAdapter : DropdownSpinnerPopup.MSingleSelectAdapter(R.layout.item_single_select_type1, null) {
    override fun convert(helper: MViewHoder, item: SelectItem?) {
        super.convert(helper, item)
        helper.setVisible(com.briralia.mcyq.R.id.viewTopLine, helper.adapterPosition != 0)
    }
}

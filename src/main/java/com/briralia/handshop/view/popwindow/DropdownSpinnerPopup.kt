package com.briralia.handshop.view.popwindow

import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.briralia.handshop.R
import com.briralia.handshop.holder.MViewHoder
import com.briralia.handshop.modle.SelectItem
import com.chad.library.adapter.base.BaseQuickAdapter

/** A drop-down single-select list; its rows are drawn by [MSingleSelectAdapter]. */
class DropdownSpinnerPopup {
    /**
     * Rows of [SelectItem]: the row layout holds a TextView `tvSelectName` for the item's name, in the accent
     * colour (and the row in the selected state) when the item is selected.
     */
    open class MSingleSelectAdapter(@LayoutRes layoutResId: Int, data: List<SelectItem>?) :
        BaseQuickAdapter<SelectItem, MViewHoder>(layoutResId, data) {
        override fun convert(helper: MViewHoder, item: SelectItem?) {
            item ?: return
            val selected = item.isSelected()
            helper.itemView.isSelected = selected
            helper.getView<TextView>(R.id.tvSelectName).apply {
                text = item.getTypeName()
                setTextColor(ContextCompat.getColor(context, if (selected) R.color.ui_accent else R.color.ui_text))
            }
        }
    }
}

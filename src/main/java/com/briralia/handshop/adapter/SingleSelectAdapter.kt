package com.briralia.handshop.adapter

import android.view.View
import androidx.annotation.LayoutRes
import com.briralia.handshop.holder.MViewHoder
import com.chad.library.adapter.base.BaseQuickAdapter

/** A list where one item at most is selected: a tap selects the item, then goes to the [setMItemClickListener] listener. */
abstract class SingleSelectAdapter<T>(@LayoutRes layoutResId: Int, data: List<T>? = null) :
    BaseQuickAdapter<T, MViewHoder>(layoutResId, data) {
    private var itemClick: ((BaseQuickAdapter<*, *>, View, Int) -> Unit)? = null

    /** The selected position, -1 for none. */
    var curSelectPosition = -1
        private set

    val currentSelectItem: T? get() = getItem(curSelectPosition)

    init {
        setOnItemClickListener { adapter, view, position ->
            setCurSelectItem(position)
            itemClick?.invoke(adapter, view, position)
        }
    }

    fun setMItemClickListener(listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) {
        itemClick = listener
    }

    fun setCurSelectItem(position: Int) {
        val old = curSelectPosition
        curSelectPosition = position
        if (old in 0 until itemCount) notifyItemChanged(old)
        if (position in 0 until itemCount) notifyItemChanged(position)
    }

    fun isSelected(position: Int) = position == curSelectPosition

    /** New items start with nothing selected. */
    override fun setNewData(data: List<T>?) {
        curSelectPosition = -1
        super.setNewData(data)
    }
}

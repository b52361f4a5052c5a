package com.briralia.handshop.holder

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseViewHolder

/** A row holder whose row may be a data-binding layout. Public with a (View) constructor: adapters make it by reflection. */
open class MViewHoder(view: View) : BaseViewHolder(view) {
    /** The row's binding, bound on first use; null when the row is not a data-binding layout. */
    fun getBinding(): ViewDataBinding? = DataBindingUtil.getBinding(itemView) ?: runCatching { DataBindingUtil.bind<ViewDataBinding>(itemView) }.getOrNull()
}

package com.briralia.handshop.ext

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.briralia.handshop.dialog.SimpleDialog

/** A [SimpleDialog] holding the data-binding [layout]; [init] gets the binding and the dialog before it shows. */
fun <DB : ViewDataBinding> buildSimpleDialog(@LayoutRes layout: Int, ctx: Context, init: (DB, SimpleDialog) -> Unit): SimpleDialog {
    val dialog = SimpleDialog()
    return dialog.setContent(ctx) { c ->
        val binding = DataBindingUtil.inflate<DB>(LayoutInflater.from(c), layout, null, false)
        init(binding, dialog)
        binding.root
    }
}

/*
 * Builds the bottom list sheet from whatever the setters stored, so the setters must be called
 * before show(). Each call to show() creates a new Dialog and new views. The rows are set up only
 * when show() runs, so changing a setter afterwards does not alter a sheet that is already open.
 */
package com.briralia.handshop.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.briralia.handshop.R

/**
 * A bottom list of (label, value) rows and "取消". Tapping a row closes the list and hands the row's view,
 * whose tag is its Pair, to the listener. The row whose value was set by [setSelectValue] is marked.
 */
class ModifyInfoDialogBuilder(private val ctx: Context) {
    private var items: List<Pair<String, Int>> = emptyList()
    private var showMarkPrefix = true
    private var listener: ((View) -> Unit)? = null
    /**
     * While this is null no row is marked, because an Int value never equals null.
     */
    private var selectValue: Int? = null

    /** [showMarkPrefix]: the selected row's label starts with a check mark (besides its colour). */
    fun setListDataSource(list: List<Pair<String, Int>>, showMarkPrefix: Boolean = true) = apply {
        items = list
        this.showMarkPrefix = showMarkPrefix
    }

    fun setListener(listener: (View) -> Unit) = apply { this.listener = listener }

    fun setSelectValue(value: Int) = apply { selectValue = value }

    fun show(): Dialog {
        val dialog = Dialog(ctx, R.style.UiDialog)
        // Sizes are given in dp and turned into pixels with this factor; for example, 50 dp at
        // density 3 gives a 150 px row.
        val dp = ctx.resources.displayMetrics.density
        fun row(label: String, color: Int, click: (View) -> Unit) = TextView(ctx).apply {
            text = label
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(ContextCompat.getColor(ctx, color))
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (50 * dp).toInt())
            setOnClickListener(click)
        }
        val list = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.ui_bg_dialog)
            items.forEach { item ->
                val selected = item.second == selectValue
                addView(row(if (selected && showMarkPrefix) "✓ ${item.first}" else item.first,
                    if (selected) R.color.ui_accent else R.color.ui_text) {
                    // The sheet is dismissed before the listener runs, so the listener sees a
                    // closed sheet and may open another dialog.
                    dialog.dismiss()
                    listener?.invoke(it)
                }.apply { tag = item })
            }
            // An 8 dp band in the line colour separates the items from the cancel row.
            addView(View(ctx).apply {
                setBackgroundResource(R.color.ui_line)
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (8 * dp).toInt())
            })
            // Cancel only dismisses, so the listener is not called.
            addView(row("取消", R.color.ui_text_light) { dialog.dismiss() })
        }
        dialog.setContentView(list)
        // A full width and bottom gravity make the dialog sit as a sheet along the bottom edge.
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        dialog.show()
        return dialog
    }
}

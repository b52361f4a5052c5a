/*
 * Builds a popup menu with one white, centred text row per item inside a rounded box, and a small
 * down-pointing arrow glyph under it in the same colour, so the popup points at whatever it is
 * shown above. Tapping a row dismisses the popup first and then passes the row's index and item to
 * the listener set with setOnItemClick.
 */
package com.briralia.handshop.view.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.briralia.handshop.modle.SortItem
import razerdp.basepopup.BasePopupWindow

/** A menu of [items] in a dark box with an arrow towards its anchor (shown above it); a tap closes it and reports the item. */
class ArrowPopup(context: Context, private val items: List<SortItem>) : BasePopupWindow(context) {
    private var onItemClick: ((Int, Any) -> Unit)? = null

    init {
        // Converts dp to pixels for the corner radius and padding; at density 3, 20dp of side
        // padding becomes 60px.
        val dp = context.resources.displayMetrics.density
        val box = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply { setColor(BOX); cornerRadius = 6 * dp }
            items.forEachIndexed { i, item ->
                addView(TextView(context).apply {
                    text = item.typeName
                    setTextColor(Color.WHITE)
                    textSize = 14f
                    gravity = Gravity.CENTER
                    setPadding((20 * dp).toInt(), (10 * dp).toInt(), (20 * dp).toInt(), (10 * dp).toInt())
                    setOnClickListener {
                        // Dismissal comes before the callback, so the tap still closes the popup
                        // when no listener is set.
                        dismiss()
                        onItemClick?.invoke(i, item)
                    }
                })
            }
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(box)
            // The 0.6 line-spacing multiplier tightens the glyph's line, so the arrow sits close
            // under the box.
            addView(TextView(context).apply { text = "▼"; setTextColor(BOX); textSize = 10f; setLineSpacing(0f, 0.6f) })
        })
    }

    /** Told the position and the item tapped. */
    fun setOnItemClick(l: (Int, Any) -> Unit) {
        onItemClick = l
    }

    private companion object {
        /**
         * One colour shared by the box fill and the arrow glyph keeps the two visually joined.
         */
        const val BOX = 0xE6222222.toInt()
    }
}

/*
 * A rounded text button whose background is rebuilt from stored colour state on each update call.
 * update merges the non-null arguments into the fields, then builds a StateListDrawable with
 * pressed, focused and default shapes. The three shapes share the same fill or gradient and differ
 * only in border colour. Until update is called, the view keeps whatever background it was
 * inflated with.
 */
package com.briralia.handshop.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text button drawn on a rounded background: a solid colour or a left-to-right gradient, with a border
 * whose colour may differ while pressed or focused. Set through [update] (`helper.update`,
 * `MomentButtonHelper.update`).
 */
open class CustomBgButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var bgColor: Int? = null
    private var startColor: Int? = null
    private var endColor: Int? = null
    private var borderWidth = 0
    private var borderColor = Color.TRANSPARENT
    private var borderColorFocus: Int? = null
    private var borderColorPress: Int? = null

    init {
        // Centred by default only when built in code; an inflated view keeps the gravity from its
        // XML.
        if (attrs == null) gravity = Gravity.CENTER
    }

    /** Null arguments keep their current value; a bg colour replaces a gradient and start + end colours replace a bg colour. */
    fun update(
        bgColor: Int? = null,
        textColor: Int? = null,
        borderWidth: Int? = null,
        borderColor: Int? = null,
        startColor: Int? = null,
        endColor: Int? = null,
        borderColorFocus: Int? = null,
        borderColorPress: Int? = null,
    ) {
        if (bgColor != null) {
            this.bgColor = bgColor
            this.startColor = null
            this.endColor = null
        }
        // A gradient needs both end colours; one end alone is ignored and leaves the current fill.
        if (startColor != null && endColor != null) {
            this.startColor = startColor
            this.endColor = endColor
            this.bgColor = null
        }
        textColor?.let { setTextColor(it) }
        borderWidth?.let { this.borderWidth = it }
        borderColor?.let { this.borderColor = it }
        borderColorFocus?.let { this.borderColorFocus = it }
        borderColorPress?.let { this.borderColorPress = it }
        // States are matched in order, so pressed wins over focused; the empty state set is the
        // fallback.
        background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), shape(this@CustomBgButton.borderColorPress ?: this@CustomBgButton.borderColor))
            addState(intArrayOf(android.R.attr.state_focused), shape(this@CustomBgButton.borderColorFocus ?: this@CustomBgButton.borderColor))
            addState(intArrayOf(), shape(this@CustomBgButton.borderColor))
        }
    }

    private fun shape(stroke: Int): Drawable {
        val s = startColor
        val e = endColor
        return (if (s != null && e != null) GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(s, e))
        else GradientDrawable().apply { setColor(bgColor ?: Color.TRANSPARENT) }).apply {
            // A radius far larger than any button height makes both ends fully round, giving a
            // pill shape.
            cornerRadius = 1000f
            // A width of zero draws no border, whatever the border colours are.
            if (borderWidth > 0) setStroke(borderWidth, stroke)
        }
    }
}

/*
 * Draws a progress ring as a grey full circle, then a theme-coloured arc that starts at the top
 * and sweeps clockwise in proportion to progress; each set of progress triggers a redraw.
 */
package com.briralia.handshop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.briralia.handshop.R

/** A ring that fills clockwise with [progress] (0..100). */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var progress: Float = 0f
        set(value) {
            // Out-of-range values are clamped, e.g. 130 draws a full ring and -5 draws none.
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private val box = RectF()

    override fun onDraw(canvas: Canvas) {
        // Inset by half the stroke width so the stroke stays inside the view's bounds.
        val inset = paint.strokeWidth / 2
        box.set(inset, inset, width - inset, height - inset)
        paint.color = ContextCompat.getColor(context, R.color.gray_eeeeee)
        canvas.drawArc(box, 0f, 360f, false, paint)
        paint.color = ContextCompat.getColor(context, R.color.theme_button_color)
        // Starts at -90° (the top) at 3.6° per percent, so 25 sweeps 90°.
        canvas.drawArc(box, -90f, progress * 3.6f, false, paint)
    }
}

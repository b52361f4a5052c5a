/*
 * A Dialog that builds its own content in code. init makes it non-cancelable, places a ProgressBar
 * and a TextView in a rounded translucent box and makes the window background transparent. show
 * and horizontalShow only set the box's orientation and the text before showing.
 */
package com.briralia.handshop.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A small modal "loading" dialog with a spinner and a text, stacked or side by side. */
class LoadingDialog(act: Activity) : Dialog(act) {
    private val box = LinearLayout(act)
    private val text = TextView(act)

    init {
        // Back and outside touches do nothing, so the caller must dismiss the dialog.
        setCancelable(false)
        // 16 dp in pixels: at density 2, pad is 32, the corner radius 16 and the text padding 16.
        val pad = (16 * act.resources.displayMetrics.density).toInt()
        box.gravity = Gravity.CENTER
        box.setPadding(pad, pad, pad, pad)
        // 0xCC000000 is black with alpha 0xCC, and toInt keeps those bits as a negative Int color.
        box.background = GradientDrawable().apply { setColor(0xCC000000.toInt()); cornerRadius = pad / 2f }
        text.setTextColor(Color.WHITE)
        text.setPadding(pad / 2, pad / 2, pad / 2, 0)
        box.addView(ProgressBar(act))
        box.addView(text)
        setContentView(box)
        window?.setBackgroundDrawable(GradientDrawable().apply { setColor(Color.TRANSPARENT) })
    }

    /** Shows the spinner above [msg]. */
    fun show(msg: String?) {
        box.orientation = LinearLayout.VERTICAL
        // A null msg leaves the text view empty next to the spinner.
        text.text = msg
        show()
    }

    /** Shows the spinner beside [msg]. */
    fun horizontalShow(msg: String?) {
        box.orientation = LinearLayout.HORIZONTAL
        text.text = msg
        show()
    }
}

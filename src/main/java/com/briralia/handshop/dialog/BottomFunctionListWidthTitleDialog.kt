/*
 * Builds a bottom sheet in code, with no layout file, each time rxShow's Observable is subscribed.
 * The sheet has an optional title row, one row per item, a divider and a cancel row. A tapped
 * item's index goes to onNext and the dialog closes; any dismissal completes the stream, and
 * disposing the subscription closes a dialog that is still showing. selectedId, set beforehand
 * through the chained setter, picks which row gets the accent color.
 */
package com.briralia.handshop.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.briralia.handshop.modle.KeyValue
import io.reactivex.Observable

/** A bottom list with a title: emits the index of the tapped row; "取消" or Back emits nothing. */
class BottomFunctionListWidthTitleDialog {
    /**
     * Read only when rxShow builds the rows, so it must be set before subscribing.
     */
    private var selectedId: Int? = null

    /** The row whose KeyValue.id is [selectedId] is drawn in red. */
    fun setShowSelectItemRedColor(selectedId: Int): BottomFunctionListWidthTitleDialog = apply { this.selectedId = selectedId }

    /**
     * Nothing is built until subscription, and each subscriber gets its own dialog. The create
     * block makes and shows views, so subscribe on the main thread.
     */
    fun rxShow(title: String, act: FragmentActivity, items: List<KeyValue>): Observable<Int> = Observable.create { emitter ->
        val dialog = Dialog(act, R.style.UiDialog)
        // Converts dp to pixels: at density 3, a 50 dp row is 150 px and the 8 dp divider is 24
        // px.
        val dp = act.resources.displayMetrics.density
        fun row(label: String, color: Int, size: Float) = TextView(act).apply {
            text = label
            textSize = size
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(act, color))
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (50 * dp).toInt())
        }
        dialog.setContentView(LinearLayout(act).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.ui_bg_dialog)
            // An empty title leaves out the title row, so the list starts with the first item.
            if (title.isNotEmpty()) addView(row(title, R.color.ui_text_light, 14f))
            items.forEachIndexed { i, item ->
                addView(row(item.value, if (item.id == selectedId) R.color.ui_accent else R.color.ui_text, 16f).apply {
                    setOnClickListener {
                        // Emits the position in items, not KeyValue.id; for example, tapping the
                        // third row emits 2.
                        emitter.onNext(i)
                        // Dismissing triggers the dismiss listener, so each tap is followed by
                        // onComplete, which gives at most one index per subscription.
                        dialog.dismiss()
                    }
                })
            }
            addView(View(act).apply {
                setBackgroundResource(R.color.ui_line)
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (8 * dp).toInt())
            })
            addView(row("取消", R.color.ui_text_light, 16f).apply { setOnClickListener { dialog.dismiss() } })
        })
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        // Runs for an item tap, the cancel row and Back alike, so the stream always ends when the
        // dialog goes.
        dialog.setOnDismissListener { emitter.onComplete() }
        // On dispose the dialog is closed, and the isShowing check skips a dialog that is already
        // gone.
        emitter.setCancellable { if (dialog.isShowing) dialog.dismiss() }
        dialog.show()
    }
}

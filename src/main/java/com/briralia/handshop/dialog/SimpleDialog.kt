package com.briralia.handshop.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import io.reactivex.Observable

/**
 * A dialog around one content view. The content is built before [show] (by [buildConfirmDialog] or
 * `ext.buildSimpleDialog`), so callers can style [titleView] and [messageView] first.
 * [rxShow] emits the choice once when the dialog closes: true for the ok button, false otherwise.
 */
open class SimpleDialog : DialogFragment() {
    private var content: View? = null
    private var build: ((Context) -> View)? = null
    private var gravity = Gravity.CENTER
    private var dismissListener: (() -> Unit)? = null
    private var onResult: ((Boolean) -> Unit)? = null
    private var confirmed = false

    var titleView: TextView? = null
        private set
    var messageView: TextView? = null
        private set

    /** Sets the content now when a context is at hand, else when the dialog is created. */
    fun setContent(ctx: Context?, build: (Context) -> View): SimpleDialog {
        if (ctx != null) content = build(ctx) else this.build = build
        return this
    }

    fun setGravity(gravity: Int): SimpleDialog = apply { this.gravity = gravity }

    fun setCenterGravity(): SimpleDialog = setGravity(Gravity.CENTER)

    /** false: neither Back nor a touch outside closes it. */
    fun setCanCancel(cancelable: Boolean): SimpleDialog = apply { isCancelable = cancelable }

    fun setDismissListener(listener: () -> Unit): SimpleDialog = apply { dismissListener = listener }

    fun show(act: FragmentActivity?) {
        showOn(act)
    }

    private fun showOn(act: FragmentActivity?): Boolean {
        if (act == null || isAdded || act.isFinishing || act.supportFragmentManager.isStateSaved) return false
        show(act.supportFragmentManager, javaClass.name)
        return true
    }

    /** Shows the dialog; emits true (ok) or false (cancel, Back, outside), then completes. */
    fun rxShow(act: FragmentActivity?): Observable<Boolean> = Observable.create { emitter ->
        onResult = { emitter.onNext(it); emitter.onComplete() }
        confirmed = false
        if (!showOn(act)) {
            onResult = null
            emitter.onComplete()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.UiDialog).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (content == null) build?.let { content = it(requireContext()) }
        return content?.also { (it.parent as? ViewGroup)?.removeView(it) }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val full = gravity and Gravity.VERTICAL_GRAVITY_MASK != Gravity.CENTER_VERTICAL
            setLayout(if (full) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(gravity)
        }
    }

    /** Runs for every way of closing (buttons, Back, outside, [dismiss]). */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
        onResult?.let { onResult = null; it(confirmed) }
    }

    private fun choose(ok: Boolean) {
        confirmed = ok
        dismiss()
    }

    companion object {
        fun buildConfirmDialog(msg: String?, ok: String, cancel: String, activity: Context?): SimpleDialog =
            buildConfirmDialog(null, msg, ok, cancel, activity)

        /** A title (hidden when null), a message, and the cancel and ok buttons. */
        fun buildConfirmDialog(title: String?, msg: String?, ok: String, cancel: String, activity: Context?): SimpleDialog {
            val dialog = SimpleDialog()
            return dialog.setContent(activity) { ctx ->
                LayoutInflater.from(ctx).inflate(R.layout.ui_simple_dialog, null).apply {
                    dialog.titleView = findViewById<TextView>(R.id.tvDialogTitle)!!.apply {
                        text = title
                        visibility = if (title == null) View.GONE else View.VISIBLE
                    }
                    dialog.messageView = findViewById<TextView>(R.id.tvDialogMessage)!!.apply { text = msg }
                    findViewById<TextView>(R.id.btnDialogOk)!!.apply { text = ok; setOnClickListener { dialog.choose(true) } }
                    findViewById<TextView>(R.id.btnDialogCancel)!!.apply { text = cancel; setOnClickListener { dialog.choose(false) } }
                }
            }
        }
    }
}

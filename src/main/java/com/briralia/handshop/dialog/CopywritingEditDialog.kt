/*
 * A bottom dialog inflated from ui_copywriting_dialog. show stores the starting text, the
 * canChange flag and the callback, and onCreateView then fills the EditText and wires four
 * buttons. The random and select buttons appear only when their producers were set beforehand, and
 * selection subscriptions are held in a CompositeDisposable that is cleared on dismiss. onStart
 * and onDismiss report visibility to the optional listener.
 */
package com.briralia.handshop.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.briralia.handshop.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Edits a copywriting text: "换一换" (only when [show]'s canChange) puts the random text in, "选择文案" puts in the
 * text the selection emits, "确定" hands the text to the callback.
 */
class CopywritingEditDialog : DialogFragment() {
    /**
     * These fields live only in memory, not in the fragment's arguments, so an instance the system
     * recreates starts with empty text and no callback.
     */
    private var text = ""
    private var canChange = false
    private var callBack: DialogCallBack? = null
    private var randomTitle: (() -> String)? = null
    private var selectTitle: ((String) -> Observable<String>)? = null
    private var onShow: ((Boolean) -> Unit)? = null
    /**
     * clear() in onDismiss disposes the selection subscriptions but keeps the container usable, so
     * a later showing can add more.
     */
    private val disposables = CompositeDisposable()

    interface DialogCallBack {
        fun callBack(text: String)
    }

    fun setRandomTitle(randomTitle: () -> String) { this.randomTitle = randomTitle }

    /**
     * Must be set before the view is created, because the select button's visibility is decided
     * once in onCreateView.
     */
    fun setSelectTitle(selectTitle: (String) -> Observable<String>) { this.selectTitle = selectTitle }

    /** Told true when the dialog shows and false when it closes. */
    fun setOnShowListener(listener: (Boolean) -> Unit) { onShow = listener }

    fun show(fm: FragmentManager, text: String, canChange: Boolean, cb: DialogCallBack) {
        // Ignored when the dialog is already added or state is saved, which keeps the earlier text
        // and callback.
        if (isAdded || fm.isStateSaved) return
        this.text = text
        this.canChange = canChange
        callBack = cb
        show(fm, javaClass.name)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), R.style.UiDialog)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ui_copywriting_dialog, container, false).apply {
            val et = findViewById<EditText>(R.id.etCopywriting)!!
            et.setText(text)
            findViewById<View>(R.id.btnCopyRandom)!!.apply {
                // Hidden unless both canChange and a producer are present; for example, canChange
                // true without setRandomTitle still hides it.
                visibility = if (canChange && randomTitle != null) View.VISIBLE else View.GONE
                setOnClickListener { randomTitle?.let { et.setText(it()) } }
            }
            findViewById<View>(R.id.btnCopySelect)!!.apply {
                visibility = if (selectTitle != null) View.VISIBLE else View.GONE
                setOnClickListener {
                    // Passes the current text to the producer, and each emission replaces the
                    // field's text. An error ends that subscription and leaves the text as it was.
                    selectTitle?.let { f -> disposables.add(f(et.text.toString()).subscribe({ et.setText(it) }, {})) }
                }
            }
            findViewById<View>(R.id.btnCopyCancel)!!.setOnClickListener { dismiss() }
            findViewById<View>(R.id.btnCopyOk)!!.setOnClickListener {
                // The callback receives the field's text even when it is unchanged or empty.
                callBack?.callBack(et.text.toString())
                dismiss()
            }
        }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        // onStart runs again when the host returns from the background, so the listener can hear
        // true more than once per showing.
        onShow?.invoke(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Disposing pending selections stops a late emission from writing into the closed dialog's
        // view.
        disposables.clear()
        onShow?.invoke(false)
    }
}

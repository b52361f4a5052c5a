/*
 * Base DialogFragment for dialogs drawn with Compose. onCreate calls initView, and onCreateView
 * returns a ComposeView that composes ComposableContent and is disposed with the view tree's
 * lifecycle. onStart makes the window transparent and sizes it from getGravity. A PublishSubject
 * created on each dataShow call carries results: emit forwards to it, and onDismiss completes it
 * and drops it.
 */
package com.briralia.handshop.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.briralia.handshop.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A dialog whose content is [ComposableContent]. A subclass hands results of type [T] to [emit];
 * [dataShow] shows the dialog and passes them on, completing when the dialog closes.
 */
abstract class ComposeDialog<T : Any> : DialogFragment() {
    /**
     * Null when the dialog was shown through show(act) or after dismissal, in which case emit
     * drops its values.
     */
    private var results: PublishSubject<T>? = null

    /** Whether Back and a touch outside close the dialog. */
    var cancelable: Boolean
        @JvmName("getCancelableFlag") get() = isCancelable
        /**
         * The renamed setter keeps the JVM signature from clashing with
         * DialogFragment.setCancelable(boolean).
         */
        @JvmName("setCancelableFlag") set(value) { isCancelable = value }

    /** Runs once, before the content is composed (arguments are set by then). */
    open fun initView() {}

    @Composable
    abstract fun ComposableContent()

    open fun getGravity(): Int = Gravity.CENTER

    fun show(act: FragmentActivity) {
        // Returns silently if the fragment is already added, the activity is finishing, or state
        // is saved, where committing the fragment transaction would throw.
        if (isAdded || act.isFinishing || act.supportFragmentManager.isStateSaved) return
        show(act.supportFragmentManager, javaClass.name)
    }

    /**
     * A PublishSubject delivers only to current subscribers, so values emitted before the caller
     * subscribes are lost.
     */
    fun dataShow(fm: FragmentManager): Observable<T> = PublishSubject.create<T>().also {
        results = it
        show(fm, javaClass.name)
    }

    protected fun emit(value: T) {
        results?.onNext(value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), R.style.UiDialog)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the ComposeView's view tree lifecycle owner
            // being destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { ComposableContent() }
        }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Transparent so the window's own background does not show around the composed
            // content.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Gravity.BOTTOM masks to BOTTOM, which is not CENTER_VERTICAL, so full is true and
            // the width is MATCH_PARENT. Gravity.CENTER masks to CENTER_VERTICAL, so the width
            // wraps. A gravity with no vertical bits masks to 0 and also counts as full.
            val full = getGravity() and Gravity.VERTICAL_GRAVITY_MASK != Gravity.CENTER_VERTICAL
            setLayout(if (full) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(getGravity())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the field before onComplete means a second dismiss completes nothing and later
        // emit calls go nowhere.
        results?.let { results = null; it.onComplete() }
    }
}

/*
 * Inflates the subclass's data-binding layout as the fragment's view and ties the binding to the
 * view's lifecycle, then calls initView once the view exists.
 */
package com.briralia.fdtx.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/** A fragment whose view is the data-binding layout [layoutId]; [initView] runs once the view exists. */
abstract class BaseDBFragment<DB : ViewDataBinding> : Fragment() {
    lateinit var binding: DB

    abstract fun layoutId(): Int

    open fun initView() {}

    /**
     * The binding property already has a JVM getter named getBinding, so this function is renamed
     * for the JVM; Java code calls it as bindingOf().
     */
    @JvmName("bindingOf")
    fun getBinding(): DB = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // Uses the view's lifecycle, not the fragment's, so LiveData in the layout stops being
        // observed when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}

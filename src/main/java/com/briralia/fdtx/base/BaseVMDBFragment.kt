package com.briralia.fdtx.base

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.utils.viewModel
import java.lang.reflect.ParameterizedType

/**
 * A data-binding fragment with its own ViewModel of the class given as VM. Results and Back go to the host
 * activity: BasicAct asks [interceptBackPressed] before it goes back.
 */
abstract class BaseVMDBFragment<VM : ViewModel, DB : ViewDataBinding> : BaseDBFragment<DB>(), BasicAct.BackInterceptor {
    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = viewModel(vmClass(), this)
    }

    /** true keeps Back for the fragment; the default lets the host go back. */
    override fun interceptBackPressed(): Boolean = false

    fun setResult(resultCode: Int, data: Intent? = null) = requireActivity().setResult(resultCode, data)

    fun finish() = requireActivity().finish()

    @Suppress("UNCHECKED_CAST")
    private fun vmClass(): Class<VM> {
        var c: Class<*> = javaClass
        while (c.superclass != BaseVMDBFragment::class.java) c = c.superclass
        return (c.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
    }
}

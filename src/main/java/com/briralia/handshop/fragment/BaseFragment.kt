package com.briralia.handshop.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.mvp.IPresenter

/**
 * A fragment showing the layout [layoutId] as [content], with ButterKnife bindings and an optional MVP presenter
 * ([getPresenter], kept as [mPresenter]). [initView] runs once the view exists.
 */
abstract class BaseFragment<P : IPresenter<*>> : Fragment() {
    lateinit var content: View
    lateinit var mPresenter: P
    private var unbinder: Unbinder? = null

    abstract fun layoutId(): Int

    open fun initView() {}

    /** The presenter of this screen, or null when it has none. */
    open fun getPresenter(): IPresenter<*>? = null

    /** A title for the host's title bar, or null to keep the one it was started with. */
    open fun setActivityTitle(): String? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getPresenter()?.let {
            mPresenter = it as P
            (it as IPresenter<Any>).attachView(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        content = inflater.inflate(layoutId(), container, false)
        unbinder = ButterKnife.bind(this, content)
        return content
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActivityTitle()?.let { (activity as? BasicAct)?.setBarTitle(it) }
        initView()
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (::mPresenter.isInitialized) mPresenter.detachView()
        super.onDestroy()
    }

    /** The title this screen was started with, or [default] when it was started without one. */
    fun getFragmentTitle(default: String): String =
        arguments?.getString(BasicAct.EXTRA_TITLE)?.takeIf { it.isNotEmpty() } ?: default

    fun setResult(resultCode: Int, data: Intent? = null) = requireActivity().setResult(resultCode, data)

    fun close() {
        (activity as? BasicAct)?.close() ?: activity?.finish()
    }
}

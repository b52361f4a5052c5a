package com.briralia.handshop.fragment

import com.briralia.handshop.mvp.IPresenter

/** A [BaseFragment] without a presenter. */
abstract class NoPresenterFragment : BaseFragment<IPresenter<*>>()

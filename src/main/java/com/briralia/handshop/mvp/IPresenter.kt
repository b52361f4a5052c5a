package com.briralia.handshop.mvp

/** The presenter of an MVP screen; BaseFragment attaches its view on create and detaches it on destroy. */
interface IPresenter<V> {
    fun attachView(view: V) {}

    fun detachView() {}
}

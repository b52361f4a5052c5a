// Stand-in for RxLife (com.rxjava.rxlife), which no registry here serves: binds an Observable chain to a
// lifecycle or a Scope and disposes it when that ends, without sending a terminal event downstream.
package com.rxjava.rxlife

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** Something that ends, such as a ViewModel: it is told of each subscription and disposes them at its end. */
interface Scope {
    fun onScopeStart(d: Disposable)
    fun onScopeEnd()
}

fun <T> Observable<T>.life(scope: Scope): Observable<T> = doOnSubscribe { scope.onScopeStart(it) }

fun <T> Observable<T>.life(owner: LifecycleOwner): Observable<T> = doOnSubscribe { d -> disposeOnDestroy(owner.lifecycle, d) }

fun <T> Observable<T>.lifeOnMain(scope: Scope): Observable<T> = observeOn(AndroidSchedulers.mainThread()).life(scope)

fun <T> Observable<T>.lifeOnMain(owner: LifecycleOwner): Observable<T> = observeOn(AndroidSchedulers.mainThread()).life(owner)

private fun disposeOnDestroy(lifecycle: Lifecycle, d: Disposable) {
    val bind = {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) d.dispose()
        else lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    d.dispose()
                }
            }
        })
    }
    if (Looper.myLooper() == Looper.getMainLooper()) bind() else Handler(Looper.getMainLooper()).post(bind)
}

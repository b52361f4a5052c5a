package com.briralia.handshop.utils

import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.briralia.handshop.Exception.AppException
import com.briralia.handshop.http.Data
import com.rxjava.rxlife.Scope
import com.rxjava.rxlife.life
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Runs on io, delivers on main; a reply that is not a success becomes an [AppException] error. */
fun <T> Observable<Data<T>>.composeData(): Observable<Data<T>> =
    subscribeOn(Schedulers.io())
        .flatMap { if (it.isSuccess) Observable.just(it) else Observable.error(AppException(it.code, it.msg)) }
        .observeOn(AndroidSchedulers.mainThread())

/** Runs on io, delivers on main. */
fun <T> Observable<T>.composeNor(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** [composeData], then the reply's data. */
fun <T> Observable<Data<T>>.request(): Observable<T> = composeData().map { it.data }

/** [composeData], disposed when [scope] (a BaseVM) ends. */
fun <T> Observable<Data<T>>.lifecycleRequest(scope: Scope): Observable<Data<T>> = composeData().life(scope)

/** [composeData], disposed when [lifecycle] is destroyed. */
fun <T> Observable<Data<T>>.lifecycleRequest(lifecycle: Lifecycle): Observable<Data<T>> =
    composeData().lifecycle(lifecycle)

/** Delivers on main, disposed when [lifecycle] is destroyed. */
fun <T> Observable<T>.lifecycleNor(lifecycle: Lifecycle): Observable<T> =
    observeOn(AndroidSchedulers.mainThread()).lifecycle(lifecycle)

/** Disposed when [lifecycle] is destroyed; no scheduler change. */
fun <T> Observable<T>.lifecycle(lifecycle: Lifecycle): Observable<T> {
    val owned = lifecycle
    return life(object : LifecycleOwner { override val lifecycle get() = owned })
}

fun <T> Observable<T>.lifecycle(owner: LifecycleOwner): Observable<T> = lifecycle(owner.lifecycle)

/** The lifecycle of the screen this view is in. */
fun View.getLifecycle(): Lifecycle {
    findViewTreeLifecycleOwner()?.let { return it.lifecycle }
    var c = context
    while (c !is LifecycleOwner && c is ContextWrapper) c = c.baseContext
    return (c as LifecycleOwner).lifecycle
}

fun <T> getLiveData(v: T): MutableLiveData<T> = MutableLiveData(v)

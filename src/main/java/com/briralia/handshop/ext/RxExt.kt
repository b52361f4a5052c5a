/*
 * Small RxJava helpers: subscribing with a BaseObserver, choosing the thread that later operators
 * and the subscriber run on, wrapping a message in AppException, and wrapping one value in an
 * Observable.
 */
package com.briralia.handshop.ext

import com.briralia.handshop.Exception.AppException
import com.briralia.handshop.http.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> Observable<T>.baseSub(o: BaseObserver<T>) = subscribe(o)

/**
 * observeOn moves only the downstream steps to the io pool; the thread the source itself runs on
 * is chosen by subscribeOn.
 */
fun <T> Observable<T>.observerIO(): Observable<T> = observeOn(Schedulers.io())

fun <T> Observable<T>.observerMain(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

fun String.toException(): AppException = AppException(this)

/** `getOb(t)`, `t.getOb()` and `t.ob` all give `Observable.just(t)` (three JVM names, one per form). */
@JvmName("obOf")
fun <T> getOb(t: T): Observable<T> = Observable.just(t)

@JvmName("toOb")
fun <T> T.getOb(): Observable<T> = Observable.just(this)

val <T> T.ob: Observable<T> get() = Observable.just(this)

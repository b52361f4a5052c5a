package com.briralia.handshop.ext

import com.briralia.handshop.http.BaseObserver
import io.reactivex.Observable

/** Top-level form of `ob.baseSub(o)` (its own file: both compile to one JVM method). */
fun <T> baseSub(ob: Observable<T>, o: BaseObserver<T>) = ob.subscribe(o)

package com.briralia.handshop.utils

import androidx.lifecycle.Lifecycle
import com.briralia.handshop.http.Data
import io.reactivex.Observable

/** Top-level form of `ob.lifecycleRequest(lifecycle)` (its own file: both compile to one JVM method). */
fun <T> lifecycleRequest(ob: Observable<Data<T>>, lifecycle: Lifecycle): Observable<Data<T>> = ob.lifecycleRequest(lifecycle)

/*
 * Polls a task source once a second until it emits a value that isTrue accepts. The subscriber
 * ignores both values and errors, so any handling of results has to happen inside the source.
 */
package com.briralia.handshop.fragment

import androidx.lifecycle.LifecycleOwner
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.utils.lifecycleNor
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/** Polls a backend task: re-subscribes [source] until it emits a "stop" value, fails, or the owner is destroyed. */
class GetTaskResultHelper {
    fun autoGetTaskResult(source: Observable<Int>, owner: LifecycleOwner) {
        // repeatWhen subscribes again one second after each completion. takeUntil completes the
        // chain after the first true value, which is still delivered. An error ends the polling
        // silently.
        source.subscribeOn(Schedulers.io())
            .repeatWhen { done -> done.delay(INTERVAL_MILLIS, TimeUnit.MILLISECONDS) }
            .takeUntil { it.isTrue() }
            .lifecycleNor(owner.lifecycle)
            .subscribe({}, {})
    }

    companion object {
        const val INTERVAL_MILLIS = 1000L
        const val TIMEOUT_MILLIS = 120_000L

        /**
         * autoGetTaskResult does not use this; it is true once more than 120,000 ms have passed
         * since startMillis.
         */
        @JvmStatic
        fun isOverTime(startMillis: Long): Boolean = System.currentTimeMillis() - startMillis > TIMEOUT_MILLIS
    }
}

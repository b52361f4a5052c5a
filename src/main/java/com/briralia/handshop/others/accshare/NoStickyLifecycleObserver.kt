package com.briralia.handshop.others.accshare

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Passes on only the events that happen after it is added: the ones addObserver replays at once (up to
 * the current state) are dropped. [onEvent] gets this observer, so it can remove itself.
 */
class NoStickyLifecycleObserver(private val onEvent: (source: LifecycleObserver, event: Lifecycle.Event) -> Unit) :
    LifecycleEventObserver {
    private var armed = false

    // addObserver replays synchronously, in the message that creates this observer; later events come after.
    init {
        Handler(Looper.getMainLooper()).post { armed = true }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (armed) onEvent(this, event)
    }
}

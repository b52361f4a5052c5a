/*
 * Bridges lifecycle events into Compose: an observer is added to the current owner on entering
 * composition and removed on leaving it.
 */
package com.briralia.handshop.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Calls [onEvent] for each lifecycle event of the owner this composition runs in, while composed. */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Always calls the newest onEvent without re-adding the observer.
    val current = rememberUpdatedState(onEvent)
    val owner = LocalLifecycleOwner.current
    // Keyed on owner: a new owner removes the old observer and adds one to the new lifecycle.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { source, event -> current.value(source, event) }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}

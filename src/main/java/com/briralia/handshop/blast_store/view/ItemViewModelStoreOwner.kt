/*
 * Serves whichever ViewModelStore the mutable state holds at the time, so changing the state
 * switches the store used by later lookups.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ItemViewModelStoreOwner(val store: MutableState<ViewModelStore>) :
    ViewModelStoreOwner {
    override val viewModelStore: ViewModelStore
        get() = store.value
}

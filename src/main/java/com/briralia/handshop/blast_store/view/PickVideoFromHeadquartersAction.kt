/*
 * Closes the menu first, then starts picking a video from headquarters through the supplied
 * callback.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.runtime.MutableState

private class PickVideoFromHeadquartersAction(
    private val expanded: MutableState<Boolean>,
    private val addVideoFromHeadquarters: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        expanded.value = false
        addVideoFromHeadquarters()
    }
}

/*
 * Closes a menu by setting the shared expanded state to false when invoked.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.runtime.MutableState

private class CloseMenuAction(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        expanded.value = false
    }
}

package com.briralia.handshop.blast_store.view

// Lets a plain callback be passed where a suspend function is expected.
private class SuspendingCallback(
    private val receiver: () -> Unit,
) : suspend () -> Unit {

    /**
     * Calls the callback directly on the caller's coroutine and never actually suspends.
     */
    override suspend fun invoke() {
        receiver()
    }
}

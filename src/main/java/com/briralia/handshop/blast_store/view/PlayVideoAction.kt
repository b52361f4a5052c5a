/*
 * Binds a grid position to the play callback as a click action.
 */
package com.briralia.handshop.blast_store.view

internal class PlayVideoAction(private val onPlayVideo: (Int) -> Unit, private val position: Int) :
    () -> Unit {
    override fun invoke() {
        onPlayVideo(position)
    }
}

/*
 * Pauses the player if it is playing, otherwise resumes it; a null player is left untouched.
 */
package com.briralia.handshop.blast_store.view.video_preview

import com.briralia.handshop.view.live.LifecycleTXVodPlayer

class TogglePlayback(
    private val player: LifecycleTXVodPlayer?
) : () -> Unit {
    override fun invoke() {
        if (player?.isPlaying == true) {
            player.pause()
        } else {
            player?.resume()
        }
    }
}

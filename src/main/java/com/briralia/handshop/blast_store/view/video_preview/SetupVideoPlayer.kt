/*
 * Binds a player to a video view as a function object: it attaches the view, turns on looping,
 * sets a render mode, starts playback, then passes the player to the caller's setup callback.
 */
package com.briralia.handshop.blast_store.view.video_preview

import com.tencent.rtmp.ui.TXCloudVideoView
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.utils.judge
import com.briralia.handshop.view.live.LifecycleTXVodPlayer

class SetupVideoPlayer(
    private val player: LifecycleTXVodPlayer?,
    private val data: VideoData?,
    private val onPlayerSetting: (LifecycleTXVodPlayer) -> Unit
) : (TXCloudVideoView) -> Unit {
    override fun invoke(view: TXCloudVideoView) {
        // With a null player, every player step is skipped.
        player?.setPlayerView(view)
        player?.setLoop(true)
        player?.setRenderMode(1)
        // Falls back to the main video when there is no cover video
        val toPlay = data?.coverVideo.run {
            judge(this.isNullOrEmpty(), data?.videoUrl, this)
        } ?: ""
        player?.toPlay(toPlay)
        player?.let { onPlayerSetting.invoke(it) }
    }
}

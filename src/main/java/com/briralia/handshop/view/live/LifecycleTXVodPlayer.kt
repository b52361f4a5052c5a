package com.briralia.handshop.view.live

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * A video-on-demand player on a [TXCloudVideoView] that follows [lifecycle]: it pauses with the screen,
 * resumes with it if it was playing, and stops and lets go of its view when the screen is destroyed.
 * The Tencent player is native, so this one keeps the play state only (see stubs/ TXCloudVideoView).
 */
class LifecycleTXVodPlayer(private val lifecycle: Lifecycle) : LifecycleEventObserver {
    private var playerView: TXCloudVideoView? = null
    private var loop = false
    private var renderMode = 0
    private var url: String? = null
    private var resumeOnStart = false

    var isPlaying = false
        private set

    init {
        lifecycle.addObserver(this)
    }

    fun setPlayerView(view: TXCloudVideoView) {
        playerView = view
    }

    fun setLoop(loop: Boolean) {
        this.loop = loop
    }

    /** 0 fills the view, 1 fits the video inside it (the Tencent player's render modes). */
    fun setRenderMode(mode: Int) {
        renderMode = mode
    }

    /** Plays [url] from its start; an empty url plays nothing. */
    fun toPlay(url: String) {
        this.url = url
        isPlaying = url.isNotEmpty() && lifecycle.currentState != Lifecycle.State.DESTROYED
    }

    fun pause() {
        isPlaying = false
    }

    fun resume() {
        isPlaying = !url.isNullOrEmpty() && lifecycle.currentState != Lifecycle.State.DESTROYED
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                resumeOnStart = isPlaying
                pause()
            }
            Lifecycle.Event.ON_RESUME -> if (resumeOnStart) resume()
            Lifecycle.Event.ON_DESTROY -> {
                isPlaying = false
                url = null
                playerView = null
                lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }
}

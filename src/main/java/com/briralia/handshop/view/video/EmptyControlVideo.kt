package com.briralia.handshop.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.briralia.handshop.helper.CustomPlayManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * A video player without controls: a tap on the caller's overlay calls [clickStart]. The cover shows until
 * playback starts. Reports play, pause, stop and completion to its [CustomPlayManager.PlayStateCallback].
 */
class EmptyControlVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {
    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var loopingByComp = false
    private var playStateListener: CustomPlayManager.PlayStateCallback? = null

    /** Whether the sound is off (the caller plays its own music alongside). */
    var isNeedMute = false
        private set

    init {
        addView(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /** Loops by restarting after each reported completion, so the state callbacks see every round. */
    fun setLoopingByComp(looping: Boolean) {
        loopingByComp = looping
    }

    fun setNeedMute(mute: Boolean) {
        isNeedMute = mute
    }

    fun setPlayStateListener(listener: CustomPlayManager.PlayStateCallback?) {
        playStateListener = listener
    }

    fun loadCoverImage(url: String?, @DrawableRes def: Int) {
        Glide.with(context.applicationContext).load(url).placeholder(def).error(def).into(cover)
    }

    /** Play/pause toggle; starts the source again when it is stopped, finished or failed. */
    fun clickStart() {
        when (mCurrentState) {
            CURRENT_STATE_PLAYING, CURRENT_STATE_PREPAREING -> onVideoPause()
            CURRENT_STATE_PAUSE -> onVideoResume()
            else -> startPlayLogic()
        }
    }

    override fun setStateAndUi(state: Int) {
        val previous = mCurrentState
        super.setStateAndUi(state)
        cover.visibility = if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE) GONE else VISIBLE
        val listener = playStateListener
        when (state) {
            CURRENT_STATE_PLAYING -> listener?.onStart(previous == CURRENT_STATE_PAUSE)
            CURRENT_STATE_PAUSE -> listener?.onStop(true)
            CURRENT_STATE_NORMAL -> if (previous == CURRENT_STATE_PLAYING || previous == CURRENT_STATE_PAUSE) listener?.onStop(false)
            CURRENT_STATE_AUTO_COMPLETE -> {
                listener?.onCompletion()
                if (loopingByComp) mHandler.post { seekTo(0); startPlayLogic() }
            }
        }
    }
}

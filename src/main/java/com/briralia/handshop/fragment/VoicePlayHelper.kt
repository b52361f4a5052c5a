/*
 * Plays one audio source at a time through a single MediaPlayer that is created lazily and shared
 * via the synchronized getInstance. startPlay resets the player, loads the source, prepares it
 * synchronously and starts it, reporting 1 when prepared and 2 when finished. playUri records the
 * current source so isPlaying(uri) can match it. destroy releases the player, so the next
 * startPlay builds a new one.
 */
package com.briralia.handshop.fragment

import android.media.MediaPlayer

class VoicePlayHelper {
    var mMediaPlayer: MediaPlayer? = null
    var playUri: String? = null

    fun isPlaying(uri: String): Boolean {
        return isPlaying() && uri == playUri
    }

    fun isPlaying(): Boolean {
        mMediaPlayer?.run {
            return isPlaying
        }
        return false
    }

    fun startPlay(source: String, playFun: (Int) -> Unit = {}) {
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer()
        }
        mMediaPlayer?.run {
            setOnPreparedListener { playFun.invoke(1) }//1 表示开收
            playUri = source
            setOnCompletionListener {
                playFun.invoke(2)//2 表示播放完成
            }
            // reset comes before setDataSource so the same player can switch sources, and prepare
            // blocks until ready, firing the prepared callback before start.
            reset()
            setDataSource(playUri)
            prepare()
            start()
        }

    }

    fun stopPlay() {
        playUri = null
        mMediaPlayer?.run {
            stop()
        }
    }

    fun destroy() {
        mMediaPlayer?.run {
            stop()
            release()
            mMediaPlayer = null
        }
    }

    companion object {

        private var mInstance: VoicePlayHelper? = null

        @Synchronized
        fun getInstance(): VoicePlayHelper {
            if (mInstance == null) {
                mInstance = VoicePlayHelper()
            }
            return mInstance!!
        }
    }

}

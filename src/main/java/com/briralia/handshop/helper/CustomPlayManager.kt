package com.briralia.handshop.helper

/** Play-state events of the app's video player (`view.video.EmptyControlVideo`). */
class CustomPlayManager {
    interface PlayStateCallback {
        /** [resume]: playback continues after a pause rather than starting anew. */
        fun onStart(resume: Boolean)

        /** [pause]: a pause rather than a stop or release. */
        fun onStop(pause: Boolean)

        fun onCompletion()
    }
}

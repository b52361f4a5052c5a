package com.briralia.handshop.utils

object TimeUtil {
    /** A duration in seconds as "mm:ss" (minutes keep counting past 59, e.g. 3725 -> "62:05"). */
    @JvmStatic
    fun getVideoTime(sec: Long): String {
        val s = sec.coerceAtLeast(0)
        return "%02d:%02d".format(s / 60, s % 60)
    }

    /** Epoch milliseconds in [pattern]; "" when there is no time. */
    @JvmStatic
    fun formatTime(pattern: String, time: Long?): String = time?.timeFormat(pattern) ?: ""
}

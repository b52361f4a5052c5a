package com.briralia.handshop.douyin_followed.ui

/** Events the module home sends to its pages. */
sealed class UIEvent {
    /** Reload what the page shows. */
    object Refresh : UIEvent()
}

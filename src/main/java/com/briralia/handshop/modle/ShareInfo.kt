package com.briralia.handshop.modle

/** A picture or video to share: its URL, and the local files once it has been downloaded. */
class MediaItem(val type: Type, var path: String? = null) : JsonObject {
    enum class Type { IMAGE, VIDEO }

    /** The downloaded file ("" until then). */
    var localPath: String = ""

    /** The downloaded picture (for a video, its cover); "" until then. */
    var imgLocalPath: String = ""

    companion object {
        @JvmStatic
        fun fromNetworkPath(type: Type, path: String?): MediaItem = MediaItem(type, path)
    }
}

/**
 * What is being shared: one current instance that the share screens fill and the share platforms
 * read. Open so that a share helper can hand out a subclass with its own options.
 */
open class ShareInfo {
    var id: Long = 0
    var orgId: Long = 0
    var desc: String? = null

    /** The text sent with the share (the description, with a short link when one was made). */
    var descShortUrl: String = ""
        get() = field.ifEmpty { desc ?: "" }

    var isVideoShare: Boolean = false
    var videoMedia: MediaItem = MediaItem(MediaItem.Type.VIDEO)
    var imgMedia: List<MediaItem> = emptyList()

    companion object {
        private var current = ShareInfo()

        @JvmStatic
        fun getInstance(): ShareInfo = current

        /** Makes [info] the current share. */
        @JvmStatic
        fun setInstance(info: ShareInfo) {
            current = info
        }
    }
}

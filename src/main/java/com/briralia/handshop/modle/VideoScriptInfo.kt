package com.briralia.handshop.modle

import android.os.Parcel
import android.os.Parcelable

/**
 * A creative script: the template video, its title and title styles, and the narration (text,
 * audio, speed, voice, subtitles with times). Flags are 1 = no, 2 = yes.
 */
class VideoScriptInfo() : JsonObject, Parcelable {
    var id: Long? = null
    var videoUrl: String? = null
    var coverUrl: String? = null
    var videoTitle: String? = null

    /** The title stickers' styles as the server stores them (a JSON array). */
    var titleStyle: String? = null
    var asideText: String? = null
    var showAside: Int = 1
    var asideRate: Float = 1f
    var asideUrl: String? = null

    /** Narration length in seconds. */
    var asideDuration: Int? = null
    var asideSpeakerId: Long? = null
    var asideTextObject: ArrayList<AsideTextInfo>? = null

    private constructor(p: Parcel) : this() {
        id = p.readValue(null) as Long?
        videoUrl = p.readString(); coverUrl = p.readString(); videoTitle = p.readString(); titleStyle = p.readString()
        asideText = p.readString(); showAside = p.readInt(); asideRate = p.readFloat(); asideUrl = p.readString()
        asideDuration = p.readValue(null) as Int?
        asideSpeakerId = p.readValue(null) as Long?
        asideTextObject = p.createTypedArrayList(AsideTextInfo.CREATOR)
    }

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeValue(id)
        p.writeString(videoUrl); p.writeString(coverUrl); p.writeString(videoTitle); p.writeString(titleStyle)
        p.writeString(asideText); p.writeInt(showAside); p.writeFloat(asideRate); p.writeString(asideUrl)
        p.writeValue(asideDuration)
        p.writeValue(asideSpeakerId)
        p.writeTypedList(asideTextObject)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VideoScriptInfo> {
        override fun createFromParcel(p: Parcel) = VideoScriptInfo(p)
        override fun newArray(size: Int) = arrayOfNulls<VideoScriptInfo>(size)
    }
}

/** One subtitle line: its start in the narration (ms) and the text. */
class AsideTextInfo(var startTime: Long = 0, var text: String? = null) : JsonObject, Parcelable {
    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeLong(startTime)
        p.writeString(text)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AsideTextInfo> {
        override fun createFromParcel(p: Parcel) = AsideTextInfo(p.readLong(), p.readString())
        override fun newArray(size: Int) = arrayOfNulls<AsideTextInfo>(size)
    }
}

/** A speech-to-text task: [status] 2 done, 3 failed, other = still running. */
class AsideTaskResultInfo : JsonObject {
    var status: Int = 0
    var asideText: String? = null
    var asideTextObject: ArrayList<AsideTextInfo>? = null
}

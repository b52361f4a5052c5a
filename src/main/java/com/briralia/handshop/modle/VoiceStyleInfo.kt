package com.briralia.handshop.modle

import com.fasterxml.jackson.annotation.JsonIgnore

/** A narration voice: its id, a sample to play, and what the list shows. */
class VoiceStyleInfo : JsonObject, SelectItem {
    var id: Long? = null
    var name: String = ""
    var avatar: String? = null
    var voiceUrl: String = ""

    @JsonIgnore
    private var checked = false

    override fun setSelect(select: Boolean) {
        checked = select
    }

    @JsonIgnore
    override fun isSelected() = checked

    @JsonIgnore
    override fun getItemType() = 0

    @JsonIgnore
    override fun getTypeName() = name

    @JsonIgnore
    override fun isEnable() = true
}

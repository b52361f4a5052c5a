package com.briralia.handshop.fragment

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.briralia.handshop.R
import com.briralia.handshop.adapter.SingleSelectAdapter
import com.briralia.handshop.holder.MViewHoder
import com.briralia.handshop.modle.VoiceStyleInfo
import com.briralia.handshop.utils.ImageProxy

/** The voice styles of the AI narration: avatar and name, the chosen one in red, "试听中" while its sample plays. */
internal class VoiceStyleAdapter : SingleSelectAdapter<VoiceStyleInfo>(R.layout.item_voice_style) {
    override fun convert(helper: MViewHoder, item: VoiceStyleInfo) {
        val playing = VoicePlayHelper.getInstance().isPlaying(item.voiceUrl)
        ImageProxy.load(item.avatar, helper.getView(R.id.ivVoiceAvatar), R.drawable.ic_default_color)
        helper.getView<TextView>(R.id.tvVoiceName).run {
            text = if (playing) "${item.name}(试听中)" else item.name
            setTextColor(ContextCompat.getColor(context, if (isSelected(helper.adapterPosition)) R.color.red_f0142d else R.color.black_222222))
        }
    }
}

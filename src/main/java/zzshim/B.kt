package com.briralia.handshop.douyin_followed.ui.view
import android.content.Context
import android.widget.FrameLayout
import com.briralia.handshop.modle.VideoScriptInfo
class TitleConfig(var content: String? = null) { companion object { fun ofTitleStyleInfo(info: VideoScriptInfo): List<TitleConfig> = emptyList() } }
class TextStickerContainer(ctx: Context) : FrameLayout(ctx) { fun initByConfig(l: List<TitleConfig>?) {}; fun setOnlyRead(b: Boolean) {} }

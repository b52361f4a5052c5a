/*
 * Creates a TextStickerContainer for a given context, configures it from info through
 * TitleConfig.ofTitleStyleInfo and calls setOnlyRead(true). TextStickerUpdate repeats the same two
 * calls on an existing container.
 */
package com.briralia.handshop.blast_store.view.creative_manage

import android.content.Context
import com.briralia.handshop.douyin_followed.ui.view.TextStickerContainer
import com.briralia.handshop.douyin_followed.ui.view.TitleConfig
import com.briralia.handshop.modle.VideoScriptInfo

internal class TextStickerContainerFactory(private val info: VideoScriptInfo) : (Context) -> TextStickerContainer {
    override fun invoke(context: Context): TextStickerContainer {
        return TextStickerContainer(context).apply {
          this.initByConfig(TitleConfig.ofTitleStyleInfo(info))
          this.setOnlyRead(true)
        }
    }
}

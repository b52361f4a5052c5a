/*
 * Reapplies info to an existing TextStickerContainer with the same initByConfig and
 * setOnlyRead(true) calls as TextStickerContainerFactory, so a reused container ends up configured
 * like a newly created one.
 */
package com.briralia.handshop.blast_store.view.creative_manage

import com.briralia.handshop.douyin_followed.ui.view.TextStickerContainer
import com.briralia.handshop.douyin_followed.ui.view.TitleConfig
import com.briralia.handshop.modle.VideoScriptInfo

internal class TextStickerUpdate(private val info: VideoScriptInfo) : (TextStickerContainer) -> Unit {
    override fun invoke(container: TextStickerContainer) {
        container.initByConfig(TitleConfig.ofTitleStyleInfo(info))
        container.setOnlyRead(true)
    }
}

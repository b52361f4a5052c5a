package com.briralia.handshop.douyin_followed.ui.view

import com.briralia.handshop.douyin_followed.entity.VideoTitleDecoration
import com.briralia.handshop.modle.VideoScriptInfo
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.Serializable
import java.util.UUID

/**
 * One title sticker: its text, style and, once placed, its position (x, y: left and top in the
 * container, in px), rendered size and scale. [tag] names its view in [TextStickerContainer].
 */
data class TitleConfig(
    var content: String? = null,
    var size: Int? = null,
    var color: String? = null,
    var align: Int? = null,
    var fontFace: String? = null,
    var x: Float? = null,
    var y: Float? = null,
    var width: Float? = null,
    var height: Float? = null,
    var scale: Float? = null,
    var style: Int? = null,
    var bgColor: String? = null,
    val tag: String = UUID.randomUUID().toString(),
) : Serializable {
    companion object {
        private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

        /** The title stickers of a script: its stored title styles, else one sticker with its title. */
        fun ofTitleStyleInfo(info: VideoScriptInfo): List<TitleConfig> {
            val styles = try {
                info.titleStyle?.takeIf { it.isNotBlank() }?.let { mapper.readValue(it, Array<VideoTitleDecoration>::class.java).toList() }
            } catch (e: Exception) {
                null
            }
            if (styles.isNullOrEmpty()) return listOfNotNull(info.videoTitle?.takeIf { it.isNotEmpty() }?.let { TitleConfig(content = it) })
            return styles.map {
                TitleConfig(
                    content = it.title ?: info.videoTitle, size = it.fontSize, color = it.fontColor, align = it.alignment,
                    fontFace = it.fontName, x = it.left, y = it.top, width = it.width, height = it.height, scale = it.scale,
                    style = it.style, bgColor = it.backgroundColor,
                )
            }
        }
    }
}

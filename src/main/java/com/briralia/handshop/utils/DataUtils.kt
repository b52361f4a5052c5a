package com.briralia.handshop.utils

import com.briralia.handshop.Constants
import java.io.File

object DataUtil {
    @JvmStatic
    fun listIsNull(list: Collection<*>?): Boolean = list.isNullOrEmpty()
}

/** Title fonts: the catalog of downloadable fonts and the ones already installed on the device. */
object DataUtils {
    /** A downloadable font: its name and the URL of its zip. */
    class FontData(val name: String, val path: String)

    /** The known downloadable fonts (filled from the server's font list). */
    @JvmStatic
    val fonts: MutableList<FontData> = mutableListOf()

    /** True when a font file named [name] (ttf/otf/ttc) is in the font folder. */
    @JvmStatic
    fun checkFontHasByName(name: String): Boolean = File(Constants.STORE_FONT_PATH).listFiles()
        ?.any { it.nameWithoutExtension == name && it.extension.lowercase() in FONT_EXT } == true

    @JvmStatic
    fun getFontDataByName(name: String): FontData? = fonts.firstOrNull { it.name == name }

    private val FONT_EXT = setOf("ttf", "otf", "ttc")
}

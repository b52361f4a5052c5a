package com.briralia.handshop

import java.io.File

object Constants {
    /** Downloaded title fonts (folder, ends with "/"). */
    @JvmStatic
    val STORE_FONT_PATH: String get() = appDir("font")

    /** Images the app writes, e.g. rendered title stickers (folder, ends with "/"). */
    @JvmStatic
    val STORE_IMG_PATH: String get() = appDir("img")

    private fun appDir(name: String): String {
        val app = MApplication.getInstance()
        return File(app.getExternalFilesDir(null) ?: app.filesDir, name).apply { mkdirs() }.path + "/"
    }
}

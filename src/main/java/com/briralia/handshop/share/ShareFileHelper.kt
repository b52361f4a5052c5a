package com.briralia.handshop.share

import androidx.fragment.app.FragmentActivity
import java.io.File
import java.net.URL

object ShareFileHelper {
    /** Downloads [url] into the app's share folder (blocking: call it off the main thread); null on failure. */
    fun downloadMediaFile(activity: FragmentActivity, url: String): File? = runCatching {
        val dir = File(activity.cacheDir, "share").apply { mkdirs() }
        val file = File(dir, url.substringBefore('?').substringAfterLast('/').ifEmpty { "${url.hashCode()}" })
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    }.getOrNull()
}

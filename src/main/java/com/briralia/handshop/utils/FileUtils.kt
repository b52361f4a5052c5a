package com.briralia.handshop.utils

import android.graphics.Bitmap
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.zip.ZipInputStream

object FileUtils {
    @JvmStatic
    fun getFileName(path: String): String = File(path).name

    /** Writes [bmp] to [path] (PNG, or JPEG for .jpg/.jpeg), creating the folders. */
    @JvmStatic
    fun saveBitmapToSDCard(bmp: Bitmap, path: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        val jpeg = file.extension.lowercase().let { it == "jpg" || it == "jpeg" }
        FileOutputStream(file).use {
            bmp.compress(if (jpeg) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG, 90, it)
        }
    }
}

object DownloadHelp {
    /**
     * Downloads the zip at [url] to [destZip] and unpacks it into the zip's folder; emits true when
     * done, an error when the download or unpacking fails. Runs on the io scheduler.
     */
    @JvmStatic
    fun downloadFontZip(url: String, destZip: String): Observable<Boolean> = Observable.fromCallable {
        val zip = File(destZip)
        zip.parentFile?.mkdirs()
        URL(url).openStream().use { input -> FileOutputStream(zip).use { input.copyTo(it) } }
        val dir = zip.parentFile!!.canonicalFile
        ZipInputStream(zip.inputStream()).use { zin ->
            generateSequence { zin.nextEntry }.forEach { e ->
                val out = File(dir, e.name).canonicalFile
                require(out.path.startsWith(dir.path)) { "bad zip entry ${e.name}" }
                if (e.isDirectory) out.mkdirs() else {
                    out.parentFile?.mkdirs()
                    FileOutputStream(out).use { zin.copyTo(it) }
                }
            }
        }
        zip.delete()
        true
    }.subscribeOn(Schedulers.io())
}

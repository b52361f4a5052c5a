package com.briralia.handshop.utils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object StringUtil {
    private const val OSS_DIR = "handshop"

    /** The storage path a local file is uploaded to: `handshop/<yyyyMMdd>/<random>.<ext>`. */
    @JvmStatic
    fun createOssFilePath(local: String): String {
        val ext = File(local).extension
        return createOssFilePath(local, createRandomFileName() + if (ext.isEmpty()) "" else ".$ext")
    }

    /** The storage path for [local] under the given file name: `handshop/<yyyyMMdd>/<fileName>`. */
    @JvmStatic
    fun createOssFilePath(local: String, fileName: String): String =
        "$OSS_DIR/${SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())}/$fileName"

    @JvmStatic
    fun createRandomFileName(): String = System.currentTimeMillis().toString() + "_" +
        UUID.randomUUID().toString().replace("-", "").take(8)

    /** The cover frame of a stored video, as the storage service renders it from the video URL. */
    @JvmStatic
    fun getOssVideoCover(url: String): String =
        if (url.isEmpty()) url else "$url${if (url.contains('?')) '&' else '?'}x-oss-process=video/snapshot,t_1000,m_fast"
}

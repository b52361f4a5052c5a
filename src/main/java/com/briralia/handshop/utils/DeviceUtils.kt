package com.briralia.handshop.utils

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import com.briralia.handshop.MApplication
import java.io.File

object AppUtil {
    /** Whether the app [pkg] is installed (the manifest's <queries> makes it visible on API 30+). */
    @JvmStatic
    fun isInstalledAPK(ctx: Context, pkg: String): Boolean = try {
        ctx.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

@Suppress("DEPRECATION")
object NetUtils {
    private fun active(ctx: Context) =
        (ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    @JvmStatic
    fun isNetworkAvailable(ctx: Context): Boolean = active(ctx)?.isConnected == true

    @JvmStatic
    fun isWifiConnected(ctx: Context): Boolean =
        active(ctx)?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true
}

object VideoUtil {
    /**
     * Saves the video's first frame (at time 0) as a JPEG in the cache and returns its path.
     * Throws when no frame can be read, so an upload chain fails instead of sending no cover.
     */
    @JvmStatic
    fun getVideoImage(videoPath: String): String {
        val retriever = MediaMetadataRetriever()
        val frame = try {
            retriever.setDataSource(videoPath)
            retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } finally {
            retriever.release()
        }
        frame ?: throw IllegalStateException("no frame in $videoPath")
        val dir = File(MApplication.getInstance().cacheDir, "video_cover").apply { mkdirs() }
        val out = File(dir, File(videoPath).nameWithoutExtension + "_" + StringUtil.createRandomFileName() + ".jpg")
        FileUtils.saveBitmapToSDCard(frame, out.path)
        return out.path
    }
}

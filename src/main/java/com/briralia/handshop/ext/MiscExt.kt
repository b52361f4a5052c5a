package com.briralia.handshop.ext

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import java.io.File

/** [block] applied when [cond], else this unchanged (e.g. a Modifier built conditionally). */
fun <T> T.ifRun(cond: Boolean, block: T.() -> T): T = if (cond) block() else this

/** The flow without its first emission (e.g. a snapshotFlow's initial value). */
fun <T> Flow<T>.filterFirst(): Flow<T> = drop(1)

/** The Long stored under [key], or null when there is none. */
@Suppress("DEPRECATION")
fun Bundle.getLongOrNull(key: String): Long? = (get(key) as? Number)?.toLong()

/** The FragmentActivity behind this context (unwrapping ContextWrappers). */
val Context.requireActivity: FragmentActivity
    get() {
        var c: Context? = this
        while (c != null) {
            if (c is FragmentActivity) return c
            c = (c as? ContextWrapper)?.baseContext
        }
        throw IllegalStateException("$this is not attached to a FragmentActivity")
    }

@JvmName("requireActivityOf")
fun Context.getRequireActivity(): FragmentActivity = requireActivity

/** A content:// URI for this file path through the app's FileProvider, for other apps to read. */
fun String.fileUri(ctx: Context): Uri =
    FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", File(this))

/** The picture picker in the app's colours: white title bar, theme-red selection. */
fun PictureSelectorStyle.setMainColorStyle(ctx: Context): PictureSelectorStyle {
    val main = ContextCompat.getColor(ctx, R.color.theme_button_color)
    val white = ContextCompat.getColor(ctx, R.color.white)
    val text = ContextCompat.getColor(ctx, R.color.black_222222)
    setTitleBarStyle(TitleBarStyle().apply {
        setTitleBackgroundColor(white)
        setTitleTextColor(text)
    })
    setSelectMainStyle(SelectMainStyle().apply {
        setStatusBarColor(white)
        setDarkStatusBarBlack(true)
        setSelectTextColor(main)
        setPreviewSelectTextColor(main)
    })
    return this
}

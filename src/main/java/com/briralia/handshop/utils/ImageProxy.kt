package com.briralia.handshop.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.briralia.handshop.Config
import com.bumptech.glide.Glide

/** Turns file-store paths into URLs and loads images into views. */
object ImageProxy {
    /** The URL of a stored file ([Config.fileHost] + path); full URLs are returned as they are, null as "". */
    @JvmStatic
    fun makeHttpUrl(path: String?): String = when {
        path.isNullOrEmpty() -> ""
        path.startsWith("http://") || path.startsWith("https://") -> path
        else -> Config.fileHost + path.trimStart('/')
    }

    @JvmStatic
    fun load(url: String?, iv: ImageView, @DrawableRes placeholder: Int) {
        Glide.with(iv).load(makeHttpUrl(url)).placeholder(placeholder).error(placeholder).into(iv)
    }

    /** Loads a drawable resource (GIFs animate). */
    @JvmStatic
    fun loadResImage(iv: ImageView, @DrawableRes res: Int) {
        Glide.with(iv).load(res).into(iv)
    }
}

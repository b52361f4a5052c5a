/*
 * Keeps string values across app starts in the private "prefer" preferences file, looked up from
 * the application on every call.
 */
package com.briralia.handshop.utils

import android.content.Context
import com.briralia.handshop.MApplication

/** Small values kept across starts (SharedPreferences). */
object PreferUtil {
    private val prefs get() = MApplication.getInstance().getSharedPreferences("prefer", Context.MODE_PRIVATE)

    /**
     * Writes in the background; a null value removes the key.
     */
    @JvmStatic
    fun setUserTag(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun getTag(key: String): String? = prefs.getString(key, null)
}

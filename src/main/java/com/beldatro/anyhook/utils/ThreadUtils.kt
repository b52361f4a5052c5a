/*
 * Runs the block only on the main looper's thread, otherwise returns null.
 */
package com.beldatro.anyhook.utils

import android.os.Looper

object ThreadUtils {

    fun <T> isMain(doMain: () -> T): T? {
        return if (Looper.getMainLooper() == Looper.myLooper()) {
            doMain()
        } else {
            null
        }
    }
}

package com.briralia.handshop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Robolectric records the activities an activity starts but does not open them: [openStarted] opens the last one
 * as Android would, and [Started.returnResult] hands its result to the starter once it has finished.
 */
class Started(val caller: Activity, val intent: Intent, val controller: ActivityController<out Activity>) {
    val activity: Activity get() = controller.get()

    fun returnResult() {
        val shadow = shadowOf(activity)
        shadowOf(caller).receiveResult(intent, shadow.resultCode, shadow.resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun openStarted(caller: Activity): Started {
    shadowOf(Looper.getMainLooper()).idle()
    val intent = shadowOf(caller).nextStartedActivity ?: error("${caller.javaClass.simpleName} started nothing")
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    return Started(caller, intent, Robolectric.buildActivity(cls, intent).setup())
}

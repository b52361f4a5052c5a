/*
 * Extension forms that open a fragment class inside BasicAct. Each one builds the host intent with
 * BasicAct.intent and then either starts it directly or passes it to startForResult, whose
 * Observable emits the returned result once.
 */
package com.briralia.handshop.utils

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import io.reactivex.Observable

// The extension forms of the starts in ScreenStart.kt.

fun Class<out Fragment>.startWithSampleActResult(
    activity: FragmentActivity, title: String, bundle: Bundle? = null,
): Observable<ActivityResultInfo> = startForResult(activity, BasicAct.intent(activity, this, title, true, bundle))

/** [block] adds to the Intent; its extras reach the fragment's arguments. */
fun Class<out Fragment>.startCommon(activity: FragmentActivity, title: String = "", block: Intent.() -> Unit = {}) {
    // The block runs on the intent after BasicAct.intent has filled it, so anything the block sets
    // is added on top.
    activity.startActivity(BasicAct.intent(activity, this, title, false, null).apply(block))
}

fun Class<out Fragment>.startCommonResult(activity: FragmentActivity, bundle: Bundle?): Observable<ActivityResultInfo> =
    startForResult(activity, BasicAct.intent(activity, this, "", false, bundle))

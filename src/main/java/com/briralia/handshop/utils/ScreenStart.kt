package com.briralia.handshop.utils

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicInteger

// Opening a fragment in BasicAct: "sample" with the host's title bar showing title, "common" without a bar.
// The ext forms (Class.startXxx) are in ScreenStartExt.kt: both forms compile to the same JVM method.

fun startWithSampleAct(clazz: Class<out Fragment>, activity: FragmentActivity, title: String, bundle: Bundle? = null) {
    activity.startActivity(BasicAct.intent(activity, clazz, title, true, bundle))
}

fun startWithSampleActResult(
    clazz: Class<out Fragment>, activity: FragmentActivity, title: String, bundle: Bundle? = null,
): Observable<ActivityResultInfo> = startForResult(activity, BasicAct.intent(activity, clazz, title, true, bundle))

fun startCommon(clazz: Class<out Fragment>, activity: FragmentActivity, bundle: Bundle? = null) {
    activity.startActivity(BasicAct.intent(activity, clazz, "", false, bundle))
}

fun startCommonResult(clazz: Class<out Fragment>, activity: FragmentActivity, bundle: Bundle?): Observable<ActivityResultInfo> =
    startForResult(activity, BasicAct.intent(activity, clazz, "", false, bundle))

private val resultKeys = AtomicInteger()

/**
 * Starts [intent] when subscribed and emits what the started activity returns, once, then completes. The
 * registration has no lifecycle, so this may be called at any time (from a VM or a companion object).
 */
fun startForResult(activity: FragmentActivity, intent: Intent): Observable<ActivityResultInfo> = Observable.create { emitter ->
    val start = Runnable {
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            "startForResult#" + resultKeys.incrementAndGet(), ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            launcher?.unregister()
            emitter.onNext(ActivityResultInfo(result.resultCode, result.data))
            emitter.onComplete()
        }
        launcher.launch(intent)
    }
    if (Looper.myLooper() == Looper.getMainLooper()) start.run() else Handler(Looper.getMainLooper()).post(start)
}

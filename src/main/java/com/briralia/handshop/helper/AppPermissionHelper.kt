/*
 * Asks once for a set of permissions and turns the answer into a single true or false. It
 * registers a fresh result callback for each request and removes it after the answer or on
 * disposal.
 */
package com.briralia.handshop.helper

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicInteger

/** Asks for runtime permissions through the activity's result registry. */
class AppPermissionHelper private constructor() {

    /**
     * Emits true when every permission is (or gets) granted, false when one is refused or there is no
     * activity, then completes.
     */
    fun checkPermission(act: FragmentActivity?, vararg perms: String): Observable<Boolean> {
        // No activity means false, with no prompt.
        act ?: return Observable.just(false)
        if (perms.all { ContextCompat.checkSelfPermission(act, it) == PackageManager.PERMISSION_GRANTED }) {
            return Observable.just(true)
        }
        return Observable.create { emitter ->
            val key = "AppPermissionHelper#${seq.incrementAndGet()}"
            // Declared first so that the callback can unregister its own launcher.
            lateinit var launcher: ActivityResultLauncher<Array<String>>
            launcher = act.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
                launcher.unregister()
                // A permission counts when the result grants it or when it is already held.
                emitter.onNext(perms.all { result[it] == true || ContextCompat.checkSelfPermission(act, it) == PackageManager.PERMISSION_GRANTED })
                emitter.onComplete()
            }
            emitter.setCancellable { launcher.unregister() }
            launcher.launch(arrayOf(*perms))
        }
    }

    companion object {
        private val seq = AtomicInteger()
        /**
         * One shared instance.
         */
        private val helper by lazy { AppPermissionHelper() }

        @JvmStatic
        fun getInstance(): AppPermissionHelper = helper
    }
}

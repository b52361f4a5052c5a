/*
 * Sets up process-wide state at start: a static handle to the application, the most recently
 * resumed FragmentActivity and Android logging. When a backend URL is configured, it also loads
 * the account from that backend in the background.
 */
package com.briralia.handshop

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.http.HttpApiService
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

open class MApplication : Application() {
    /** The last resumed FragmentActivity, for code that has no context of its own. */
    var topAct: FragmentActivity? = null
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // Other activity types leave the previous value in place.
                if (activity is FragmentActivity) topAct = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Only the tracked activity clears it, so destroying an older activity keeps a
                // newer one.
                if (topAct === activity) topAct = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        Logger.clearLogAdapters()
        Logger.addLogAdapter(AndroidLogAdapter())
        // The backend (Retrofit on Config.baseUrl) and the signed-in account from it
        if (Config.baseUrl.isNotEmpty()) {
            HttpApiService.api
            // The error handler logs a failed load, so the failure does not reach RxJava's global
            // error handler as an unhandled error.
            AccountHelper.getPersonalInfo().subscribe({}, { Logger.e(it, "account not loaded") })
        }
    }

    companion object {
        /**
         * Set first thing in onCreate; calling getInstance before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: MApplication

        @JvmStatic
        fun getInstance(): MApplication = instance
    }
}

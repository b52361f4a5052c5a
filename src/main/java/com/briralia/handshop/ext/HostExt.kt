package com.briralia.handshop.ext

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.briralia.handshop.activity.WebActivity
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import io.reactivex.Observable

/** The ViewModel shared by the fragments of this fragment's activity. */
inline fun <reified VM : ViewModel> Fragment.actViewModels(): Lazy<VM> = activityViewModels()

/** The binding of this data-binding layout root (bound on first use), or null for a plain view. */
fun <T : ViewDataBinding> View.getBinder(owner: LifecycleOwner? = null): T? {
    val binding: T = DataBindingUtil.getBinding(this)
        ?: (tag as? String)?.takeIf { it.startsWith("layout/") }?.let { DataBindingUtil.bind<T>(this) }
        ?: return null
    if (owner != null) binding.lifecycleOwner = owner
    return binding
}

fun Activity.getRootView(): View? = findViewById(android.R.id.content)

/** Runs [block] at the next ON_RESUME (at once when already resumed), then forgets it. */
fun Lifecycle.onceOnResume(block: () -> Unit) {
    addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                removeObserver(this)
                block()
            }
        }
    })
}

/** Opens the web page [url]; the page's result (extra "EXTRA_DATA") comes back once it closes. */
fun startWebActForResult(act: FragmentActivity, url: String): Observable<ActivityResultInfo> =
    WebActivity.startForResult(act, url, true, "")

/*
 * startResult packs the target route and a caller-filled Bundle into the fragment arguments and
 * launches the fragment through startCommonResult, returning its result as an Observable. initView
 * unpacks both and hands them to BlastStoreNavHost.Host inside AppTheme.
 */
package com.briralia.handshop.blast_store.view

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.briralia.handshop.base.AppTheme
import com.briralia.handshop.blast_store.route.BlastStoreNavHost
import com.briralia.handshop.blast_store.route.Screen
import com.briralia.handshop.databinding.ActComposeBinding
import com.briralia.handshop.ext.getBinder
import com.briralia.handshop.fragment.BaseFragment
import com.briralia.handshop.mvp.IPresenter
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.startCommonResult
import io.reactivex.Observable

/** Hosts [BlastStoreNavHost] full screen (no title bar), starting at the caller's route with the caller's bundle. */
class BlastStoreNavFra : BaseFragment<IPresenter<*>>() {
    companion object {
        /** [block] fills the bundle; it gets the bundle both as receiver and as argument. */
        fun startResult(act: FragmentActivity, screen: Screen, block: Bundle.(Bundle) -> Unit = {}): Observable<ActivityResultInfo> {
            val bundle = Bundle()
            // The Bundle is filled before it is packed, so every value block adds travels with the
            // launch.
            bundle.block(bundle)
            // The inner Bundle becomes the default of every route's "bundle" argument inside the
            // host.
            return startCommonResult(BlastStoreNavFra::class.java, act, bundleOf("route" to screen.route, "bundle" to bundle))
        }
    }

    override fun layoutId() = R.layout.act_compose

    override fun initView() {
        // Without a route argument the host starts at the single-video preview; without a bundle
        // it gets an empty one.
        val route = arguments?.getString("route") ?: Screen.VideoPreviewScreen.route
        val bundle = arguments?.getBundle("bundle") ?: Bundle()
        // If getBinder returns null, no content is set.
        content.getBinder<ActComposeBinding>()?.composeContent?.setContent {
            AppTheme { BlastStoreNavHost.Host(route, bundle) }
        }
    }
}

/*
 * Back-click action that navigates back through ComposeNavExt.back with nav and act, and does
 * nothing when nav is null.
 */
package com.briralia.handshop.blast_store.view.creative_manage

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import com.briralia.handshop.ext.ComposeNavExt

internal class NavBackAction(private val nav: NavHostController?, private val act: FragmentActivity?) : Function0<Unit> {
    override fun invoke() {
        nav?.let {
            // act is force-unwrapped here, so whenever nav is non-null act must be non-null too.
            ComposeNavExt.back(it, act!!)
        }
    }
}

/*
 * On the first finished page load only, it passes the fragment's "data" argument as JSON to the
 * page's getRelationStaff, or an empty string when that argument is absent.
 */
package com.briralia.handshop.reserve.staff

import android.webkit.WebView
import com.briralia.handshop.fragment.WebFragment
import com.briralia.handshop.reserve.impl.AssociatedStaffSubImpl
import com.briralia.handshop.utils.getJackJson

fun AssociateStaffWebFra.createWebViewClient(): WebFragment.MWebViewClient {
    val fra = this
    return object : WebFragment.MWebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (fra.isFirstFinish.not()) {
                fra.isFirstFinish = true
                val data = fra.arguments?.getParcelable<AssociatedStaffSubImpl>("data")?.getJackJson()
                if (data != null) {
                    //转义，避免破坏JS单引号字符串
                    val arg = data.replace("\\", "\\\\").replace("'", "\\'")
                    fra.webview.loadUrl("javascript:getRelationStaff('$arg');")
                } else fra.webview.loadUrl("javascript:getRelationStaff('');")
            }
        }
    }
}

package com.briralia.handshop.reserve.staff

import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.Config
import com.briralia.handshop.fragment.WebFragment
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.reserve.impl.AssociatedStaffSubImpl
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.showToast
import com.briralia.handshop.utils.startWithSampleAct

/** The associate-staff web page; the related staff ("data") are handed to the page once it has loaded. */
class AssociateStaffWebFra : WebFragment() {
    var isFirstFinish = false

    override fun webViewClient(): WebViewClient = createWebViewClient()

    companion object {
        /** Loads the related staff, then opens the page with them. */
        @JvmStatic
        fun start(act: FragmentActivity) {
            HttpApiService.api.getAssociatedStaff().request().subscribe({ staff ->
                startWithSampleAct(
                    AssociateStaffWebFra::class.java, act, "关联员工",
                    bundleOf(EXTRA_URL to Config.baseUrl + "h5/associate_staff", "data" to staff)
                )
            }, { showToast(it.message) })
        }
    }
}

package com.briralia.handshop.onekeylogin

import com.umeng.uverify.OneKeyLoginHelperOld

/**
 * The one-key login page's look. The Umeng stand-in draws no carrier page, so the screen that started the
 * login stands in for it: the loading dialog shows over that screen.
 */
class CustomUiConfig(private val helper: OneKeyLoginHelperOld) {
    fun configAuthPage() {
        helper.loginAuthActivity = helper.activity
    }

    fun hideLoading() = helper.dismissLoadingDialog()

    fun release() {
        helper.dismissLoadingDialog()
        helper.loginAuthActivity = null
    }
}

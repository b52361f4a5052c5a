/*
 * Opens one-key login from the launcher entry and presses the login button twice. With no carrier
 * token it shows the failure text; after setCarrierToken it shows the phone number.
 */
package com.briralia.handshop.onekeylogin

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Backend
import com.briralia.handshop.Screens
import com.briralia.handshop.openStarted
import com.briralia.handshop.activity.YCMainActivity
import com.umeng.umverify.UMVerifyHelper
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class OneKeyLoginTest {
    /**
     * Clears the token after each test, so the one set here is gone for later tests.
     */
    @After
    fun noToken() = UMVerifyHelper.setCarrierToken(null)

    @Test
    fun failsWithoutACarrierTokenAndGetsThePhoneWithOne() {
        val main = Robolectric.buildActivity(YCMainActivity::class.java).setup().get()
        YCMainActivity.entries.first { it.name == "一键登录" }.open(main)
        openStarted(main).activity
        Screens.view("本机号码一键登录").performClick()
        Backend.waitFor { Screens.shows("一键登录失败：未检测到sim卡") }
        UMVerifyHelper.setCarrierToken("cm-token-001")
        Screens.view("本机号码一键登录").performClick()
        Backend.waitFor { Screens.shows("登录手机号：13900001111") }
    }
}

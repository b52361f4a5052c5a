package com.briralia.handshop.sharecomponents

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Screens
import com.briralia.handshop.modle.ShareInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ShareComponentsTest {
    @Test
    fun posterTabShowsThePosterAboveTheTabs() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ShareInfo.getInstance().desc = "周末探店"
        val index = mutableStateOf<Int?>(1)
        var closed = false
        act.setContentView(ComposeView(act).apply {
            setContent {
                ShareComponents(listOf(TabConfig(ShareType.MEDIA), TabConfig(ShareType.POSTER)), index, ShareComponentsView(act, index), { closed = true }, {})
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Screens.shows("周末探店", "抖音", "微博"))
        Screens.click("作品")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(Screens.shows("周末探店"))
        Screens.click("取消")
        assertTrue(closed)
    }
}

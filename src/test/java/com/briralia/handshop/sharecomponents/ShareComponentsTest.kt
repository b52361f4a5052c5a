package com.briralia.handshop.sharecomponents

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Screens
import com.briralia.handshop.modle.ShareInfo
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class ShareComponentsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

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
        compose.waitForIdle()
        assertTrue(Screens.shows("周末探店", "抖音", "微博"))
        compose.onNodeWithText("作品").performClick()
        compose.onNodeWithText("周末探店").assertDoesNotExist()
        compose.onNodeWithText("取消").performClick()
        assertTrue(closed)
    }
}

/*
 * Checks the promote tab of the main screen. Its menu lists only the entries the flags allow.
 * Opening a row with a badge clears the badge, both on screen and in the backend's productCount.
 * The content then shows a share entry that lists stores.
 */
package com.briralia.handshop.fragment

import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Backend
import com.briralia.handshop.R
import com.briralia.handshop.Screens
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.activity.YCMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class StaffPromoteFraTest {
    @Test
    fun theMenuFollowsTheFlagsAndARowsBadgeClearsAfterItOpens() {
        val main = Robolectric.buildActivity(YCMainActivity::class.java).setup().get()
        // The promote fragment is the first tab, so it is found by the tag "tab0" right after
        // setup.
        val fra = main.supportFragmentManager.findFragmentByTag("tab0") as StaffPromoteFra
        waitUi { fra.adapter.data.isNotEmpty() }
        assertEquals(listOf("模板跟拍", "商品中心", "素材中心"), fra.adapter.data.map { it.name })
        settle()
        // The row is fetched anew each time, because the list can rebind its views after data
        // changes.
        fun row() = fra.binding.rvMenu.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("5", row().requireViewById<TextView>(R.id.tvMenuBadge).text.toString())
        row().performClick()
        // The click only records an intent; its fragment extra names the products screen that the
        // row opens.
        assertEquals(PromoteProductsFra::class.java.name, shadowOf(main).nextStartedActivity.getStringExtra(BasicAct.EXTRA_FRAGMENT))
        // The badge hides once the reply has reset the stored productCount to 0, which is checked
        // next.
        waitUi { row().requireViewById<View>(R.id.tvMenuBadge).visibility == View.GONE }
        assertEquals(0, Backend.state("fragment")["staffPromote"]["productCount"].asInt())
        assertEquals(View.VISIBLE, fra.binding.llContent.visibility)
        waitUi { Screens.applied(); Screens.shows("扫码分享") }
        Screens.click("扫码分享")
        waitUi { Screens.shows("示例门店", "二号门店") }
    }
}

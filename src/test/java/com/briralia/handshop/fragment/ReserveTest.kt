/*
 * Tests the live-appointment switch and the related-staff web page. switchOf waits for the
 * reservation child fragment inside the live room and returns its switch. tapUp feeds it a touch
 * release. The switch must turn on only when the server accepts the change. For an ended room, the
 * server's refusal shows a toast and leaves the switch as it was. The web test checks that the
 * staff data is injected on the first page load and not on later ones.
 */
package com.briralia.handshop.fragment

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Switch
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.handshop.Backend
import com.briralia.handshop.R
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.activity.YCMainActivity
import com.briralia.handshop.openStarted
import com.briralia.handshop.reserve.live.LiveRoomFra
import com.briralia.handshop.reserve.staff.AssociateStaffWebFra
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class ReserveTest {
    private fun switchOf(room: LiveRoomFra): Switch {
        // The switch lives in a child fragment placed in flLiveReserve, so its view must exist
        // before the switch can be found.
        waitUi { room.childFragmentManager.findFragmentById(R.id.flLiveReserve)?.view != null }
        settle()
        return room.requireView().requireViewById<Switch>(R.id.btnSwitch)
    }

    private fun Switch.tapUp() {
        // A lone ACTION_UP at (1,1), with no DOWN before it, is the tap this test gives the
        // switch.
        dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun theAppointmentSwitchFlipsOnlyWhenTheServerAccepts() {
        val open = switchOf(openEntry("直播预约"))
        assertFalse(open.isChecked)
        open.tapUp()
        waitUi { open.isChecked }
        // The server's stored flag for the first room becomes 2 once the appointment is enabled.
        assertEquals(2, Backend.state("fragment")["liveRooms"][0]["enableAppointment"].asInt())

        val main = Robolectric.buildActivity(YCMainActivity::class.java).setup().get()
        LiveRoomFra.start(main, 502L)
        // Room 502 opens already checked; tapping it leads to a refusal, and the switch must stay
        // checked after that.
        val ended = switchOf((openStarted(main).activity as BasicAct).fragment as LiveRoomFra)
        assertTrue(ended.isChecked)
        ended.tapUp()
        waitUi { ShadowToast.getTextOfLatestToast() == "直播已结束，无法修改预约" }
        settle()
        assertTrue(ended.isChecked)
    }

    @Test
    fun theRelatedStaffReachThePageOnceAfterItsFirstLoad() {
        val fra = openEntry<AssociateStaffWebFra>("关联员工")
        settle()
        val web = shadowOf(fra.webview)
        // Robolectric does not finish pages by itself, so onPageFinished is called by hand with
        // the loaded URL.
        web.webViewClient.onPageFinished(fra.webview, web.lastLoadedUrl)
        val injected = web.lastLoadedUrl
        // The page gets a javascript: call with the staff JSON, so the names and ids must appear
        // in the URL.
        assertTrue(injected, injected.startsWith("javascript:getRelationStaff('{") && injected.contains("小王") && injected.contains("20002"))
        fra.webview.loadUrl("about:blank")
        web.webViewClient.onPageFinished(fra.webview, "about:blank")
        // A second finished page leaves about:blank as the last URL, meaning nothing was injected
        // again.
        assertEquals("about:blank", web.lastLoadedUrl)
    }
}

/*
 * Fragment that controls whether live-stream appointments are enabled, showing that state through
 * a LiveData bound to the layout's switch. The switch never toggles itself. Releasing a touch
 * sends the opposite of the current state to the server for the current live room. Only a
 * successful response writes the new value into switchValue.
 */
package com.briralia.handshop.reserve.live

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.CompoundButton
import androidx.fragment.app.activityViewModels
import com.fasterxml.jackson.databind.JsonNode
import com.briralia.handshop.R
import com.briralia.handshop.databinding.LayoutFraLiveReserveBinding
import com.briralia.handshop.ext.baseSub
import com.briralia.handshop.ext.getBinder
import com.briralia.handshop.fragment.NoPresenterFragment
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.Data
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.modle.intValue
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.getLiveData
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.vm.LiveVM

/**
 * 直播的预约controller
 */
class LiveReserveFra : NoPresenterFragment() {

    /**
     * Holds the appointment switch state; it starts false and is filled from the live room in
     * initView.
     */
    internal val switchValue = getLiveData(false)

    // 直播房间
    private val liveVM by activityViewModels<LiveVM>()

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // Seeded from the shared LiveVM; false when the room, its shop info or the flag is
        // missing.
        switchValue.value = liveVM.liveHelper.value?.liveShopInfo?.enableAppointment?.isTrue() ?: false
        content.getBinder<LayoutFraLiveReserveBinding>(this)?.apply {
            switchLD = this@LiveReserveFra.switchValue
            btnSwitch.setOnTouchListener { v, event ->
                val switchBtn = v as CompoundButton
                // Only ACTION_UP sends a request; down and move events are consumed without
                // effect.
                if (event.action == MotionEvent.ACTION_UP) {
                    // On release, ask for the opposite of the current state. For example, if it is
                    // checked, send 1 (off; intValue maps true to 2, false to 1).
                    val checked = switchBtn.isChecked.not()
                    HttpApiService.api.liveAppointmentSwitch(liveVM.liveHelper.value?.liveId, checked.intValue)
                        .composeData()
                        .lifecycleNor(lifecycle)
                        .baseSub(object : BaseObserver<Data<JsonNode>>(context, true, true) {
                            override fun fire(value: Data<JsonNode>?) {
                                super.fire(value)
                                // Written only after success, so a failed request leaves the
                                // switch where it was.
                                this@LiveReserveFra.switchValue.value = checked
                            }
                        })
                }
                // Returning true consumes every touch event, so the CompoundButton's own click
                // handling never flips it.
                true
            }
        }
    }

    override fun layoutId(): Int = R.layout.layout_fra_live_reserve
}

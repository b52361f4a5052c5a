/*
 * Shows a live room's settings screen. start opens it with the room id as the "liveId" argument.
 * initView fetches that room, writes its name to the title view and puts the id and room into the
 * activity-scoped LiveVM, and only then adds LiveReserveFra. Because LiveVM is shared at activity
 * level, the child fragment can read the room that the parent loaded.
 */
package com.briralia.handshop.reserve.live

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.briralia.handshop.R
import com.briralia.handshop.fragment.NoPresenterFragment
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.showToast
import com.briralia.handshop.utils.startWithSampleAct
import com.briralia.handshop.vm.LiveVM

/** A live room's settings: loads the room into the activity's LiveVM, then shows its appointment switch (LiveReserveFra). */
class LiveRoomFra : NoPresenterFragment() {
    override fun layoutId() = R.layout.fra_live_room

    override fun initView() {
        val liveId = requireArguments().getLong("liveId")
        HttpApiService.api.getLiveRoomInfo(liveId).request().lifecycleNor(lifecycle).subscribe({ room ->
            content.findViewById<TextView>(R.id.tvLiveName)!!.text = room.name
            ViewModelProvider(requireActivity())[LiveVM::class.java].liveHelper.value = LiveVM.LiveHelper(liveId, room)
            // Skips the add when a LiveReserveFra is already in the container, for example one
            // restored by the child fragment manager, so only one exists.
            if (childFragmentManager.findFragmentById(R.id.flLiveReserve) == null) {
                childFragmentManager.beginTransaction().add(R.id.flLiveReserve, LiveReserveFra()).commitNow()
            }
        }, { showToast(it.message) })
    }

    companion object {
        @JvmStatic
        fun start(act: FragmentActivity, liveId: Long) =
            startWithSampleAct(LiveRoomFra::class.java, act, "直播预约", bundleOf("liveId" to liveId))
    }
}

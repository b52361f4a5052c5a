package com.briralia.handshop.module.red_envelope_inviter.view

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.module.red_envelope_inviter.view.release_envelope.ReleaseRedEnvelopeInviterFra
import com.briralia.handshop.module.red_envelope_inviter.vm.GoingRedVM
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.showToast
import com.briralia.handshop.utils.startWithSampleAct

/** The taps of a red-packet card. */
sealed class RedPacketClickEvent(val onClick: () -> Unit) {
    /** The experts who took orders of this packet. */
    class RedPacketOrderTakingClickEvent(act: FragmentActivity, redId: String, title: String) : RedPacketClickEvent({
        startWithSampleAct(ExpertListFra::class.java, act, title, bundleOf("redId" to redId))
    })

    /** The release form loaded with this packet; the list reloads after a save. */
    class EditRedPacketClickEvent(act: FragmentActivity, redId: String, vm: GoingRedVM) : RedPacketClickEvent({
        ReleaseRedEnvelopeInviterFra.startForResult(act, redId).lifecycleNor(act.lifecycle)
            .subscribe({ if (it.resultCode == Activity.RESULT_OK) vm.refresh() }, { showToast(it.message) })
    })

    class EndRedPacketClickEvent(act: FragmentActivity, redId: String, vm: GoingRedVM) : RedPacketClickEvent({
        vm.endRedPacket(act, redId)
    })
}

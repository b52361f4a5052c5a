// Placeholder on branch frag only: the red-envelope screens are still in pending/ here (another
// branch owns module/red_envelope_inviter). AAATestFragment names them; delete this folder when they land.
package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.utils.startCommon

class ReleaseRedEnvelopeInviterSucFra : Fragment()
class ExpertListFra : Fragment()
class ClerkReviewFra : Fragment()
class RedPacketListFra : Fragment() {
    companion object {
        fun start(act: FragmentActivity) = startCommon(RedPacketListFra::class.java, act)
    }
}

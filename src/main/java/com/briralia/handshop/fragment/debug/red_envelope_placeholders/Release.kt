// Placeholder on branch frag only: the red-envelope screens are still in pending/ here (another
// branch owns module/red_envelope_inviter). AAATestFragment names them; delete this folder when they land.
package com.briralia.handshop.module.red_envelope_inviter.view.release_envelope

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.startCommonResult
import io.reactivex.Observable

class ReleaseRedEnvelopeInviterFra : Fragment() {
    companion object {
        fun startForResult(act: FragmentActivity, redId: String): Observable<ActivityResultInfo> =
            startCommonResult(ReleaseRedEnvelopeInviterFra::class.java, act, null)
    }
}

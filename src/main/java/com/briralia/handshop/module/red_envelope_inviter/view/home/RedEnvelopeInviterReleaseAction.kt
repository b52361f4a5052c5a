/*
 * Wraps a view model and a context as a no-argument function, so invoking it asks the view model
 * to release an inviter.
 */
package com.briralia.handshop.module.red_envelope_inviter.view.home

import android.content.Context
import com.briralia.handshop.module.red_envelope_inviter.vm.RedEnvelopeInviterHomeVM

internal class RedEnvelopeInviterReleaseAction(
    private val vm: RedEnvelopeInviterHomeVM,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        vm.releaseRedEnvelopeInviter(context)
    }
}

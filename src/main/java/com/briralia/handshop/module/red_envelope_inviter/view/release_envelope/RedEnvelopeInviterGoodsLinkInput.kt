package com.briralia.handshop.module.red_envelope_inviter.view.release_envelope

import androidx.compose.runtime.MutableState

internal class RedEnvelopeInviterGoodsLinkInput(
    private val state: MutableState<String>
) : (String) -> Unit {

    // The goods link is cut to at most 100 characters
    override fun invoke(it: String) {
        // A 150-character paste keeps its first 100 characters instead of being rejected.
        state.value = if (it.length > 100) it.take(100) else it
    }
}

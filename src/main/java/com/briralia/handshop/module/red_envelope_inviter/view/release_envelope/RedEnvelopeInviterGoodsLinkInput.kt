package com.briralia.handshop.module.red_envelope_inviter.view.release_envelope

import androidx.compose.runtime.MutableState

internal class RedEnvelopeInviterGoodsLinkInput(
    private val state: MutableState<String>
) : (String) -> Unit {

    // The goods link is cut to at most 100 characters
    override fun invoke(text: String) {
        // A 150-character paste keeps its first 100 characters instead of being rejected.
        state.value = if (text.length > 100) text.take(100) else text
    }
}

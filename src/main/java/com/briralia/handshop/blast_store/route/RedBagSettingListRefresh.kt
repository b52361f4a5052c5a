package com.briralia.handshop.blast_store.route

import androidx.compose.runtime.MutableState

// Writes the new refresh flag back into the remembered state.
internal class RedBagSettingListRefresh(
    private val refresh: MutableState<Boolean>
) : (Boolean) -> Unit {
    /**
     * Writing the state recomposes every reader of refresh.value.
     */
    override fun invoke(value: Boolean) {
        refresh.value = value
    }
}

package com.briralia.handshop.blast_store.view.store_setting

import androidx.compose.runtime.mutableStateOf

/** The red-packet form: values as typed (amounts in yuan). */
class RedBagUiState {
    val mode = mutableStateOf(Mode.RANDOM)
    val amount = mutableStateOf("")
    val count = mutableStateOf("")
    val limitDays = mutableStateOf("")

    /** RANDOM: the total is split at random (拼手气); FIXED: every packet holds the same amount. */
    enum class Mode(val value: Int) { RANDOM(1), FIXED(2) }
}

/*
 * Closes the menu, then hands uploadStatus to the phone-picking callback so that callback can
 * update the shared upload status.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.runtime.MutableState

private class PickVideoFromPhoneAction(
    private val expanded: MutableState<Boolean>,
    private val addVideoFromPhone: (MutableState<String>) -> Unit,
    private val uploadStatus: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        expanded.value = false
        addVideoFromPhone(uploadStatus)
    }
}

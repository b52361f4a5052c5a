/*
 * Chooses the action for one invocation. A nonzero topOrgId opens the menu through expanded. A
 * topOrgId of 0 skips the menu and calls addVideoFromPhone with the VM's uploadStatus directly.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.runtime.MutableState
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM

internal class OpenMenuOrPickImage(
    private val uiState: AddStoreVideoPartUiState,
    private val expanded: MutableState<Boolean>,
    private val addVideoFromPhone: (MutableState<String>) -> Unit,
    private val vm: AddStoreVideoPartVM,
) : () -> Unit {

    override fun invoke() {
        if (uiState.topOrgId.value != 0L) {
            expanded.value = true
        } else {
            addVideoFromPhone(vm.uploadStatus)
        }
    }
}

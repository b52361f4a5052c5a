/*
 * Same choice as OpenMenuOrPickImage. When uiState.topOrgId is not 0, the menu is shown by setting
 * expanded. Otherwise addVideoFromPhone runs at once with vm.uploadStatus.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.runtime.MutableState
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM

internal class OpenMenuOrPickVideo(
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

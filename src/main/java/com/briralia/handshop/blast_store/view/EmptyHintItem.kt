/*
 * Renders the empty-grid placeholder as a lazy-grid item, choosing a video or image hint by
 * isVideo. Both branches build an OpenMenuOrPick action from the same UI state, expanded flag,
 * phone-picker callback and view model. The hint is drawn with the stored ColumnScope as receiver
 * rather than the grid item scope.
 */
package com.briralia.handshop.blast_store.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM

internal class EmptyHintItem(
    private val isVideo: Boolean,
    private val scope: ColumnScope,
    private val uiState: AddStoreVideoPartUiState,
    private val expanded: MutableState<Boolean>,
    private val addVideoFromPhone: (MutableState<String>) -> Unit,
    private val vm: AddStoreVideoPartVM
) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope) {
        if (isVideo) {
            with(scope) { VideoEmptyHint(OpenMenuOrPickVideo(uiState, expanded, addVideoFromPhone, vm)) }
        } else {
            with(scope) { ImageEmptyHint(OpenMenuOrPickImage(uiState, expanded, addVideoFromPhone, vm)) }
        }
    }
}

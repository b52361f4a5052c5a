/*
 * Builds a position callback that only acts for materialType 1. It navigates to the preview screen
 * with the item at that position; other types are ignored.
 */
package com.briralia.handshop.blast_store.view

import com.briralia.handshop.blast_store.route.Screen
import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM
import com.briralia.handshop.utils.lifecycleNor

internal fun AddStoreVideoPartFragment.videoPreviewAction(materialType: Int, vm: AddStoreVideoPartVM): (Int) -> Unit = {
    if (materialType == 1) {
        val data = vm.videoPartList[it]
        BlastStoreNavFra.startResult(requireActivity(), Screen.VideoPreviewScreen) {
            // Here it is the builder's argument, not the outer position.
            it.putParcelable("data", data)
        }.lifecycleNor(lifecycle).subscribe()
    }
}

package com.briralia.handshop.blast_store.view

import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM

/**
 * Passes refresh = false; reloadVideoPartsAction is the variant passing true.
 */
internal fun AddStoreVideoPartFragment.refreshVideoPartsAction(vm: AddStoreVideoPartVM, materialType: Int): () -> Unit = {
    vm.getVideoPartList(refresh = false, materialType = materialType)
}

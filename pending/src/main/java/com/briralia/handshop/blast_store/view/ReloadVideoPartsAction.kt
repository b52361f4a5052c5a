package com.briralia.handshop.blast_store.view

import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM

/**
 * Passes refresh = true, unlike refreshVideoPartsAction, which passes false.
 */
internal fun AddStoreVideoPartFragment.reloadVideoPartsAction(vm: AddStoreVideoPartVM, materialType: Int): () -> Unit = {
    vm.getVideoPartList(refresh = true, materialType = materialType)
}

package com.briralia.handshop.blast_store.view

import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM

/**
 * Reloads the first page, unlike loadMoreVideoPartsAction, which loads the next one.
 */
internal fun AddStoreVideoPartFragment.reloadVideoPartsAction(vm: AddStoreVideoPartVM, materialType: Int): () -> Unit = {
    vm.getVideoPartList(isLoadMore = false, materialType = materialType)
}

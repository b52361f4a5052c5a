package com.briralia.handshop.blast_store.view

import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM

/**
 * Loads the next page; reloadVideoPartsAction is the variant reloading the first page.
 */
internal fun AddStoreVideoPartFragment.loadMoreVideoPartsAction(vm: AddStoreVideoPartVM, materialType: Int): () -> Unit = {
    vm.getVideoPartList(isLoadMore = true, materialType = materialType)
}

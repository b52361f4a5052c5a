/*
 * Asks the view model for the part list with its default paging arguments.
 */
package com.briralia.handshop.blast_store.view

import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM

internal suspend fun AddStoreVideoPartFragment.loadVideoParts(vm: AddStoreVideoPartVM, materialType: Int) {
    vm.getVideoPartList(materialType = materialType)
}

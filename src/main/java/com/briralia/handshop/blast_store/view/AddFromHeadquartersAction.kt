/*
 * Returns a callback that passes the view model and material type to addVideoFromHeadquarters.
 */
package com.briralia.handshop.blast_store.view

import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM

internal fun AddStoreVideoPartFragment.addFromHeadquartersAction(vm: AddStoreVideoPartVM, materialType: Int): () -> Unit = {
    addVideoFromHeadquarters(vm, materialType)
}

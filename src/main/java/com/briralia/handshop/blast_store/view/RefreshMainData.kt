/*
 * Refreshes the statistics and the picture switch on the given view model.
 */
package com.briralia.handshop.blast_store.view

import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM

internal fun refreshMainData(actVM: AddStoreVideoPartVM) {
    actVM.statisData()
    actVM.loadPicSwitch()
}

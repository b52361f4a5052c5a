/*
 * An action that reloads the list for one material type, then refreshes statistics on the
 * fragment's activity view model.
 */
package com.briralia.handshop.blast_store.view

import com.briralia.handshop.blast_store.vm.AddStoreVideoPartVM

internal class ReloadListAndStatsAction(
    private val vm: AddStoreVideoPartVM,
    private val materialType: Int,
    private val fragment: AddStoreVideoPartFragment
) : () -> Unit {
    override fun invoke() {
        vm.getVideoPartList(false, materialType)
        fragment.actVM.statisData()
    }
}

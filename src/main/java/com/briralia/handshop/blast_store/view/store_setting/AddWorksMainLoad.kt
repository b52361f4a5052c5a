/*
 * Starts the screen's initial load through vm.indexLoadData, then fills the selection. In DEFAULT
 * mode the vm loads the selected categories, and in other modes selIds are appended to
 * uiState.selCategoryList.
 */
package com.briralia.handshop.blast_store.view.store_setting

import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.blast_store.model.Category
import com.briralia.handshop.blast_store.vm.BSCSettingVM

/**
 * 加载数据
 */
fun addWorksMainLoad(
    vm: BSCSettingVM,
    activity: FragmentActivity,
    mode: StoreSettingUiState.CategoryMode,
    uiState: StoreSettingUiState,
    selIds: List<Category>,
) {
    vm.indexLoadData(activity)
    when (mode) {
        StoreSettingUiState.CategoryMode.DEFAULT -> {
            vm.loadSelCategoriesList()
        }

        else -> {
            uiState.selCategoryList.addAll(selIds)
        }
    }
}

package com.briralia.handshop.blast_store.view.store_setting

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.briralia.handshop.blast_store.model.Category

/** State of the store-code settings: the chosen works categories and whether the shop has an address. */
class StoreSettingUiState {
    val selCategoryList: SnapshotStateList<Category> = mutableStateListOf()
    var poiExist: Int? by mutableStateOf(null)

    /** Who picks categories: the settings (DEFAULT), an activity (ACTIVITY) or a form that takes them back (MODULE). */
    enum class CategoryMode { DEFAULT, ACTIVITY, MODULE }
}

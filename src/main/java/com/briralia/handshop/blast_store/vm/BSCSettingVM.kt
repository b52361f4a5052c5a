/*
 * Holds the store-code settings state for Compose screens. indexLoadData and loadSelCategoriesList
 * each fill one part of the shared uiState from their own request. categoryFlowData pages the full
 * category list from the server on its own.
 */
package com.briralia.handshop.blast_store.vm

import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.fasterxml.jackson.databind.JsonNode
import com.rxjava.rxlife.life
import com.briralia.fdtx.base.BaseVM
import com.briralia.handshop.MApplication
import com.briralia.handshop.blast_store.model.Category
import com.briralia.handshop.blast_store.view.store_setting.StoreSettingUiState
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.utils.composeData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/** The store-code settings: the shop's flags, the works categories (paged) and the chosen ones. */
class BSCSettingVM @JvmOverloads constructor(app: Application = MApplication.getInstance()) : BaseVM(app) {
    val uiState = StoreSettingUiState()

    /**
     * Cached in viewModelScope, so collectors after a configuration change reuse the loaded pages
     * instead of reloading them.
     */
    val categoryFlowData: Flow<PagingData<Category>> =
        Pager(PagingConfig(pageSize = 20, initialLoadSize = 20)) { CategorySource() }.flow.cachedIn(viewModelScope)

    fun indexLoadData(act: FragmentActivity) {
        HttpApiService.api.shopCodeSettingIndex().composeData().life(this)
            .subscribe(object : RequestObserver<JsonNode>(act, false, true) {
                override fun onSucceed(data: JsonNode) {
                    // asInt gives 0 when the field is missing or not numeric.
                    uiState.poiExist = data.path("poiExist").asInt()
                }
            })
    }

    fun loadSelCategoriesList() {
        HttpApiService.api.shopCodeSelCategories().composeData().life(this)
            .subscribe(object : RequestObserver<List<Category>>() {
                override fun onSucceed(data: List<Category>) {
                    // Clearing and then adding replaces the whole list, so stale choices from an
                    // earlier load do not remain.
                    uiState.selCategoryList.clear()
                    uiState.selCategoryList.addAll(data)
                }
            })
    }

    /**
     * A copy, so callers do not hold the live snapshot list.
     */
    fun getCheckedCategoryList(): List<Category> = uiState.selCategoryList.toList()

    /** [content] on a transparent background (for inline text content). */
    @Composable
    fun getTransparent(content: @Composable () -> Unit) {
        Box(Modifier.background(Color.Transparent)) { content() }
    }

    private class CategorySource : PagingSource<Int, Category>() {
        /**
         * No refresh key: a refresh always starts again at page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, Category>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Category> = try {
            // Pages are 1-based; the first load has no key.
            val page = params.key ?: 1
            val data = withContext(Dispatchers.IO) {
                // blockingFirst waits for the request on the IO dispatcher; any exception it
                // throws becomes LoadResult.Error below.
                HttpApiService.api.shopCodeCategoryList(page, params.loadSize).composeData().blockingFirst().data
            }
            val list = data.data ?: emptyList()
            // Paging goes forward only: a next page exists while the rows loaded so far are fewer
            // than resultCount. With loadSize 20 and 45 results, page 2 (40 < 45) leads to page 3,
            // and page 3 (60) ends the list. These offsets hold only because initialLoadSize
            // equals pageSize.
            LoadResult.Page(list, null, if (page * params.loadSize < data.resultCount) page + 1 else null)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}

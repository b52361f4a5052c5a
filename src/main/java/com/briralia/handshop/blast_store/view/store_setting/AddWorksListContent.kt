/*
 * Returns a lambda, run inside a RefreshScope<Category>, that lists paged categories in a
 * LazyColumn. Each row is drawn by works.ItemContent, with its checked state taken from the shared
 * uiState.selCategoryList. Checking a row adds its category to that list, and unchecking removes
 * every entry with the same id. Dividers separate the rows, and a refresh footer closes the list.
 */
package com.briralia.handshop.blast_store.view.store_setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.itemsIndexed
import com.briralia.handshop.blast_store.model.Category
import com.briralia.handshop.compose_component.refresh.RefreshScope
import com.briralia.handshop.composelib.component.HorizontalDivider
import com.briralia.handshop.composelib.component.horizontalDividerModifier

/**
 * 有数据的列表
 */
fun addWorksListContent(
    works: AddWorks,
    uiState: StoreSettingUiState
): @Composable RefreshScope<Category>.() -> Unit = addWorksListContent@{
    LazyColumn(
        Modifier
            .padding(top = 10.dp)
            .fillMaxSize(),
        verticalArrangement = footerArrangement(Arrangement.Top)
    ) {
        // The count is used to skip the divider after the last row. For example, with 3 items,
        // dividers follow only indexes 0 and 1.
        val size = lazyPagingItems.itemCount
        itemsIndexed(lazyPagingItems) { index, it ->
            it!!
            // Selection matches by id rather than by instance, so another object with the same id
            // still shows as checked.
            val select = uiState.selCategoryList.any { o -> o.id == it.id }
            works.ItemContent(
                select,
                it,
                refreshItem(this@addWorksListContent),
                onCheckChange = { check ->
                    if (check) {
                        uiState.selCategoryList.add(it)
                    } else {
                        // The explicit iterator removes each matching id during the walk without
                        // raising ConcurrentModificationException.
                        val iterator = uiState.selCategoryList.iterator()
                        while (iterator.hasNext()) {
                            val value = iterator.next()
                            if (value.id == it.id) {
                                iterator.remove()
                            }
                        }
                    }
                }
            )
            if (index < size - 1) {
                HorizontalDivider(modifier = horizontalDividerModifier.padding(horizontal = 17.5.dp))
            }
        }
        // The footer is added after all paged rows, so it always sits at the end of the list.
        RefreshFooter(this)
    }
}

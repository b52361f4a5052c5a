package androidx.paging.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

/**
 * Replaces paging-compose's itemsIndexed(LazyPagingItems), which the served versions (3.4.0/3.5.0)
 * dropped; same signature.
 */
fun <T : Any> LazyListScope.itemsIndexed(
    items: LazyPagingItems<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(index: Int, value: T?) -> Unit,
) {
    // Placeholders get a string key here, unlike paging-compose's own placeholder key object.
    items(
        count = items.itemCount,
        key = if (key == null) null else { index -> items.peek(index)?.let { key(index, it) } ?: "paging-placeholder-$index" },
    ) { index -> itemContent(index, items[index]) }
}

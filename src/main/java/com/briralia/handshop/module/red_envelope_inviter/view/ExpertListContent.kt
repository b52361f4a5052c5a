/*
 * Fills a lazy list with one row per expert; the content-type lookup and the row composable both
 * read the same list by index. When the list is empty, it adds a single empty-state item instead.
 */
package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.briralia.handshop.module.red_envelope_inviter.model.ExpertUserResp

class ExpertListContent(
    private val list: List<ExpertUserResp>,
) : Function1<LazyListScope, Unit> {
  override fun invoke(scope: LazyListScope) {
    // The key is null, so rows are identified by position and not by expert.
    scope.items(
        list.size,
        null,
        ExpertContentTypeAt(
            ExpertNoContentType.INSTANCE,
            list,
        ) as (Int) -> Any?,
        ExpertRowContent(list) as @Composable LazyItemScope.(Int) -> Unit,
    )
    // one extra item when there is no data
    if (list.isEmpty()) {
      scope.item(content = ExpertListEmpty.content)
    }
  }
}

package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.briralia.handshop.module.red_envelope_inviter.model.ExpertUserResp

class ExpertScreenKtListViewContent61(
    private val `$dataList`: List<ExpertUserResp>,
) : Function1<LazyListScope, Unit> {
  override fun invoke(p1: LazyListScope) {
    val list = `$dataList`
    // Key is null, so rows are identified by position; the content type is computed per index from
    // the list. An empty list yields zero rows here.
    p1.items(
        list.size,
        null,
        `ExpertScreenKt$ListViewContent$6$1$invoke$$inlined$items$default$3`(
            `ExpertScreenKt$ListViewContent$6$1$invoke$$inlined$items$default$1`.INSTANCE,
            list,
        ) as (Int) -> Any?,
        `ExpertScreenKt$ListViewContent$6$1$invoke$$inlined$items$default$4`(list) as @Composable LazyItemScope.(Int) -> Unit,
    )
    // one extra item when there is no data
    if (`$dataList`.isNullOrEmpty()) {
      p1.item(content = `ComposableSingletons$ExpertScreenKt`.`lambda-1`)
    }
  }
}

package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.module.red_envelope_inviter.model.RedPacketResp
import com.briralia.handshop.module.red_envelope_inviter.vm.GoingRedVM

class GoingRedListViewContent61(
    private val `$dataList`: List<RedPacketResp>,
    private val `$act`: FragmentActivity,
    private val `$rootViewHeight`: Int,
    private val `$goingRedVM`: GoingRedVM,
    private val `$dirty`: Int,
) : Function1<LazyListScope, Unit> {
  override fun invoke(p1: LazyListScope) {
    val list = `$dataList`
    val activity = `$act`
    val rootViewHeight = `$rootViewHeight`
    val goingRedVM = `$goingRedVM`
    val dirty = `$dirty`
    // Key is null, so rows are identified by position and the content type comes from the list
    // alone. Row content also captures the activity, root view height, view model and dirty flags.
    p1.items(
        list.size,
        null,
        `GoingRedScreenKt$ListViewGoIngRedContent$6$1$invoke$$inlined$itemsIndexed$default$2`(list)
            as (Int) -> Any?,
        `GoingRedScreenKt$ListViewGoIngRedContent$6$1$invoke$$inlined$itemsIndexed$default$3`(
            list, activity, rootViewHeight, goingRedVM, dirty, list) as @Composable LazyItemScope.(Int) -> Unit,
    )
    // one extra item when there is no data
    if (`$dataList`.isNullOrEmpty()) {
      p1.item(content = `ComposableSingletons$GoingRedScreenKt`.`lambda-1`)
    }
  }
}

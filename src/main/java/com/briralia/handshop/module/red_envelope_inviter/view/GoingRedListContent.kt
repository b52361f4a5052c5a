/*
 * Turns a list of red packets into lazy list items. GoingRedContentType picks each item's content
 * type, and GoingRedCardContent draws each card using the activity, root view height, view model
 * and dirty flags it receives. An empty list yields one empty-state item instead.
 */
package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.module.red_envelope_inviter.model.RedPacketResp
import com.briralia.handshop.module.red_envelope_inviter.vm.GoingRedVM

class GoingRedListContent(
    private val list: List<RedPacketResp>,
    private val activity: FragmentActivity,
    private val rootViewHeight: Int,
    private val goingRedVM: GoingRedVM,
    private val dirty: Int,
) : Function1<LazyListScope, Unit> {
  override fun invoke(scope: LazyListScope) {
    // The key is null, so cards are identified by position. The same list is passed to
    // GoingRedCardContent in two argument slots.
    scope.items(
        list.size,
        null,
        GoingRedContentType(list)
            as (Int) -> Any?,
        GoingRedCardContent(
            list, activity, rootViewHeight, goingRedVM, dirty, list) as @Composable LazyItemScope.(Int) -> Unit,
    )
    // one extra item when there is no data
    if (list.isEmpty()) {
      scope.item(content = GoingRedListEmpty.content)
    }
  }
}

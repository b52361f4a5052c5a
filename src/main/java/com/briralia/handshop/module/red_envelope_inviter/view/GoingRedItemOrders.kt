/*
 * Draws the order cell of a red packet card as finished orders over total orders. For example, 3
 * and 10 show "3/10". It uses the same changed-and-skipping test as the other grid cells.
 */
package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.briralia.handshop.module.red_envelope_inviter.model.RedPacketResp

class GoingRedItemOrders(
    private val redPacketResp: RedPacketResp,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    scope: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    if ((changed and 0b1010001 xor 0b0010000) != 0 || !composer.skipping) {
      GridItem("${redPacketResp.orderFinishNum}/${redPacketResp.orderNum}", "完成接单", composer, 6 shl 3)
    } else {
      composer.skipToGroupEnd()
    }
  }
}

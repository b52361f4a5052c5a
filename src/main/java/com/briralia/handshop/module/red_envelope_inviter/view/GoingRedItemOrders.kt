package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.briralia.handshop.module.red_envelope_inviter.model.RedPacketResp

class GoingRedItemOrders(
    private val redPacketResp: RedPacketResp,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    p1: LazyItemScope,
    p2: Composer,
    p3: Int,
  ) {
    if ((p3 and 0b1010001 xor 0b0010000) != 0 || !p2.skipping) {
      // Shows completed over total orders, e.g. orderFinishNum 3 and orderNum 10 read "3/10"; no
      // division, so zero totals are fine.
      GridItem("${redPacketResp.orderFinishNum}/${redPacketResp.orderNum}", "完成接单", p2, 6 shl 3)
    } else {
      p2.skipToGroupEnd()
    }
  }
}

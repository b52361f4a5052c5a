package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.briralia.handshop.modle.formatPriceTwoDecimal
import com.briralia.handshop.module.red_envelope_inviter.model.RedPacketResp

class GoingRedItemRemain(
    private val redPacketResp: RedPacketResp,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    p1: LazyItemScope,
    p2: Composer,
    p3: Int,
  ) {
    // The body runs unless the changed flags in p3 report nothing new and the composer is
    // skipping; then the group is skipped whole.
    if ((p3 and 0b1010001 xor 0b0010000) != 0 || !p2.skipping) {
      GridItem(
          redPacketResp.remainAmount.formatPriceTwoDecimal(),
          "红包余额 (元)",
          p2,
          6 shl 3,
      )
    } else {
      p2.skipToGroupEnd()
    }
  }
}

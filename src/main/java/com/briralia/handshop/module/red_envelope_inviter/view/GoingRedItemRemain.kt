package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.briralia.handshop.modle.formatPriceTwoDecimal
import com.briralia.handshop.module.red_envelope_inviter.model.RedPacketResp

class GoingRedItemRemain(
    private val redPacketResp: RedPacketResp,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    scope: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    // The body runs unless the flags in changed report nothing new and the composer is
    // skipping; then the group is skipped whole.
    if ((changed and 0b1010001 xor 0b0010000) != 0 || !composer.skipping) {
      GridItem(
          redPacketResp.remainAmount.formatPriceTwoDecimal(),
          "红包余额 (元)",
          composer,
          6 shl 3,
      )
    } else {
      composer.skipToGroupEnd()
    }
  }
}

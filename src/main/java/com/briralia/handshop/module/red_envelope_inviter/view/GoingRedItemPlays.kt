package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.briralia.handshop.modle.autoIndent
import com.briralia.handshop.module.red_envelope_inviter.model.RedPacketResp

class GoingRedItemPlays(
    private val redPacketResp: RedPacketResp,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    p1: LazyItemScope,
    p2: Composer,
    p3: Int,
  ) {
    // Same skip rule as the other grid cells: the body reruns unless p3 reports no change and the
    // composer is skipping.
    if ((p3 and 0b1010001 xor 0b0010000) != 0 || !p2.skipping) {
      redPacketResp.playNum.autoIndent()
      GridItem(redPacketResp.playNum.autoIndent().toString(), "播放曝光", p2, 6 shl 3)
    } else {
      p2.skipToGroupEnd()
    }
  }
}

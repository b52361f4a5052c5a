package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.briralia.handshop.modle.autoIndent
import com.briralia.handshop.module.red_envelope_inviter.model.RedPacketResp

class GoingRedItemPlays(
    private val redPacketResp: RedPacketResp,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    scope: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    // Same skip rule as the other grid cells: the body reruns unless changed reports no change and
    // the composer is skipping.
    if ((changed and 0b1010001 xor 0b0010000) != 0 || !composer.skipping) {
      GridItem(redPacketResp.playNum.autoIndent(), "播放曝光", composer, 6 shl 3)
    } else {
      composer.skipToGroupEnd()
    }
  }
}

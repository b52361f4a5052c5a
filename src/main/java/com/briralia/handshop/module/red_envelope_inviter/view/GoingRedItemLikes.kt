/*
 * Draws the like-and-comment cell of a red packet card as a grid item, with likeAndComment
 * formatted through autoIndent. When changed reports no new input and the composer is skipping,
 * the whole group is skipped.
 */
package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.briralia.handshop.modle.autoIndent
import com.briralia.handshop.module.red_envelope_inviter.model.RedPacketResp

class GoingRedItemLikes(
    private val redPacketResp: RedPacketResp,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    scope: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    if ((changed and 0b1010001 xor 0b0010000) != 0 || !composer.skipping) {
      // The label is fixed text, and 6 shl 3 (48) is passed as the changed flags for GridItem.
      GridItem(redPacketResp.likeAndComment.autoIndent(), "点赞评论", composer, 6 shl 3)
    } else {
      composer.skipToGroupEnd()
    }
  }
}

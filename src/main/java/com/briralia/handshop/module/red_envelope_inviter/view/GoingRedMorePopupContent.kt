/*
 * Wraps a popup menu body so it can be called as a plain function of a Composer and changed flags.
 * The composable content is built once per instance from the expanded state and the two click
 * events. invoke forwards to it.
 */
package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.layout.Column
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Popup body: a column holding an edit item and an end item; each closes the popup, then runs its event.
 */
class GoingRedMorePopupContent(
    private val expanded: MutableState<Boolean>,
    private val editRedPacketClickEvent: RedPacketClickEvent.EditRedPacketClickEvent,
    private val dirty: Int,
    private val endRedPacketClickEvent: RedPacketClickEvent.EndRedPacketClickEvent,
) : Function2<Composer, Int, Unit> {
  /**
   * The lambda captures expanded and both events when the instance is created, so later clicks
   * always use these same objects.
   */
  private val content: @Composable () -> Unit = {
    Column {
      // expanded is cleared before onClick runs, so the menu is already closing when the event
      // fires.
      DropdownMenuItem(onClick = { expanded.value = false; editRedPacketClickEvent.onClick() }) { Text("编辑") }
      DropdownMenuItem(onClick = { expanded.value = false; endRedPacketClickEvent.onClick() }) { Text("结束") }
    }
  }

  /**
   * The composer and changed flags are passed through unchanged to the stored content.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: Composer, changed: Int) = (content as Function2<Composer, Int, Unit>)(composer, changed)
}

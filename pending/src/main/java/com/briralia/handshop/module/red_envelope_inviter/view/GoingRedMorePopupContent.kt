package com.briralia.handshop.module.red_envelope_inviter.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Popup body: a column holding an edit item and an end item, each with its click handler
 * remembered against the expanded state and its event.
 */
class GoingRedMorePopupContent(
    private val `$expanded`: MutableState<Boolean>,
    private val `$editRedPacketClickEvent`: MyClickEvent.EditRedPacketClickEvent,
    private val `$dirty`: Int,
    private val `$endRedPacketClickEvent`: MyClickEvent.EndRedPacketClickEvent,
) : Function2<Composer, Int, Unit> {
  override fun invoke(a1: Composer, a2: Int) {
    // The low bits of a2 hold the changed flags; the whole body is skipped only when they report
    // no change and the composer is skipping.
    if ((a2 and 0b1011 xor 0b0010) != 0 || !a1.skipping) {
      val expanded = `$expanded`
      val editRedPacketClickEvent = `$editRedPacketClickEvent`
      val endRedPacketClickEvent = `$endRedPacketClickEvent`
      // inlined Column holding the edit and end menu items
      a1.startReplaceableGroup(-483455358)
      sourceInformation(a1, "C(Column)P(2,3,1)77@3913L61,78@3979L133:Column.kt#2w3rfo")
      val modifier: Modifier = Modifier
      val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, a1, 0)
      a1.startReplaceableGroup(-1323940314)
      sourceInformation(a1,
          "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh")
      sourceInformationMarkerStart(a1, 2023513938, "C:CompositionLocal.kt#9igjgp")
      val density: Density = a1.consume(LocalDensity)
      sourceInformationMarkerEnd(a1)
      sourceInformationMarkerStart(a1, 2023513938, "C:CompositionLocal.kt#9igjgp")
      val layoutDirection: LayoutDirection = a1.consume(LocalLayoutDirection)
      sourceInformationMarkerEnd(a1)
      sourceInformationMarkerStart(a1, 2023513938, "C:CompositionLocal.kt#9igjgp")
      val viewConfiguration: ViewConfiguration = a1.consume(LocalViewConfiguration)
      sourceInformationMarkerEnd(a1)
      val constructor = ComposeUiNode.Constructor
      val materializer = materializerOf(modifier)
      // The node can only be built under a UI applier; any other applier fails here before a node
      // is touched.
      if (a1.applier !is Applier<*>) {
        invalidApplier()
      }
      a1.startReusableNode()
      // A new node is created on first composition; otherwise the existing node is reused, so it
      // keeps its state.
      if (a1.inserting) {
        a1.createNode(constructor)
      } else {
        a1.useNode()
      }
      a1.disableReusing()
      val updater = Updater<ComposeUiNode>(a1)
      updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
      updater.set(density, ComposeUiNode.SetDensity)
      updater.set(layoutDirection, ComposeUiNode.SetLayoutDirection)
      updater.set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
      a1.enableReusing()
      materializer(SkippableUpdater(a1), a1, 0)
      a1.startReplaceableGroup(2058660585)
      a1.startReplaceableGroup(-1163856341)
      sourceInformation(a1, "C79@4027L9:Column.kt#2w3rfo")
      val columnScope: ColumnScope = ColumnScopeInstance
      a1.startReplaceableGroup(511388516)
      sourceInformation(a1, "C(remember)P(1,2):Composables.kt#9igjgp")
      // The handler is rebuilt only on first composition or when expanded or the edit event
      // changes; otherwise the stored lambda is reused, so DropdownMenuItem gets the same
      // instance.
      val editChanged = a1.changed(expanded) or a1.changed(editRedPacketClickEvent)
      var onEditClick = a1.rememberedValue()
      if (editChanged || onEditClick == Composer.Empty) {
        onEditClick = `GoingRedScreenKt$morePopup$2$1$1$1$1`(expanded, editRedPacketClickEvent)
        a1.updateRememberedValue(onEditClick)
      }
      a1.endReplaceableGroup()
      DropdownMenuItem(onEditClick as () -> Unit, null, false, null, null,
          `ComposableSingletons$GoingRedScreenKt`.`lambda-4`, a1, 196608, 30)
      a1.startReplaceableGroup(511388516)
      sourceInformation(a1, "C(remember)P(1,2):Composables.kt#9igjgp")
      // Same rule as the edit handler, keyed on expanded and the end event instead.
      val endChanged = a1.changed(expanded) or a1.changed(endRedPacketClickEvent)
      var onEndClick = a1.rememberedValue()
      if (endChanged || onEndClick == Composer.Empty) {
        onEndClick = `GoingRedScreenKt$morePopup$2$1$1$2$1`(expanded, endRedPacketClickEvent)
        a1.updateRememberedValue(onEndClick)
      }
      a1.endReplaceableGroup()
      DropdownMenuItem(onEndClick as () -> Unit, null, false, null, null,
          `ComposableSingletons$GoingRedScreenKt`.`lambda-5`, a1, 196608, 30)
      // The ends must mirror the starts in reverse order: two content groups, the node, then the
      // Layout and Column groups. A mismatch breaks the composition.
      a1.endReplaceableGroup()
      a1.endReplaceableGroup()
      a1.endNode()
      a1.endReplaceableGroup()
      a1.endReplaceableGroup()
    } else {
      a1.skipToGroupEnd()
    }
  }
}

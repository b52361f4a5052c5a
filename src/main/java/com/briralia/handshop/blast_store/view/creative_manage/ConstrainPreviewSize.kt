/*
 * Constraint block that centers an element horizontally, stretches it across the parent's width
 * and derives its height from that width.
 */
package com.briralia.handshop.blast_store.view.creative_manage

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ConstrainPreviewSize : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerHorizontallyTo(constrainScope.parent)
        constrainScope.width = Dimension.fillToConstraints
        // The ratio is width to height, so a 360dp width gives a 640dp height.
        constrainScope.height = Dimension.ratio("9:16")
    }
}

/*
 * Constraint block that stretches an element between the parent's start and end edges and hangs
 * its top from the horizontal guideline passed in.
 */
package com.briralia.handshop.blast_store.view.creative_manage

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class AsideTextConstraints(private val asideTextGuideLine: ConstraintLayoutBaseScope.HorizontalAnchor) : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // Only the top is anchored, so the element extends downward from the guideline.
        constrainScope.top.linkTo(asideTextGuideLine)
    }
}

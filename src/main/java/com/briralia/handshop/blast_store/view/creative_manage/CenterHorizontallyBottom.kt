/*
 * Constraint block that centers an element horizontally in its parent and pins the element's
 * bottom to the parent's bottom edge.
 */
package com.briralia.handshop.blast_store.view.creative_manage

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterHorizontallyBottom : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerHorizontallyTo(constrainScope.parent)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}

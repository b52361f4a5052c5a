/*
 * Constraint block that links an element's start and end to the parent's, which centers it
 * horizontally and leaves its vertical placement unset.
 */
package com.briralia.handshop.blast_store.view.creative_manage

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainCenterHorizontally : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}

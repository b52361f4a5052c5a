/*
 * Constraint block that centers an element vertically in its parent; the nested preview layout in
 * CreativePreviewMainConstraintLayoutContent uses it.
 */
package com.briralia.handshop.blast_store.view.creative_manage

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainCenterVertically : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }
}

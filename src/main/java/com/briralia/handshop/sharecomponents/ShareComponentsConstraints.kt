package com.briralia.handshop.sharecomponents

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Anchored to the parent bottom across its width. The top is left free, so height follows content.
 */
internal val bottomComponentConstraints: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom)
}

/**
 * Anchored to the parent top across its width.
 */
internal val posterConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}

// Places the poster top area between the parent top and the given bottom reference
internal fun posterLink(bottomRef: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    bottom.linkTo(bottomRef.top)
}

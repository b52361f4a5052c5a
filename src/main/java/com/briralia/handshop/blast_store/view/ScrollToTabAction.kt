/*
 * An action that jumps the pager to one fixed page without animation.
 */
package com.briralia.handshop.blast_store.view

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToTabAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
) :
    () -> Unit {
    override fun invoke() {
        // scrollToPage suspends, so it runs in a launched coroutine and invoke returns at once.
        scope.launch {
            pagerState.scrollToPage(index)
        }
    }
}

/*
 * Holds two cached composable item lambdas for lazy lists; neither emits any content, so each
 * serves as an empty item body.
 */
package com.briralia.handshop.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable item lambdas for the scrollbar's lazy lists.
@Suppress("UNCHECKED_CAST")
internal object ScrollbarEmptyItems {
    val firstItem: Function4<LazyItemScope, Int, Composer, Int, Unit> =
        composableLambdaInstance(1413545512, false) { _: LazyItemScope, _: Int, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        } as Function4<LazyItemScope, Int, Composer, Int, Unit>

    /**
     * Same skip rule as firstItem. This item also emits no content.
     */
    val secondItem: Function4<LazyItemScope, Int, Composer, Int, Unit> =
        composableLambdaInstance(996229908, false) { _: LazyItemScope, _: Int, composer: Composer, changed: Int ->
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        } as Function4<LazyItemScope, Int, Composer, Int, Unit>
}

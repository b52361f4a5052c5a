package com.briralia.handshop.blast_store.route

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Holds each screen lambda once as a shared val; the N in lambda_N differs from the ScreenKtLambda
 * number it returns.
 */
object ComposableSingletonsScreenKt {
    /**
     * lambda_2 through lambda_9 map to VideoPreviewListRoute through RedBagSettingListRoute, an offset of
     * four.
     */
    internal val lambda_2: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        VideoPreviewListRoute

    internal val lambda_3: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        VideoPreviewRoute

    internal val lambda_4: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        AddWorksRoute

    internal val lambda_5: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        BlastStoreCodeSettingRoute

    internal val lambda_6: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        RedBagPayRoute

    internal val lambda_7: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        RedBagSettingRoute

    internal val lambda_8: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        RedBagPaySuccessRoute

    internal val lambda_9: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        RedBagSettingListRoute

    internal val lambda_11: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        VideoDetailRoute

    internal val lambda_12: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        CreativePreviewRoute
}

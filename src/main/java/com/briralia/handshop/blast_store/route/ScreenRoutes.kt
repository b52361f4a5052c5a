/*
 * Gathers the ten screen lambdas under one object, so BlastStoreNavHost can name them inside
 * with(ScreenRoutes). Each val only points at a top-level route lambda of this package, and all
 * share the type a composable destination takes: an AnimatedVisibilityScope receiver plus the
 * NavBackStackEntry.
 */
package com.briralia.handshop.blast_store.route

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Holds each screen's content once as a shared val, named after its [Screen].
 */
object ScreenRoutes {
    /**
     * The list and start index come from the argument's default Bundle; bossOrgId comes through
     * getOnBundle.
     */
    internal val videoPreviewList: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        VideoPreviewListRoute

    internal val videoPreview: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        VideoPreviewRoute

    internal val addWorks: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        AddWorksRoute

    internal val blastStoreCodeSetting: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        BlastStoreCodeSettingRoute

    internal val redBagPay: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        RedBagPayRoute

    internal val redBagSetting: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        RedBagSettingRoute

    internal val redBagPaySuccess: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        RedBagPaySuccessRoute

    internal val redBagSettingList: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        RedBagSettingListRoute

    /**
     * Both this and creativePreview parse a JSON string stored under "data", falling back to an
     * empty object.
     */
    internal val videoDetail: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        VideoDetailRoute

    internal val creativePreview: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
        CreativePreviewRoute
}

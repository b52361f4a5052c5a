package com.briralia.handshop.blast_store.route

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** The destinations of [BlastStoreNavHost]; `route` is the navigation route id. */
sealed class Screen(val route: String) {
    object VideoPreviewListScreen : Screen("videoPreviewList")
    object VideoPreviewScreen : Screen("videoPreview")
    object AddWorksScreen : Screen("addWorks")
    object BlastStoreCodeSettingScreen : Screen("blastStoreCodeSetting")
    object RedBagPayScreen : Screen("redBagPay")
    object RedBagSettingScreen : Screen("redBagSetting")
    object RedBagPaySuccessScreen : Screen("redBagPaySuccess")
    object RedBagSettingListScreen : Screen("redBagSettingList")
    object VideoDetailScreen : Screen("videoDetail")
    object CreativePreviewScreen : Screen("creativePreview")
}

// Destinations no caller names: nothing registers or opens them.
internal val ScreenKtLambda1: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {}
internal val ScreenKtLambda2: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {}
internal val ScreenKtLambda5: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {}

/** The JSON strings that VideoDetail and CreativePreview read, under "data" like the sibling routes. */
internal val VideoDetailJson = { bundle: Bundle? -> bundle?.getString("data") }
internal val CreativePreviewJson = { bundle: Bundle? -> bundle?.getString("data") }

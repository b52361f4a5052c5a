package com.briralia.handshop.blast_store.route

import android.os.Bundle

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

/** The JSON strings that VideoDetail and CreativePreview read, under "data" like the sibling routes. */
internal val VideoDetailJson = { bundle: Bundle? -> bundle?.getString("data") }
internal val CreativePreviewJson = { bundle: Bundle? -> bundle?.getString("data") }

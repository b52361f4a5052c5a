/*
 * Builds one Compose NavHost for the blast-store screens and shares its controller with
 * descendants through a composition local. Data reaches the screens through one Bundle: Host
 * stores it as the default of every destination's "bundle" argument, navigate writes into that
 * stored Bundle before moving, and the routes read it back through getOnBundle or the argument's
 * default value. Host must have built the graph before navigate is called with its controller.
 */
package com.briralia.handshop.blast_store.route

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument

/**
 * The blast-store screens in one NavHost. Every route takes the caller's bundle as the default value
 * of its "bundle" argument, which the destinations read through getOnBundle.
 */
object BlastStoreNavHost {
    /**
     * With a null default, localNav reads null anywhere outside Host.
     */
    private val LocalNav = staticCompositionLocalOf<NavHostController?> { null }

    val localNav: NavHostController?
        @Composable get() = LocalNav.current

    @Composable
    fun Host(route: String, bundle: Bundle) {
        // The controller is remembered, so recomposition keeps the same back stack.
        val nav = rememberNavController()
        CompositionLocalProvider(LocalNav provides nav) {
            NavHost(nav, startDestination = route) {
                // This one argument list, holding the caller's Bundle, is passed to every
                // destination below, so every route reads the same Bundle object.
                val args = listOf(navArgument("bundle") {
                    type = NavType.ParcelableType(Bundle::class.java)
                    nullable = true
                    defaultValue = bundle
                })
                // with(ScreenRoutes) brings the route lambdas into scope; each one gets this
                // composable's AnimatedVisibilityScope as receiver and the back stack entry as
                // argument.
                with(ScreenRoutes) {
                    composable(Screen.VideoPreviewListScreen.route, args) { videoPreviewList(this, it) }
                    composable(Screen.VideoPreviewScreen.route, args) { videoPreview(this, it) }
                    composable(Screen.AddWorksScreen.route, args) { addWorks(this, it) }
                    composable(Screen.BlastStoreCodeSettingScreen.route, args) { blastStoreCodeSetting(this, it) }
                    composable(Screen.RedBagPayScreen.route, args) { redBagPay(this, it) }
                    composable(Screen.RedBagSettingScreen.route, args) { redBagSetting(this, it) }
                    composable(Screen.RedBagPaySuccessScreen.route, args) { redBagPaySuccess(this, it) }
                    composable(Screen.RedBagSettingListScreen.route, args) { redBagSettingList(this, it) }
                    composable(Screen.VideoDetailScreen.route, args) { videoDetail(this, it) }
                    composable(Screen.CreativePreviewScreen.route, args) { creativePreview(this, it) }
                }
            }
        }
    }

    /** Opens [screen] in this host; [block] puts its values into the bundle the routes share. */
    fun navigate(nav: NavHostController, screen: Screen, block: Bundle.() -> Unit = {}) {
        (nav.graph.findNode(screen.route)?.arguments?.get("bundle")?.defaultValue as? Bundle)?.block()
        // block runs before navigate, so the destination composes with the new values; if the node
        // or its Bundle default is missing, block is skipped but navigation still happens.
        nav.navigate(screen.route)
    }
}

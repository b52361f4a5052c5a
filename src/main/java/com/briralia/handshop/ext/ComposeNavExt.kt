package com.briralia.handshop.ext

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Navigation between the Compose routes of one activity. */
object ComposeNavExt {
    /** Goes back one route, leaving [back] for the route below (see [getOnBackBundle]); closes [act] at the first. */
    fun back(nav: NavHostController, act: FragmentActivity, back: Bundle? = null) {
        if (back != null) nav.previousBackStackEntry?.savedStateHandle?.set(BACK, back)
        if (!nav.popBackStack()) act.finish()
    }

    /** Reads the route's "bundle" argument (its default value, as the routes are declared). */
    fun <T> NavBackStackEntry.getOnBundle(getData: (Bundle?) -> T): T =
        getData(destination.arguments["bundle"]?.defaultValue as? Bundle)

    /** Reads the bundle the route above left when it went back to this one. */
    fun <T> NavBackStackEntry.getOnBackBundle(getData: (Bundle?) -> T): T = getData(savedStateHandle.get<Bundle>(BACK))

    private const val BACK = "back"
}

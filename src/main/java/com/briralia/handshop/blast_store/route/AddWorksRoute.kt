package com.briralia.handshop.blast_store.route

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.briralia.handshop.blast_store.view.store_setting.AddWorks
import com.briralia.handshop.ext.ComposeNavExt.getOnBundle

/**
 * AddWorksMode itself never returns null; missing categories become an empty ArrayList.
 */
internal val AddWorksRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    AddWorks().Main(
        mode = backStackEntry.getOnBundle(getData = AddWorksMode),
        categories = backStackEntry.getOnBundle(getData = AddWorksCategories) ?: arrayListOf()
    )
}

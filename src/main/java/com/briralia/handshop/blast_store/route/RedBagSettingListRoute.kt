/*
 * Shows the red bag setting list with a refresh flag kept in remembered state.
 */
package com.briralia.handshop.blast_store.route

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.briralia.handshop.blast_store.view.store_setting.RedBagSettingList
import com.briralia.handshop.composelib.ext.mutableStateOf
import com.briralia.handshop.ext.ComposeNavExt.getOnBackBundle

/**
 * The flag is seeded from the back bundle only on first composition, with false when it is absent;
 * after that it changes through the callback.
 */
internal val RedBagSettingListRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val refresh = remember {
        (backStackEntry.getOnBackBundle(getData = RedBagSettingListRefreshArg) ?: false).mutableStateOf()
    }

    RedBagSettingList().Main(refresh.value, remember(refresh) {
        // Keyed on the state object, so recompositions reuse one callback instance.
        RedBagSettingListRefresh(refresh)
    })
}

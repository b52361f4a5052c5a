package com.briralia.handshop.blast_store.route

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.briralia.handshop.blast_store.model.RedBagData
import com.briralia.handshop.blast_store.view.store_setting.RedBagPaySuccess
import com.briralia.handshop.ext.ComposeNavExt.getOnBundle

/**
 * Without passed data, RedBagPaySuccess gets an empty RedBagData() instead of null, as in
 * RedBagPayRoute.
 */
internal val RedBagPaySuccessRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    RedBagPaySuccess().Main(data = backStackEntry.getOnBundle(getData = RedBagPaySuccessData) ?: RedBagData())
}

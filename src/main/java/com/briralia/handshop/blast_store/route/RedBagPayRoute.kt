/*
 * Opens the red bag payment screen with the RedBagData obtained through getOnBundle and
 * RedBagPayData.
 */
package com.briralia.handshop.blast_store.route

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.briralia.handshop.blast_store.model.RedBagData
import com.briralia.handshop.blast_store.view.store_setting.RedBagPay
import com.briralia.handshop.ext.ComposeNavExt.getOnBundle

/**
 * An empty RedBagData() replaces a null result, so Main always receives a non-null value.
 */
internal val RedBagPayRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    RedBagPay().Main(data = backStackEntry.getOnBundle(getData = RedBagPayData) ?: RedBagData())
}
